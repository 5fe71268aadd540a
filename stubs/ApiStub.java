// Stand-in for the restaurant's API server, which can't be had here: a small HTTP server on this machine
// that answers get_Delivery and get_Branches from api_data.tsv, computing each answer from the request.
// Run from the project's root: java stubs/ApiStub.java [port, default 8085] [data file, default stubs/api_data.tsv]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiStub {

    static List<String[]> rows = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        for (String line : Files.readAllLines(Path.of(args.length > 1 ? args[1] : "stubs/api_data.tsv")))
            if (!line.isBlank() && !line.startsWith("#"))
                rows.add(line.split("\t"));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/get_Delivery", exchange -> answer(exchange, get_Delivery(query(exchange))));
        server.createContext("/get_Branches", exchange -> answer(exchange, get_Branches(query(exchange))));
        server.start();
        System.out.println("API stand-in on http://localhost:" + port + "/");
    }

    // The section's order types with their display flags, named in the asked language ("ar", else "en").
    static String get_Delivery(Map<String, String> query) {
        List<String> product = new ArrayList<>();
        for (String[] row : rows(query, "type"))
            product.add("{\"name\":" + quote(row["ar".equals(query.get("lang")) ? 4 : 3]) + ",\"display\":" + quote(row[2]) + "}");
        return product.isEmpty() ? "{\"success\":0}" : "{\"success\":1,\"product\":[" + String.join(",", product) + "]}";
    }

    // The section's branches whose name holds the search text, nearest to latitude, longitude first.
    static String get_Branches(Map<String, String> query) {
        List<String[]> branches = rows(query, "branch");
        if (branches.isEmpty())
            return "{\"success\":0}";
        int name = "ar".equals(query.get("lang")) ? 6 : 5;
        String search = query.getOrDefault("search", "").toLowerCase();
        branches.removeIf(row -> !row[name].toLowerCase().contains(search));
        try {
            double lat = Double.parseDouble(query.get("latitude")), lng = Double.parseDouble(query.get("longitude"));
            branches.sort(Comparator.comparingDouble(row -> Math.hypot(Double.parseDouble(row[3]) - lat, Double.parseDouble(row[4]) - lng)));
        } catch (NullPointerException | NumberFormatException noLocation) {
            // Without a location the branches keep the data file's order.
        }
        List<String> product = new ArrayList<>();
        for (String[] row : branches)
            product.add("{\"branch_id\":" + quote(row[2]) + ",\"name\":" + quote(row[name])
                    + ",\"lat_loca\":" + quote(row[3]) + ",\"long_loca\":" + quote(row[4]) + "}");
        return "{\"success\":1,\"product\":[" + String.join(",", product) + "]}";
    }

    static List<String[]> rows(Map<String, String> query, String kind) {
        List<String[]> found = new ArrayList<>();
        for (String[] row : rows)
            if (row[0].equals(kind) && row[1].equals(query.get("section_id")))
                found.add(row);
        return found;
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null)
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        return query;
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
