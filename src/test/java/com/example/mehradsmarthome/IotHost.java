package com.example.mehradsmarthome;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * The phone's network part for the IoT pages: as DNS and TLS would on a phone, it takes the
 * channel server's host name, api.thingspeak.com, to the channel-server stand-in on this machine
 * (https://api.thingspeak.com/X goes to http://127.0.0.1:PORT/X). Every other https host is refused,
 * so nothing reaches the internet. Nothing of the app is replaced.
 */
final class IotHost {
    private IotHost() {}

    /** JVM-wide, as the handler outlives Robolectric's sandbox class loaders. */
    static final String PORT = "iotHost.channelServerPort";

    /** Sends the channel server's host name to 127.0.0.1:port from now on. */
    static void route(int port) {
        synchronized (System.class) {
            if (System.getProperty(PORT) == null) {
                URL.setURLStreamHandlerFactory(p -> p.equals("https") ? new Route() : null);
            }
            System.setProperty(PORT, String.valueOf(port));
        }
    }

    private static final class Route extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL u) throws IOException {
            if (!u.getHost().equals("api.thingspeak.com")) {
                throw new IOException(u.getHost() + " is not routed on this host");
            }
            return new URL("http", "127.0.0.1", Integer.getInteger(PORT), u.getFile()).openConnection();
        }
    }
}
