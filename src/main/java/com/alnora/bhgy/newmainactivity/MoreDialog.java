/*
 * Shows a menu dialog without a title. Each button first closes the dialog and then runs the
 * listener the caller set for it. The caller passes whether the user is in China, which decides
 * whether the article button is shown, and then attaches one listener per button through the
 * setters.
 */
package com.alnora.bhgy.newmainactivity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.alnora.bhgy.R;

/**
 * The home screen's More menu: brief, spots, footprints, articles, more apps and settings.
 */
public class MoreDialog extends Dialog {
    public MoreDialog(Context context, boolean isChina) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_more);
        // The article entry is only offered in China.
        findViewById(R.id.btn_article).setVisibility(isChina ? View.VISIBLE : View.GONE);
    }

    /**
     * Each setter replaces the button's click listener, so calling a setter twice keeps only the
     * last listener. The listener must be non-null because it is called without a check.
     */
    private void bind(int id, final View.OnClickListener listener) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so a listener that opens
                // another screen or dialog does not leave this menu on top.
                dismiss();
                listener.onClick(v);
            }
        });
    }

    public void setOnBriefOnClickListener(View.OnClickListener listener) {
        bind(R.id.btn_brief, listener);
    }

    public void setOnSpotOnClickListener(View.OnClickListener listener) {
        bind(R.id.btn_spot, listener);
    }

    public void setOnShowFootOnClickListener(View.OnClickListener listener) {
        bind(R.id.btn_foot, listener);
    }

    public void setOnArticleOnClickListener(View.OnClickListener listener) {
        bind(R.id.btn_article, listener);
    }

    public void setOnMoreOnClickListener(View.OnClickListener listener) {
        bind(R.id.btn_moreapp, listener);
    }

    public void setOnSetOnClickListener(View.OnClickListener listener) {
        bind(R.id.btn_set, listener);
    }
}
