package com.lidroid.xutils.http.client;

/**
 * Stand-in for xUtils 2's HttpRequest, which no registry here serves: only the method names.
 */
public class HttpRequest {
    public enum HttpMethod {
        /**
         * Only GET; xUtils also defines POST, PUT, DELETE.
         */
        GET
    }
}
