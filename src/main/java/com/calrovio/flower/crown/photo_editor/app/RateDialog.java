/*
 * Builds and shows the rating dialog on the given activity; the store link is built from the
 * running app's own package name, so it follows the application id.
 */
package com.calrovio.flower.crown.photo_editor.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.calrovio.flower.crown.photo_editor.R;

public class RateDialog {

    /**
     * Asks the user to rate the app. "Rate now" opens the app's page in the store, "Later" only
     * closes the dialog.
     */
    public static void showRateMe(final Activity activity) {
        // The dialog needs an Activity, not just any Context, because it opens a window and starts
        // the store page from there.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    }
                })
                .setNegativeButton(R.string.later, null)
                .show();
    }
}
