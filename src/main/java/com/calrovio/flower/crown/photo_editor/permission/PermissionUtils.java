/*
 * Gathers the storage permissions not yet granted and asks for them in one request, keeping READ
 * before WRITE as in STORAGE_PERMISSIONS.
 */
package com.calrovio.flower.crown.photo_editor.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * The answer comes back to the activity's onRequestPermissionsResult with this code.
     */
    private static final int REQUEST_STORAGE = 1;
    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Requests those storage permissions that are not granted yet, and nothing when all are.
     */
    public static void verifyPermission(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : STORAGE_PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            // The request is asynchronous: this returns before the user answers, so callers cannot
            // assume the permissions are granted afterwards.
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_STORAGE);
        }
    }
}
