package com.alnora.bhgy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnora.bhgy.R;

/**
 * A dialog with an icon, a title, a message and two buttons that call their listeners.
 */
public class CustomAlertDialog extends Dialog {
    private final ImageView iv_icon;
    private final TextView tv_title;
    private final TextView tv_message;
    private final Button btn_positive;
    private final Button btn_negative;

    public CustomAlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_message = (TextView) findViewById(R.id.tv_message);
        btn_positive = (Button) findViewById(R.id.btn_positive);
        btn_negative = (Button) findViewById(R.id.btn_negative);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setMessage(String message) {
        tv_message.setText(message);
    }

    public void setIcon(int resId) {
        iv_icon.setImageResource(resId);
    }

    public void setPositiveName(int resId) {
        btn_positive.setText(resId);
    }

    public void setPositiveName(String name) {
        btn_positive.setText(name);
    }

    public void setNegativeName(int resId) {
        btn_negative.setText(resId);
    }

    public void setNegativeName(String name) {
        btn_negative.setText(name);
    }

    public void setPositiveClickListener(View.OnClickListener listener) {
        btn_positive.setOnClickListener(listener);
    }

    public void setNegativeClickListener(View.OnClickListener listener) {
        btn_negative.setOnClickListener(listener);
    }
}
