// Stand-in for the iFlytek speech SDK's SpeechUtility (the SDK is not served): created once by the
// app; tells whether the speech service package is installed.
package com.iflytek.cloud;

import android.content.Context;
import android.content.pm.PackageManager;

public class SpeechUtility {
    public static final String SERVICE_PACKAGE = "com.iflytek.speechcloud";
    private static SpeechUtility utility;
    private final Context context;

    private SpeechUtility(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The params string is ignored here, unlike the iFlytek SDK, which reads settings such as the
     * app ID from it.
     */
    public static SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(context);
        return utility;
    }

    public static SpeechUtility getUtility() {
        return utility;
    }

    public boolean checkServiceInstalled() {
        try {
            context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
