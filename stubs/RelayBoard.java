package stubs;

// Stands in for the relay board, the device that the app's Wi-Fi pages (WifiRemote2/4/8/12/16/18/
// 24Channel) and IotSettings reach over TCP at the address its serial number names. It is not the
// board: a small server on this machine that keeps 24 outputs and answers what the app sends.
//
//   java stubs/RelayBoard.java 127.0.0.165:10000
//
// One command line per connection, then the reply, then the board closes the connection:
//   "*X#"  X = 'A'+n-1 switches output n (1..24) on; the lower-case letter switches it off
//   "*Z#"  switches all outputs off
//   "*@#"  asks for the status
//   reply to each of them: '$', the bit masks of outputs 1-8, 9-16 and 17-24 (bit 0 = lowest), '#'
//   "{S:ssid,P:password,R:readKey,W:writeKey,C:channel,F:field}" (IotSettings) is kept, reply "ITOK"
// Any other line gets no reply.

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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RelayBoard implements Closeable {

    public static final int OUTPUTS = 24;

    private final ServerSocket server;
    private final PrintStream log;
    private final boolean[] outputs = new boolean[OUTPUTS];
    private final List<String> received = new ArrayList<>();
    private final Map<String, String> iotSettings = new LinkedHashMap<>();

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
        if (args.length != 1 || args[0].lastIndexOf(':') < 0) {
            System.err.println("usage: java stubs/RelayBoard.java <address>:<port>   e.g. 127.0.0.165:10000");
            System.exit(2);
        }
        int colon = args[0].lastIndexOf(':');
        String address = args[0].substring(0, colon);
        RelayBoard board = start(address, Integer.parseInt(args[0].substring(colon + 1)), System.out);
        System.out.println("Relay board stand-in (" + OUTPUTS + " outputs) on " + address + ":" + board.port() + "; Ctrl-C stops it");
        Thread.currentThread().join();
    }
}
