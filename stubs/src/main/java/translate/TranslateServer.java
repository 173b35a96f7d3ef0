/*
 * Stand-in for the translation web service that TransFrag posts to, which these machines cannot
 * reach. A small HTTP server on this machine: it answers the form POST (from, to, text) with JSON
 * {"status":0,"content":...}, translating word by word from the glossary file that the system
 * property "translate.glossary" names (default stubs/glossary.txt). Words it does not know stay
 * as they are; when it knows none, the answer is status 1 with no content. The app reaches it as its HTTP proxy, so the service URL in the app stays.
 */
package translate;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class TranslateServer {

    /**
     * Starts the server on 127.0.0.1 at the port (0 picks a free one); getAddress().getPort()
     * tells which.
     */
    public static HttpServer start(int port) throws IOException {
        Map<String, String> zhToEn = new HashMap<>();
        Map<String, String> enToZh = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("translate.glossary", "stubs/glossary.txt")))) {
            String[] pair = line.split("\t");
            if (pair.length == 2) {
                zhToEn.put(pair[0], pair[1]);
                enToZh.put(pair[1], pair[0]);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = field.split("=", 2);
                form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            String text = form.getOrDefault("text", "");
            String content = "zh-CN".equals(form.get("from")) ? fromChinese(text, zhToEn) : fromEnglish(text, enToZh);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", content == null ? 1 : 0);
            answer.addProperty("content", content);
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /** Longest glossary match at each place; null when no word is known. */
    private static String fromChinese(String text, Map<String, String> glossary) {
        StringBuilder out = new StringBuilder();
        boolean known = false;
        int i = 0;
        while (i < text.length()) {
            int end = text.length();
            while (end > i + 1 && !glossary.containsKey(text.substring(i, end))) {
                end--;
            }
            String word = text.substring(i, end);
            known |= glossary.containsKey(word);
            out.append(out.length() > 0 ? " " : "").append(glossary.getOrDefault(word, word));
            i = end;
        }
        return known ? out.toString() : null;
    }

    /** Each space-separated word in turn, ignoring case; null when no word is known. */
    private static String fromEnglish(String text, Map<String, String> glossary) {
        StringBuilder out = new StringBuilder();
        boolean known = false;
        for (String word : text.trim().toLowerCase().split("\\s+")) {
            known |= glossary.containsKey(word);
            out.append(glossary.getOrDefault(word, word));
        }
        return known ? out.toString() : null;
    }
}
