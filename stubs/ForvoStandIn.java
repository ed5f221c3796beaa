// Stands in for the app's settings server and Forvo's API on this machine; it is no part of the app.
// Run it from the project's root with: java stubs/ForvoStandIn.java
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves answers from a local tab-separated file: /settings lists every "key" row with the
 * request's Host, and a lookup returns a word's stored JSON if its key is listed, else 403.
 */
public class ForvoStandIn {

    /** The port that the app's settings_url names. */
    public static final int PORT = 8089;

    /** Lines of "key TAB a key" and "a word TAB one of its pronunciations as JSON". */
    static final String DATA = "stubs/forvo-data.tsv";

    public static void main(String[] args) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(DATA), StandardCharsets.UTF_8)) {
            rows.add(line.split("\t", 2));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/", exchange -> answer(exchange, rows));
        server.start();
        System.out.println("Stand-in serving on http://localhost:" + PORT + "/settings");
    }

    private static void answer(HttpExchange exchange, List<String[]> rows) throws IOException {
        // /settings, or /key/K/format/json/action/word-pronunciations/word/W
        String[] path = exchange.getRequestURI().getRawPath().split("/");
        List<String> found = new ArrayList<>();
        int status = 200;
        String body;
        if (path.length == 2 && path[1].equals("settings")) {
            String host = exchange.getRequestHeaders().getFirst("Host");
            for (String[] row : rows) {
                if (row[0].equals("key")) {
                    found.add("{\"host\":\"" + host + "\",\"key\":\"" + row[1] + "\"}");
                }
            }
            body = "{\"keys\":[" + String.join(",", found) + "]}";
        } else if (path.length == 9 && path[1].equals("key") && path[6].equals("word-pronunciations")) {
            String key = URLDecoder.decode(path[2], StandardCharsets.UTF_8);
            String word = URLDecoder.decode(path[8], StandardCharsets.UTF_8);
            for (String[] row : rows) {
                if (row[0].equals(word)) {
                    found.add(row[1]);
                }
            }
            if (rows.stream().anyMatch(row -> row[0].equals("key") && row[1].equals(key))) {
                body = "{\"items\":[" + String.join(",", found) + "]}";
            } else {
                status = 403;
                body = "[\"Your API key is not valid\"]";
            }
        } else {
            status = 404;
            body = "[\"Unknown action\"]";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
