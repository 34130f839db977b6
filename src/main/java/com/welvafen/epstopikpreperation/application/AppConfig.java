/*
 * Holds app-wide constants; Java inlines these static final values into each caller.
 */
package com.welvafen.epstopikpreperation.application;

public class AppConfig {

    public static final String FIREBASE_DB_VERSION = "V1";
    public static final boolean adminApk = true;
    public static final boolean canScreenShot = false;

}
