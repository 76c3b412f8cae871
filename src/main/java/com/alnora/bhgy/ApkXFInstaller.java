/*
 * Shows a dialog offering to install the speech service package from the app market, and records
 * the answer in the static CHOOSE and INSTALLE_APK fields. initDialog must run before dialogSetOk,
 * because dialogSetOk dismisses the dialog that initDialog creates. dialogSetOk writes CHOOSE to
 * the default preferences under PreferencesKey.
 */
package com.alnora.bhgy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alnora.bhgy.dialog.CustomAlertDialog;
import com.iflytek.cloud.SpeechUtility;

/**
 * Offers to install the speech service and stores the user's choice (1 installed, 3 not).
 */
public class ApkXFInstaller
{
    public static String PreferencesKey = "XunfeiInstallChoose";
    /**
     * Static, so every instance and every other class sees the same value; only the install button
     * sets it to true.
     */
    public static boolean INSTALLE_APK = false;
    /**
     * Static and starts at 3, so the stored value is 3 unless the install button has set it to 1
     * before dialogSetOk runs.
     */
    public static int CHOOSE = 3;
    private final Activity activity;
    private CustomAlertDialog dialog;

    public ApkXFInstaller(Activity activity)
    {
        this.activity = activity;
    }

    public void initDialog()
    {
        dialog = new CustomAlertDialog(activity);
        dialog.setIcon(R.drawable.icon);
        dialog.setTitle(activity.getString(R.string.xf_title));
        dialog.setMessage(activity.getString(R.string.xf_message));
        dialog.setPositiveName(R.string.xf_install);
        dialog.setNegativeName(R.string.btn_cancel);
        dialog.setPositiveClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // This handler sets both flags and opens the market page, but it neither writes
                // the preference nor dismisses the dialog.
                CHOOSE = 1;
                INSTALLE_APK = true;
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + SpeechUtility.SERVICE_PACKAGE)));
            }
        });
        dialog.setNegativeClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Reset to 3 before saving, so a decline is stored as 3 even after an earlier tap
                // on install.
                CHOOSE = 3;
                dialogSetOk();
            }
        });
        dialog.show();
    }

    /**
     * Throws a NullPointerException if initDialog has not run, since dialog is only assigned
     * there.
     */
    public void dialogSetOk()
    {
        PreferencesUtils.putInt(PreferencesKey, CHOOSE);
        dialog.dismiss();
    }
}
