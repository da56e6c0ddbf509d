// Stand-in for the user's studio server (the outside HTTP server the app publishes through),
// used by the tests and by the start command. All state (accounts, history, last publish) is in memory.
// Run: java stubs/studio-server/StudioServer.java <port|0> <token> <Platform:profile,Platform:profile>

package studio;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StudioServer {
    /** The fields of the last accepted publish request. mediaName/mediaType are null without media. */
    public static final class Publish {
        public final String text, postType, mediaName, mediaType;
        public final List<String> platforms;
        public final boolean dryRun;
        public final long mediaBytes;

        Publish(String text, String postType, List<String> platforms, boolean dryRun,
                String mediaName, String mediaType, long mediaBytes) {
            this.text = text; this.postType = postType; this.platforms = List.copyOf(platforms);
            this.dryRun = dryRun; this.mediaName = mediaName; this.mediaType = mediaType; this.mediaBytes = mediaBytes;
        }
    }

    private static final List<String> POST_TYPES = List.of("post", "reel", "short");
    private final int maxUploadMb = 100;
    private final String token;
    private final Map<String, String> accounts = new LinkedHashMap<>(); // platform -> profile
    private final List<Map<String, String>> history = new ArrayList<>(); // newest first
    private Publish lastPublish;
    private int jobCounter;
    private final HttpServer server;
    private final ExecutorService executor;

    public StudioServer(int port, String token, String accounts) throws IOException {
        this.token = token;
        for (String pair : accounts.split(",")) {
            int colon = pair.indexOf(':');
            if (colon > 0) this.accounts.put(pair.substring(0, colon).trim(), pair.substring(colon + 1).trim());
        }
        executor = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public int port() { return server.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port(); }

    public void stop() { server.stop(0); executor.shutdownNow(); }

    /** The last accepted publish request (dry run or not), or null if none yet. */
    public synchronized Publish lastPublish() { return lastPublish; }

    /** Copy of the history, newest first; each entry has platform, profile, text, status, time. */
    public synchronized List<Map<String, String>> history() {
        List<Map<String, String>> copy = new ArrayList<>();
        for (Map<String, String> e : history) copy.add(new LinkedHashMap<>(e));
        return copy;
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 3) {
            System.err.println("usage: StudioServer <port|0> <token> <Platform:profile,Platform:profile>");
            System.exit(2);
        }
        StudioServer s = new StudioServer(Integer.parseInt(args[0]), args[1], args[2]);
        System.out.println("studio stand-in on " + s.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.equals("Bearer " + token)) {
                send(ex, 401, error("missing or wrong bearer token"));
                return;
            }
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            String wanted = switch (path) {
                case "/api/mobile/health", "/api/mobile/accounts", "/api/mobile/history" -> "GET";
                case "/api/mobile/publish" -> "POST";
                default -> null;
            };
            if (wanted == null) send(ex, 404, error("not found"));
            else if (!wanted.equals(method)) send(ex, 405, error("method " + method + " not allowed, use " + wanted));
            else if (path.endsWith("/health")) send(ex, 200, "{\"status\":\"healthy\",\"max_upload_mb\":" + maxUploadMb + "}");
            else if (path.endsWith("/accounts")) send(ex, 200, accountsJson());
            else if (path.endsWith("/history")) send(ex, 200, historyJson());
            else publish(ex);
        } catch (RuntimeException e) {
            send(ex, 500, error(String.valueOf(e)));
        }
    }

    private void publish(HttpExchange ex) throws IOException {
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = param(contentType, "boundary");
        if (contentType == null || !contentType.toLowerCase().startsWith("multipart/form-data") || boundary == null) {
            send(ex, 400, error("expected multipart/form-data with a boundary"));
            return;
        }
        Map<String, String> fields = new HashMap<>();
        Part media = null;
        for (Part p : parseMultipart(ex.getRequestBody().readAllBytes(), boundary)) {
            if (p.fileName != null && p.name.equals("media")) media = p;
            else fields.put(p.name, new String(p.body, StandardCharsets.UTF_8));
        }
        String text = fields.getOrDefault("text", ""), postType = fields.getOrDefault("post_type", "");
        List<String> platforms = new ArrayList<>();
        for (String p : fields.getOrDefault("platforms", "").split(",")) if (!p.isBlank()) platforms.add(p.trim());
        boolean dryRun = "true".equalsIgnoreCase(fields.getOrDefault("dry_run", "false").trim());
        String problem = !POST_TYPES.contains(postType) ? "post_type must be one of " + POST_TYPES + ", got '" + postType + "'"
                : platforms.isEmpty() ? "choose at least one platform"
                : text.isBlank() && media == null ? "a post needs text or media" : null;
        if (problem != null) { send(ex, 400, error(problem)); return; }
        if (media != null && media.body.length > maxUploadMb * 1024L * 1024L) {
            send(ex, 413, error("media is larger than the " + maxUploadMb + " MB upload limit"));
            return;
        }
        String jobId;
        synchronized (this) {
            jobId = "job-" + (++jobCounter);
            lastPublish = new Publish(text, postType, platforms, dryRun,
                    media == null ? null : media.fileName, media == null ? null : media.contentType,
                    media == null ? 0 : media.body.length);
            if (!dryRun) {
                String time = Instant.now().truncatedTo(ChronoUnit.MILLIS).toString();
                List<Map<String, String>> added = new ArrayList<>();
                for (String platform : platforms) {
                    Map<String, String> e = new LinkedHashMap<>();
                    e.put("platform", platform);
                    e.put("profile", accounts.getOrDefault(platform, ""));
                    e.put("text", text);
                    e.put("status", "published");
                    e.put("time", time);
                    added.add(e);
                }
                history.addAll(0, added);
            }
        }
        StringBuilder json = new StringBuilder("{\"job_id\":").append(quote(jobId))
                .append(",\"status\":").append(quote(dryRun ? "simulated" : "queued")).append(",\"platforms\":[");
        for (int i = 0; i < platforms.size(); i++) json.append(i > 0 ? "," : "").append(quote(platforms.get(i)));
        send(ex, 200, json.append("]}").toString());
    }

    private record Part(String name, String fileName, String contentType, byte[] body) {}

    /** Splits a multipart body on its boundary; part bodies are kept as raw bytes. */
    private static List<Part> parseMultipart(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] nextDelimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            pos += delimiter.length;
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') break; // closing delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            if (headerEnd < 0) break;
            int end = indexOf(body, nextDelimiter, headerEnd + 4);
            if (end < 0) break;
            String name = null, fileName = null, type = null;
            for (String line : new String(body, pos, headerEnd - pos, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) { name = param(line, "name"); fileName = param(line, "filename"); }
                else if (lower.startsWith("content-type:")) type = line.substring(line.indexOf(':') + 1).trim();
            }
            if (name != null) parts.add(new Part(name, fileName, type, java.util.Arrays.copyOfRange(body, headerEnd + 4, end)));
            pos = end + 2; // at the next "--boundary"
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Value of a `key=value` or `key="value"` parameter in a header, or null. */
    private static String param(String header, String key) {
        if (header == null) return null;
        for (String piece : header.split(";")) {
            String p = piece.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(key)) {
                String v = p.substring(eq + 1).trim();
                return v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"") ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private synchronized String accountsJson() {
        StringBuilder sb = new StringBuilder("[");
        for (Map.Entry<String, String> a : accounts.entrySet()) {
            sb.append(sb.length() > 1 ? "," : "").append("{\"platform\":").append(quote(a.getKey()))
                    .append(",\"profile\":").append(quote(a.getValue())).append('}');
        }
        return sb.append(']').toString();
    }

    private synchronized String historyJson() {
        StringBuilder sb = new StringBuilder("[");
        for (Map<String, String> e : history) {
            sb.append(sb.length() > 1 ? ",{" : "{");
            int i = 0;
            for (Map.Entry<String, String> f : e.entrySet())
                sb.append(i++ > 0 ? "," : "").append(quote(f.getKey())).append(':').append(quote(f.getValue()));
            sb.append('}');
        }
        return sb.append(']').toString();
    }

    private static String error(String message) { return "{\"error\":" + quote(message) + "}"; }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"' -> sb.append("\\\"");
                case '\\' -> sb.append("\\\\");
                case '\n' -> sb.append("\\n");
                case '\r' -> sb.append("\\r");
                case '\t' -> sb.append("\\t");
                default -> sb.append(c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
        }
        return sb.append('"').toString();
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }
}
