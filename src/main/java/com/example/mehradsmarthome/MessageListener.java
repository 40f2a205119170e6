/*
 * Callback through which a received SMS body is handed to an open screen.
 */
package com.example.mehradsmarthome;

public interface MessageListener {
    void messageReceived(String message);
}
