package com.zenrimex.rcs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Reads the device's network from the context given to initialize; the lazy creation is not
 * synchronized.
 */
class JRNet {

    private static JRNet sNet;

    private Context mContext;

    static JRNet getInstance() {
        if (sNet == null) {
            sNet = new JRNet();
        }
        return sNet;
    }

    void initialize(Context context) {
        // Must run before getNetType. Until then mContext is null and getNetType throws
        // NullPointerException.
        mContext = context;
    }

    /**
     * No active network, or one not connected, gives UNAVAILABLE; Wi-Fi and Ethernet give their
     * own values, and anything else counts as mobile.
     */
    int getNetType() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that is still connecting counts as unavailable, not as its type.
        if (info == null || !info.isConnected()) {
            return JRNetConstants.UNAVAILABLE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return JRNetConstants.WIFI;
            case ConnectivityManager.TYPE_ETHERNET:
                return JRNetConstants.ETHERNET;
            // Mobile, VPN, Bluetooth and any other type all report MOBILE.
            default:
                return JRNetConstants.MOBILE;
        }
    }

    /**
     * The first non-loopback address of this device in the family asked for, or null.
     */
    String getIP(boolean ipv4) {
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(network.getInetAddresses())) {
                    // With ipv4 false, any non-IPv4 address matches, link-local ones included. The
                    // result follows the interface enumeration order and may end in a %scope
                    // suffix.
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == ipv4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // The error only gets printed, and the caller sees null just as for no match.
            e.printStackTrace();
        }
        return null;
    }
}
