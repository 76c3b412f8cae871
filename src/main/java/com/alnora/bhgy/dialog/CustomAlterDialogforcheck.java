/*
 * A plain Dialog on the given context that adds no content or behaviour of its own.
 */
package com.alnora.bhgy.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog that asks the user to confirm a check.
 */
public class CustomAlterDialogforcheck extends Dialog {
    public CustomAlterDialogforcheck(Context context) {
        super(context);
    }
}
