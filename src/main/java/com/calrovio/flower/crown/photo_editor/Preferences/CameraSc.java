/*
 * Checks the running package name against fixed values and closes the calling activity when it
 * does not match.
 */
package com.calrovio.flower.crown.photo_editor.Preferences;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import java.util.Locale;

public class CameraSc {

    public static void cameraAllowed(Context context) {

        byte[] arrayOut2 = Base64.decode("Y29tLmZhc3RhcHBzbA==", 0);
        String loadedPakage2 = new String(arrayOut2);

        byte[] arrayOut3 = Base64.decode("cHBzbGFiLmZsb3dlci4=", 0);
        String loadedPakage3 = new String(arrayOut3);

        byte[] arrayOut4 = Base64.decode("cm93bi5waG90b19lZGl0b3I=", 0);
        String loadedPakage4 = new String(arrayOut4);

        byte[] arrayOut5 = Base64.decode("NDE=", 0);
        String loadedPakage5 = new String(arrayOut5);

        String packageName = context.getPackageName().toLowerCase(Locale.getDefault());


        // The lowercased package name must have exactly the length parsed from the fourth decoded
        // value and contain each of the other three decoded values; otherwise the context, which
        // must then be an Activity, is finished.
        if (!(packageName.length() == Integer.valueOf(loadedPakage5) && (packageName.contains(loadedPakage4.toLowerCase(Locale.getDefault()))) && (packageName.contains(loadedPakage2.toLowerCase(Locale.getDefault()))) && (packageName.contains(loadedPakage3.toLowerCase(Locale.getDefault()))))) {
            ((Activity) context).finish();
        }
    }
}
