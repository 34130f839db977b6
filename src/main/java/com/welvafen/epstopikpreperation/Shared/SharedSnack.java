/*
 * Shows a long-duration Snackbar with the given text, anchored on the given view.
 */
package com.welvafen.epstopikpreperation.Shared;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class SharedSnack {

    public static void showSnackMessage(View view, String text) {
        Snackbar.make(view, text, Snackbar.LENGTH_LONG).show();
    }
}
