/*
 * A Dialog with no title bar whose content comes from the dialog_custom layout. The setters write
 * the icon, title, message and button texts into that layout's views, and the two click setters
 * attach listeners to its buttons.
 */
package com.alnora.bhgy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnora.bhgy.R;

/**
 * A dialog with an icon, a title, a message and two buttons that call their listeners.
 */
public class CustomAlertDialog extends Dialog {
    public CustomAlertDialog(Context context) {
        super(context);
        // Android accepts window features only before content is set, so this call must stay ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom);
    }

    /**
     * Writes to the layout's own title view. This String overload is the one used for String
     * arguments, so the window title, which is hidden, is left unchanged.
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    public void setMessage(String message) {
        ((TextView) findViewById(R.id.tv_message)).setText(message);
    }

    public void setIcon(int resId) {
        ((ImageView) findViewById(R.id.iv_icon)).setImageResource(resId);
    }

    public void setPositiveName(int resId) {
        ((TextView) findViewById(R.id.btn_positive)).setText(resId);
    }

    public void setPositiveName(String name) {
        ((TextView) findViewById(R.id.btn_positive)).setText(name);
    }

    public void setNegativeName(int resId) {
        ((TextView) findViewById(R.id.btn_negative)).setText(resId);
    }

    public void setNegativeName(String name) {
        ((TextView) findViewById(R.id.btn_negative)).setText(name);
    }

    /**
     * The button does not dismiss the dialog itself, so the listener must call dismiss if it
     * should close. A later call replaces the earlier listener.
     */
    public void setPositiveClickListener(View.OnClickListener listener) {
        findViewById(R.id.btn_positive).setOnClickListener(listener);
    }

    public void setNegativeClickListener(View.OnClickListener listener) {
        findViewById(R.id.btn_negative).setOnClickListener(listener);
    }
}
