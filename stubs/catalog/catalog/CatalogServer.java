package catalog;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the catalog API (catalog.v1) that CourseManager and UniversityManager call, which
 * can't be reached from here. It serves GET /api/catalog.v1/courses and /universities from
 * catalog.json beside it, on localhost at the port of the thecoursera.api setting: "id" or "ids"
 * selects elements, "fields" adds fields to id, name and shortName, and "includes" adds links.
 */
public class CatalogServer {
    private static final String PATH = "/api/catalog.v1/";
    private static HttpServer server = null;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        final JsonObject data = JsonParser.parseString(new String(
                Files.readAllBytes(Paths.get("stubs/catalog/catalog/catalog.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        int port = URI.create(System.getProperty("thecoursera.api")).getPort();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext(PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String resource = exchange.getRequestURI().getPath().substring(PATH.length());
                byte[] body = data.has(resource)
                        ? answer(data, resource, query(exchange.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8)
                        : new byte[0];
                exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static List<String> list(String value) {
        return Arrays.asList(value == null ? new String[0] : value.split(","));
    }

    private static String answer(JsonObject data, String resource, Map<String, String> query) {
        String ids = query.containsKey("id") ? query.get("id") : query.get("ids");
        List<String> fields = list(query.get("fields"));
        List<String> includes = list(query.get("includes"));
        JsonArray elements = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(resource)) {
            JsonObject item = element.getAsJsonObject();
            if (ids != null && !list(ids).contains(item.get("id").getAsString())) {
                continue;
            }
            JsonObject out = new JsonObject();
            for (String key : item.keySet()) {
                if (key.equals("id") || key.equals("name") || key.equals("shortName") || fields.contains(key)) {
                    out.add(key, item.get(key));
                }
            }
            JsonObject links = new JsonObject();
            if (resource.equals("courses") && includes.contains("universities")) {
                links.add("universities", item.get("universities"));
            }
            if (resource.equals("universities") && includes.contains("courses")) {
                // A university's courses are the courses that name it.
                JsonArray courses = new JsonArray();
                for (JsonElement course : data.getAsJsonArray("courses")) {
                    if (course.getAsJsonObject().getAsJsonArray("universities").contains(item.get("id"))) {
                        courses.add(course.getAsJsonObject().get("id"));
                    }
                }
                links.add("courses", courses);
            }
            if (links.size() > 0) {
                out.add("links", links);
            }
            elements.add(out);
        }
        JsonObject answer = new JsonObject();
        answer.add("elements", elements);
        return answer.toString();
    }
}
