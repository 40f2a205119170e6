package stubs;

// Stands in for the relay board, the device that the app's Wi-Fi pages (WifiRemote2/4/8/12/16/18/
// 24Channel) and IotSettings reach over TCP at the address its serial number names. It is not the
// board: a small server on this machine that keeps 24 outputs and answers what the app sends.
//
//   java stubs/RelayBoard.java 127.0.0.165 10000 [127.0.0.1:8090]
//
// One command line per connection, then the reply, then the board closes the connection:
//   "*X#"  X = 'A'+n-1 switches output n (1..24) on; the lower-case letter switches it off
//   "*Z#"  switches all outputs off
//   "*@#"  asks for the status
//   reply to each of them: '$', the bit masks of outputs 1-8, 9-16 and 17-24 (bit 0 = lowest), '#'
//   "{S:ssid,P:password,R:readKey,W:writeKey,C:channel,F:field}" (IotSettings) is kept, reply "ITOK"
// Any other line gets no reply.
// IoT side (the IoT pages): once it holds that frame's keys and knows the channel server
// (useChannelServer, or the third argument), the board writes its status, "$DEV:" then each
// output's letter and 1 or 0 ("$DEV:A1B0C0..."), to field F of channel C; then it reads the
// channel's last entry every 250 ms, and on each new "*APP:RX1_" (output X on), "*APP:RX0_" (off)
// or "*APP:Z0_" (all off) it switches its outputs as the commands above do and writes its status.

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RelayBoard implements Closeable {

    public static final int OUTPUTS = 24;

    private final ServerSocket server;
    private final PrintStream log;
    private final boolean[] outputs = new boolean[OUTPUTS];
    private final List<String> received = new ArrayList<>();
    private final Map<String, String> iotSettings = new LinkedHashMap<>();
    private volatile String channelServer;

    private RelayBoard(ServerSocket server, PrintStream log) {
        this.server = server;
        this.log = log;
    }

    /** Listens on address:port (port 0 picks a free one) and serves on a daemon thread. */
    public static RelayBoard start(String address, int port, PrintStream log) throws IOException {
        ServerSocket server = new ServerSocket();
        server.bind(new InetSocketAddress(InetAddress.getByName(address), port));
        RelayBoard board = new RelayBoard(server, log);
        Thread t = new Thread(board::serve, "relay-board " + address + ":" + server.getLocalPort());
        t.setDaemon(true);
        t.start();
        Thread iot = new Thread(board::iot, "relay-board IoT " + address + ":" + server.getLocalPort());
        iot.setDaemon(true);
        iot.start();
        return board;
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Applies one command line to the outputs; false when it is none of "*X#", "*Z#", "*@#". */
    public synchronized boolean apply(String command) {
        if (command.length() != 3 || command.charAt(0) != '*' || command.charAt(2) != '#') {
            return false;
        }
        char c = command.charAt(1);
        if (c == '@') {
            return true;
        }
        if (c == 'Z') {
            Arrays.fill(outputs, false);
            return true;
        }
        if (c >= 'A' && c < 'A' + OUTPUTS) {
            outputs[c - 'A'] = true;
            return true;
        }
        if (c >= 'a' && c < 'a' + OUTPUTS) {
            outputs[c - 'a'] = false;
            return true;
        }
        return false;
    }

    /** '$', one bit mask per 8 outputs, '#'. */
    public synchronized byte[] statusReply() {
        byte[] reply = new byte[2 + OUTPUTS / 8];
        reply[0] = '$';
        for (int i = 0; i < OUTPUTS; i++) {
            if (outputs[i]) {
                reply[1 + i / 8] |= (byte) (1 << (i % 8));
            }
        }
        reply[reply.length - 1] = '#';
        return reply;
    }

    /** Keeps the fields of IotSettings' frame by their letters (S, P, R, W, C, F). */
    public synchronized boolean keepIotSettings(String frame) {
        if (!frame.startsWith("{") || !frame.endsWith("}")) {
            return false;
        }
        iotSettings.clear();
        for (String field : frame.substring(1, frame.length() - 1).split(",(?=[SPRWCF]:)")) {
            int colon = field.indexOf(':');
            if (colon > 0) {
                iotSettings.put(field.substring(0, colon), field.substring(colon + 1));
            }
        }
        return true;
    }

    /** Output n, 1 to 24. */
    public synchronized boolean output(int n) {
        return outputs[n - 1];
    }

    /** Every line received so far, in order. */
    public synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    public synchronized Map<String, String> iotSettings() {
        return new LinkedHashMap<>(iotSettings);
    }

    /** The channel server the IoT side calls, as host:port (the stand-in on this machine). */
    public void useChannelServer(String address) {
        channelServer = "http://" + address;
    }

    /** "$DEV:" and, for each output, its letter and 1 (on) or 0 (off). */
    private synchronized String iotStatus() {
        StringBuilder s = new StringBuilder("$DEV:");
        for (int i = 0; i < OUTPUTS; i++) {
            s.append((char) ('A' + i)).append(outputs[i] ? '1' : '0');
        }
        return s.toString();
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket client = server.accept()) {
                client.setSoTimeout(5000);
                String line = readLine(client.getInputStream());
                byte[] reply = answer(line);
                if (reply != null) {
                    OutputStream out = client.getOutputStream();
                    out.write(reply);
                    out.flush();
                }
            } catch (IOException e) {
                // the listener was closed, or the app left before the reply (moment mode)
            }
        }
    }

    private static final Pattern COMMAND = Pattern.compile("\\*APP:(?:R([A-X])([01])|(Z)0)_");

    private void iot() {
        Map<String, String> joined = null;
        String handled = null;
        while (!server.isClosed()) {
            try {
                Thread.sleep(250);
                Map<String, String> keys = iotSettings();
                if (channelServer == null || !keys.containsKey("F")) {
                    continue;
                }
                if (!keys.equals(joined)) {
                    report(keys);
                    joined = keys;
                    continue;
                }
                String feed = get("/channels/" + keys.get("C") + "/feeds.json?api_key=" + encode(keys.get("R")) + "&results=1");
                Matcher last = Pattern.compile("\"entry_id\":(\\d+)[^}]*\"field" + Pattern.quote(keys.get("F")) + "\":\"([^\"]*)\"").matcher(feed);
                if (last.find() && !last.group(1).equals(handled)) {
                    handled = last.group(1);
                    Matcher c = COMMAND.matcher(last.group(2));
                    if (c.matches()) {
                        apply(c.group(3) != null ? "*Z#" : "*" + (c.group(2).equals("1") ? c.group(1) : c.group(1).toLowerCase()) + "#");
                        report(keys);
                    }
                }
            } catch (IOException e) {
                // the channel server is not there (yet): try again
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void report(Map<String, String> keys) throws IOException {
        String status = iotStatus();
        get("/update?api_key=" + encode(keys.get("W")) + "&field" + keys.get("F") + "=" + encode(status));
        if (log != null) {
            log.println("IoT: " + status);
        }
    }

    private String get(String pathAndQuery) throws IOException {
        try (InputStream in = new URL(channelServer + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private byte[] answer(String line) {
        synchronized (this) {
            received.add(line);
        }
        byte[] reply = null;
        if (keepIotSettings(line)) {
            reply = "ITOK".getBytes(StandardCharsets.US_ASCII);
        } else if (apply(line)) {
            reply = statusReply();
        }
        if (log != null) {
            log.println(line + "  ->  " + (reply == null ? "(no reply)" : show(reply)));
        }
        return reply;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    private static String show(byte[] reply) {
        if (reply[0] != '$') {
            return new String(reply, StandardCharsets.US_ASCII);
        }
        StringBuilder s = new StringBuilder("$");
        for (int i = 1; i < reply.length - 1; i++) {
            s.append(' ').append(String.format("%8s", Integer.toBinaryString(reply[i] & 0xff)).replace(' ', '0'));
        }
        return s.append(" #").toString();
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2 || args.length > 3) {
            System.err.println("usage: java stubs/RelayBoard.java <address> <port> [<channel server host>:<port>]"
                    + "   e.g. 127.0.0.165 10000 127.0.0.1:8090");
            System.exit(2);
        }
        RelayBoard board = start(args[0], Integer.parseInt(args[1]), System.out);
        if (args.length == 3) {
            board.useChannelServer(args[2]);
        }
        System.out.println("Relay board stand-in (" + OUTPUTS + " outputs) on " + args[0] + ":" + board.port() + "; Ctrl-C stops it");
        Thread.currentThread().join();
    }
}
