/*
 * Holds one university as Gson reads it from the catalog JSON, with each field filled from the key
 * named in its annotation. It offers only getters.
 */
package com.evsatro.thecoursera.modules;

import com.google.gson.annotations.SerializedName;

public class UniversityItem {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("squareLogo")
    private String squareLogo;
    /**
     * This stays null when the answer has no links object.
     */
    @SerializedName("links")
    private Links links;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getSquareLogo() {
        return squareLogo;
    }

    public Links getLinks() {
        return links;
    }
}
