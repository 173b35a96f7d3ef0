package com.ixladex.app.chdict.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The app's confirmation dialog: a plain AlertDialog with a title, a message and two buttons.
 */
public class AlertView {

    /**
     * Adds nothing to AlertDialog.Builder; set everything through its methods.
     */
    public static class Builder extends AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
