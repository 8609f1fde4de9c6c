/*
 * Base screen for the app's activities. It keeps one cropped bitmap in a static field, so one
 * screen can store it and another can read it without passing it in an intent. It also offers a
 * one-time dialog that records whether ads may be personalised. Subclasses must call
 * super.onCreate, because that is where the context field is set.
 */
package com.calrovio.flower.crown.photo_editor.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.calrovio.flower.crown.photo_editor.R;

public class BaseActivity extends AppCompatActivity {

    private static final String PERSONALIZED_ADS = "personalized_ads";

    public static int mTypeBanner;
    /**
     * Static, so it is shared by every activity in the process and outlives the screen that set
     * it; it is null until set and is lost if the process is killed.
     */
    private static Bitmap finalCropedImage;
    public Context context;

    public static void setFinalCropedImage(Bitmap bitmap) {
        finalCropedImage = bitmap;
    }

    public static Bitmap getFinalCropedImage() {
        return finalCropedImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    /**
     * Asks once whether ads may be personalised and keeps the answer in the app's preferences.
     */
    public void checkForConsent(Context context, int bannerType, LinearLayout adsContainer) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Any stored answer, true or false, stops the dialog from showing again.
        if (preferences.contains(PERSONALIZED_ADS)) {
            return;
        }
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                preferences.edit().putBoolean(PERSONALIZED_ADS, which == DialogInterface.BUTTON_POSITIVE).apply();
            }
        };
        // Not cancelable, so neither back nor an outside tap can close the dialog without a button
        // storing an answer.
        new AlertDialog.Builder(context)
                .setMessage(R.string.consent_message)
                .setCancelable(false)
                .setPositiveButton(R.string.consent_yes, answer)
                .setNegativeButton(R.string.consent_no, answer)
                .show();
    }
}
