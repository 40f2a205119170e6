/*
 * Broadcast receiver whose onReceive always throws UnsupportedOperationException. MessageReceiver
 * uses its class name as a tag.
 */
package com.example.mehradsmarthome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MySmsReceiver extends BroadcastReceiver {
    public MySmsReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
