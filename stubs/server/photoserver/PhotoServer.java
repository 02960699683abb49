// Stand-in for the photo app's backend server, written for this project.
// It serves only from its own data files (config.json, photos.txt, ranking.txt, img/)
// so the app can run against it on this machine. JDK 17 only (com.sun.net.httpserver).
package photoserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadLocalRandom;

public final class PhotoServer {
    private static HttpServer server;
    private static ExecutorService pool;

    private static byte[] config;
    private static List<String[]> photos;   // {id, path}
    private static List<String[]> ranking;  // {id, path}
    private static final Map<String, byte[]> images = new HashMap<>();
    private static final List<String> adlog = new ArrayList<>(); // each POST body's array contents
    private static int cursor;

    private PhotoServer() {}

    public static synchronized void start(int port, File dataDir) {
        if (server != null) return;
        try {
            config = Files.readAllBytes(new File(dataDir, "config.json").toPath());
            photos = readList(new File(dataDir, "photos.txt"));
            ranking = readList(new File(dataDir, "ranking.txt"));
            images.clear();
            File[] files = new File(dataDir, "img").listFiles(File::isFile);
            if (files != null) for (File f : files) images.put(f.getName(), Files.readAllBytes(f.toPath()));
            synchronized (adlog) { adlog.clear(); cursor = 0; }
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            s.createContext("/", PhotoServer::handle);
            pool = Executors.newFixedThreadPool(4);
            s.setExecutor(pool);
            s.start();
            server = s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        pool.shutdownNow();
        server = null;
        pool = null;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File dir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        start(port, dir);
        System.out.println("PhotoServer listening on http://localhost:" + port + "/ (data: " + dir.getAbsolutePath() + ")");
    }

    private static List<String[]> readList(File f) throws IOException {
        List<String[]> out = new ArrayList<>();
        for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
            String[] parts = line.trim().split("\\s+");
            if (parts[0].isEmpty()) continue;
            if (parts.length != 2) throw new IOException(f + ": bad line: " + line);
            Long.parseLong(parts[0]); // ids must be numbers
            out.add(parts);
        }
        return out;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) host = "localhost:" + ex.getLocalAddress().getPort();
            if (method.equals("GET") && path.equals("/config")) {
                send(ex, 200, "application/json", config);
            } else if (method.equals("GET") && path.equals("/photos")) {
                sendJson(ex, 200, "{\"code\":0,\"data\":" + nextPhotos(host) + "}");
            } else if (method.equals("GET") && path.equals("/random") && !photos.isEmpty()) {
                String[] p = photos.get(ThreadLocalRandom.current().nextInt(photos.size()));
                sendJson(ex, 200, "{\"code\":0,\"data\":" + photoJson(p, host) + "}");
            } else if (method.equals("GET") && path.equals("/ranking")) {
                int index = queryInt(ex.getRequestURI().getRawQuery(), "index");
                if (index < 0) {
                    sendJson(ex, 400, "{\"code\":1,\"msg\":\"index must be a number >= 0\"}");
                    return;
                }
                List<String> items = new ArrayList<>();
                for (int i = index; i < ranking.size() && i < index + 10; i++) items.add(photoJson(ranking.get(i), host));
                sendJson(ex, 200, "{\"code\":0,\"data\":[" + String.join(",", items) + "]}");
            } else if (method.equals("POST") && path.equals("/adlog")) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (!text.startsWith("[") || !text.endsWith("]")) {
                    sendJson(ex, 400, "{\"code\":1,\"msg\":\"body must be a JSON array\"}");
                    return;
                }
                String inner = text.substring(1, text.length() - 1).trim();
                synchronized (adlog) { if (!inner.isEmpty()) adlog.add(inner); }
                sendJson(ex, 200, "{\"code\":0,\"data\":" + nextPhotos(host) + "}");
            } else if (method.equals("GET") && path.equals("/adlog")) {
                String all;
                synchronized (adlog) { all = "[" + String.join(",", adlog) + "]"; }
                sendJson(ex, 200, all);
            } else if (method.equals("GET") && path.startsWith("/img/")) {
                String name = path.substring("/img/".length());
                byte[] img = name.contains("..") || name.contains("/") ? null : images.get(name);
                if (img == null) notFound(ex);
                else send(ex, 200, "image/png", img);
            } else {
                notFound(ex);
            }
        } catch (RuntimeException e) {
            sendJson(ex, 500, "{\"code\":1,\"msg\":\"server error\"}");
        } finally {
            ex.close();
        }
    }

    /** The next 5 photos of photos.txt from the cursor, wrapping around; the cursor advances by 5. */
    private static String nextPhotos(String host) {
        List<String> items = new ArrayList<>();
        synchronized (adlog) {
            for (int i = 0; i < 5 && !photos.isEmpty(); i++) items.add(photoJson(photos.get((cursor + i) % photos.size()), host));
            if (!photos.isEmpty()) cursor = (cursor + 5) % photos.size();
        }
        return "[" + String.join(",", items) + "]";
    }

    private static String photoJson(String[] p, String host) {
        String url = p[1].contains("://") ? p[1] : "http://" + host + "/" + p[1];
        return "{\"id\":" + p[0] + ",\"picture\":\"" + url.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
    }

    /** The value of a non-negative integer query parameter, or -1 when missing or not a number. */
    private static int queryInt(String query, String name) {
        if (query == null) return -1;
        for (String kv : query.split("&")) {
            if (kv.startsWith(name + "=")) {
                try {
                    return Integer.parseInt(kv.substring(name.length() + 1));
                } catch (NumberFormatException e) {
                    return -1;
                }
            }
        }
        return -1;
    }

    private static void notFound(HttpExchange ex) throws IOException {
        sendJson(ex, 404, "{\"code\":1,\"msg\":\"not found\"}");
    }

    private static void sendJson(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        ex.getResponseBody().write(data);
    }
}
