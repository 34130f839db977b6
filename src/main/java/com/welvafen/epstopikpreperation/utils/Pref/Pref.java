/*
 * Keeps three boolean flags in one app-private SharedPreferences file, each under its public key
 * constant. Only the Context is kept; every getter and setter reopens the file through it, so pref
 * and editor just hold the last handle used. Setters call commit, which writes synchronously
 * before returning, so a getter called afterwards sees the new value.
 */
package com.welvafen.epstopikpreperation.utils.Pref;

import android.content.Context;
import android.content.SharedPreferences;

public class Pref {

    public static final String DAILY_NOTIFICATION_NAME = "MEANING_ALARM";
    public static final String FIRST_OPEN = "FIRST_NAME";
    public  static final String DB_SAVED = "DB_SAVED";

    SharedPreferences pref;
    Context mContext;
    SharedPreferences.Editor editor;
    /**
     * Limits the file to this app.
     */
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    public static final String PREF_NAME = "Kmeaning";

    public Pref(Context context) {
        mContext = context;
    }

    public boolean getAlarmNotification() {
        pref = mContext.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return pref.getBoolean(DAILY_NOTIFICATION_NAME, false);
    }

    public void setAlarmNotification(boolean isEnabled) {
        editor = mContext.getSharedPreferences(PREF_NAME, PRIVATE_MODE).edit();
        editor.putBoolean(DAILY_NOTIFICATION_NAME, isEnabled);
        editor.commit();
    }
    public boolean getFirstOpen() {
        pref = mContext.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // Defaults to true, so a fresh install with nothing stored counts as a first open until
        // setFirstOpen(false) is committed.
        return pref.getBoolean(FIRST_OPEN,true);
    }
    public void setFirstOpen(boolean isEnabled) {
        editor = mContext.getSharedPreferences(PREF_NAME, PRIVATE_MODE).edit();
        editor.putBoolean(FIRST_OPEN, isEnabled);
        editor.commit();
    }

    public boolean getDbSaved() {
        pref = mContext.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // Defaults to false, so this reads false until setDbSaved(true) has been committed.
        return pref.getBoolean(DB_SAVED,false);
    }
    public void setDbSaved(boolean isEnabled) {
        editor = mContext.getSharedPreferences(PREF_NAME, PRIVATE_MODE).edit();
        editor.putBoolean(DB_SAVED, isEnabled);
        editor.commit();
    }
}
