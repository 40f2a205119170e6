// Stand-in for the IoT channel server that the app and the board talk to: see the class comment.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the IoT channel server (api.thingspeak.com) that the IoT remote pages and the board
 * talk to, serving on 127.0.0.1 what they call and no more:
 * <ul>
 * <li>GET /update?api_key=WRITE_KEY&amp;fieldN=VALUE stores the fields as the channel's next
 * entry and answers its number, or "0" when no channel has that write key;</li>
 * <li>GET /channels/ID/feeds.json?api_key=READ_KEY&amp;results=N answers the channel's last N
 * entries as JSON (channel, and feeds with created_at, entry_id and fieldN); a wrong read key or
 * channel answers 404.</li>
 * </ul>
 * Run: java stubs/ChannelServer.java PORT ID:READ_KEY:WRITE_KEY ...
 */
public final class ChannelServer {

    private static final Pattern FEEDS = Pattern.compile("/channels/(\\d+)/feeds\\.json");

    private static final class Channel {
        final int id;
        final String readKey;
        final String writeKey;
        final List<Map<String, String>> entries = new ArrayList<>();

        Channel(int id, String readKey, String writeKey) {
            this.id = id;
            this.readKey = readKey;
            this.writeKey = writeKey;
        }
    }

    private final List<Channel> channels = new ArrayList<>();
    private final HttpServer server;

    public static void main(String[] args) throws IOException {
        ChannelServer s = new ChannelServer(Integer.parseInt(args[0]));
        for (int i = 1; i < args.length; i++) {
            String[] c = args[i].split(":");
            s.addChannel(Integer.parseInt(c[0]), c[1], c[2]);
        }
        System.out.println("Channel server stand-in on 127.0.0.1:" + s.port());
    }

    /** Serves on 127.0.0.1:port (0 picks a free port). */
    public ChannelServer(int port) throws IOException {
        System.setProperty("sun.net.httpserver.nodelay", "true"); // else each answer waits ~40 ms for an ack
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public synchronized void addChannel(int id, String readKey, String writeKey) {
        channels.add(new Channel(id, readKey, writeKey));
    }

    /** The values stored in field n of the channel, oldest first. */
    public synchronized List<String> values(int id, int n) {
        List<String> out = new ArrayList<>();
        for (Channel c : channels) {
            if (c.id == id) {
                for (Map<String, String> e : c.entries) {
                    if (e.containsKey("field" + n)) out.add(e.get("field" + n));
                }
            }
        }
        return out;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String path = ex.getRequestURI().getPath();
        Matcher feeds = FEEDS.matcher(path);
        String body = null;
        // Only these two paths are served. Any other path gets status 404 with the body "-1",
        // whereas ThingSpeak serves many more endpoints.
        if (path.equals("/update")) {
            body = update(query);
        } else if (feeds.matches()) {
            body = feeds(Integer.parseInt(feeds.group(1)), query);
        }
        byte[] bytes = (body == null ? "-1" : body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", body != null && body.startsWith("{")
                ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        ex.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized String update(Map<String, String> query) {
        for (Channel c : channels) {
            // The stub has no rate limit: every update with a matching write key is stored.
            // ThingSpeak answers 0 to updates that come too soon after the last one.
            if (c.writeKey.equals(query.get("api_key"))) {
                Map<String, String> entry = new TreeMap<>();
                for (Map.Entry<String, String> q : query.entrySet()) {
                    if (q.getKey().matches("field[1-8]")) entry.put(q.getKey(), q.getValue());
                }
                entry.put("created_at", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
                c.entries.add(entry);
                return String.valueOf(c.entries.size());
            }
        }
        return "0";
    }

    private synchronized String feeds(int id, Map<String, String> query) {
        for (Channel c : channels) {
            if (c.id == id && c.readKey.equals(query.get("api_key"))) {
                int results = Integer.parseInt(query.getOrDefault("results", "100"));
                // The channel object holds only id and last_entry_id, while ThingSpeak's feed also
                // gives the channel's name, field names and other details.
                StringBuilder json = new StringBuilder("{\"channel\":{\"id\":" + id
                        + ",\"last_entry_id\":" + c.entries.size() + "},\"feeds\":[");
                for (int i = Math.max(0, c.entries.size() - results); i < c.entries.size(); i++) {
                    Map<String, String> e = c.entries.get(i);
                    json.append("{\"created_at\":\"").append(e.get("created_at"))
                            .append("\",\"entry_id\":").append(i + 1);
                    for (Map.Entry<String, String> f : e.entrySet()) {
                        if (f.getKey().startsWith("field")) {
                            json.append(",\"").append(f.getKey()).append("\":").append(quote(f.getValue()));
                        }
                    }
                    json.append(i + 1 < c.entries.size() ? "}," : "}");
                }
                return json.append("]}").toString();
            }
        }
        return null;
    }

    private static String quote(String s) {
        StringBuilder q = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') q.append('\\').append(ch);
            else if (ch < ' ') q.append(String.format("\\u%04x", (int) ch));
            else q.append(ch);
        }
        return q.append('"').toString();
    }
}
