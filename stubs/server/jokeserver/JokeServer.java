/*
 * Serves JSON over HTTP on loopback port 80 from rows in a tab-separated data file, whose first
 * field on each line picks one of four shared static tables that load() refills. start() loads and
 * binds only once, then routes three paths. The api path lists categories with story totals, a
 * category's subcategories, or the stories of a subcategory or of a case-blind text search. The
 * language path lists languages. The likedislike path adds one to a story's like or dislike count,
 * in memory, for a POST. api, rate and load synchronize on the class, so a reload never
 * interleaves those calls, and json() writes each row's columns under the given keys in order.
 */
package jokeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the app's server (its real one can't be had here). It answers the calls that the
 * app makes, listed in the README, from the plain data file stubs/server/jokes.tsv, on loopback
 * port 80; stubs/hosts points the app's host names at it. Likes and dislikes are counted in memory.
 * Run it alone with `java stubs/server/jokeserver/JokeServer.java`, or call start() from a test.
 */
public class JokeServer {

    static final Path DATA = Paths.get(System.getProperty("jokes.data", "stubs/server/jokes.tsv"));

    static final List<String[]> categories = new ArrayList<>();
    static final List<String[]> subCategories = new ArrayList<>();
    static final List<String[]> languages = new ArrayList<>();
    /** story_id, subcat_id, language, likes, dislikes (null when none), text */
    public static final List<String[]> stories = new ArrayList<>();
    static HttpServer server;

    public static void main(String[] args) throws IOException {
        if (!start()) {
            System.err.println("port 80 is taken");
        }
    }

    /** Loads the data and listens; false when another stand-in already holds the port. */
    public static synchronized boolean start() throws IOException {
        if (server != null) {
            return true;
        }
        load();
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        } catch (BindException taken) {
            return false;
        }
        server.createContext("/smsapp/admin/api.php", JokeServer::api);
        server.createContext("/smsapp/admin/languageapi", e -> send(e, 200, json("SMS_LANG", languages, "language_id", "language_title")));
        server.createContext("/smsapp/admin/likedislike", JokeServer::rate);
        // A thread per call, so one waiting call holds up no other, as on a real server.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        return true;
    }

    /** (Re)reads the data file: the counts start again as the file has them. */
    public static synchronized void load() throws IOException {
        categories.clear();
        subCategories.clear();
        languages.clear();
        stories.clear();
        for (String line : Files.readAllLines(DATA, StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (line.startsWith("#") || f.length < 2) {
                continue;
            }
            String[] rest = java.util.Arrays.copyOfRange(f, 1, f.length);
            switch (f[0]) {
                case "category": categories.add(rest); break;
                case "subcategory": subCategories.add(rest); break;
                case "language": languages.add(rest); break;
                case "story": stories.add(rest); break;
                default: throw new IOException("unknown line: " + line);
            }
        }
    }

    static synchronized void api(HttpExchange e) throws IOException {
        Map<String, String> q = form(e.getRequestURI().getRawQuery());
        List<String[]> rows = new ArrayList<>();
        String body;
        if (q.containsKey("cat_id") && !holds(categories, q.get("cat_id"))
                || q.containsKey("sub_cat_id") && !holds(subCategories, q.get("sub_cat_id"))) {
            send(e, 404, "{\"error\":\"not found\"}");
            return;
        }
        if (q.containsKey("cat_id")) {
            // subcat_id, cid, title, image
            for (String[] s : subCategories) {
                if (s[1].equals(q.get("cat_id"))) {
                    rows.add(new String[]{s[0], s[1], s[2], s[3], "" + count(s[0])});
                }
            }
            body = json("SMS App", rows, "subcat_id", "cid", "sub_category_title", "subcategory_img", "totalmsg");
        } else if (q.containsKey("sub_cat_id") || q.containsKey("search")) {
            String text = q.getOrDefault("search", "").toLowerCase(Locale.ROOT);
            for (String[] s : stories) {
                if (q.containsKey("search") ? s[5].toLowerCase(Locale.ROOT).contains(text) : s[1].equals(q.get("sub_cat_id"))) {
                    rows.add(new String[]{s[0], s[2], s[3], s[4], s[5]});
                }
            }
            body = json("SMS App", rows, "story_id", "language_title", "totallike", "totaldislike", "stories_description");
        } else {
            // cid, title, image
            for (String[] c : categories) {
                int total = 0;
                for (String[] s : subCategories) {
                    total += s[1].equals(c[0]) ? count(s[0]) : 0;
                }
                rows.add(new String[]{c[0], c[1], c[2], "" + total});
            }
            body = json("SMS App", rows, "cid", "category_title", "category_img", "totalmsg");
        }
        send(e, 200, body);
    }

    /** Whether the table holds a row with this id in its first column. */
    static boolean holds(List<String[]> table, String id) {
        for (String[] row : table) {
            if (row[0].equals(id)) {
                return true;
            }
        }
        return false;
    }

    static int count(String subCategory) {
        int n = 0;
        for (String[] s : stories) {
            n += s[1].equals(subCategory) ? 1 : 0;
        }
        return n;
    }

    /** Adds one like or dislike to the story; 404 for a story it doesn't hold. */
    static synchronized void rate(HttpExchange e) throws IOException {
        Map<String, String> f = form(new String(e.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        for (String[] s : stories) {
            if (s[0].equals(f.get("story_id")) && "POST".equals(e.getRequestMethod())) {
                int column = "1".equals(f.get("like")) ? 3 : "1".equals(f.get("dislike")) ? 4 : -1;
                if (column < 0) {
                    break;
                }
                s[column] = "" + (("null".equals(s[column]) ? 0 : Integer.parseInt(s[column])) + 1);
                send(e, 200, "{\"success\":1}");
                return;
            }
        }
        send(e, 404, "{\"success\":0}");
    }

    /** The named array of objects; a value "null" is written as JSON null. */
    static String json(String name, List<String[]> rows, String... keys) {
        StringBuilder out = new StringBuilder("{\"" + name + "\":[");
        for (int r = 0; r < rows.size(); r++) {
            out.append(r == 0 ? "{" : ",{");
            for (int k = 0; k < keys.length; k++) {
                String v = rows.get(r)[k];
                out.append(k == 0 ? "" : ",").append('"').append(keys[k]).append("\":")
                        .append("null".equals(v) ? "null" : '"' + v.replace("\\", "\\\\").replace("\"", "\\\"") + '"');
            }
            out.append('}');
        }
        return out.append("]}").toString();
    }

    static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return fields;
    }

    static void send(HttpExchange e, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        e.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        e.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = e.getResponseBody()) {
            out.write(bytes);
        }
    }
}
