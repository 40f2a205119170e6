package com.example.mehradsmarthome;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The phone's Wi-Fi part for the pages that reach the relay board, through Robolectric's Wi-Fi
 * shadow; nothing of the app is replaced here.
 */
final class WifiHost {
    private WifiHost() {}

    /** Stores the board's address setting: the fixed part of its IP, e.g. "127.0.0.". */
    static void boardAt(String prefix) {
        RuntimeEnvironment.getApplication().getSharedPreferences(DataBase.preferences, Context.MODE_PRIVATE)
                .edit().putString(DataBase.boardIpPrefixKey, prefix).commit();
    }

    /**
     * Wi-Fi on and joined to the board's network, as the user does in the phone's Wi-Fi picker;
     * the network the page added for the board, if any, becomes the one connected.
     */
    static void joinBoard(String ssid) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        for (WifiConfiguration c : wifi.getConfiguredNetworks()) {
            if (("\"" + ssid + "\"").equals(c.SSID)) {
                wifi.enableNetwork(c.networkId, true);
                shadowOf(info).setNetworkId(c.networkId);
            }
        }
        shadowOf(wifi).setConnectionInfo(info);
    }
}
