/*
 * Reports whether the device has a connected Wi-Fi or mobile network by scanning every network
 * entry that the system connectivity service lists, checking each entry's type name and connection
 * state.
 */
package com.welvafen.epstopikpreperation.Network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Network {
    private Context context;

    public Network(Context context) {
        this.context = context;
    }

    /**
     * Type names are compared without regard to case. Other types, such as Ethernet, never count,
     * and an empty list gives false.
     */
    public boolean haveNetworkConnection(){
        @SuppressLint("MissingPermission")
        ConnectivityManager cm =
                (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        boolean have_WIFI=false;
        boolean have_MobileData=false;
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    have_WIFI = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    have_MobileData = true;
        }

        return have_WIFI||have_MobileData;
    }

}
