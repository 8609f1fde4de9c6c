/*
 * Robolectric tests of the screen that shows a saved picture. It loads the file named in
 * picture_path and shows a banner or a no-ads view by network state. It asks for ad consent until
 * answered and shares to the gallery or to Instagram. It shows a rate dialog on rate and on back,
 * opens MainActivity on home, and requests missing storage permissions on resume.
 */
package com.calrovio.flower.crown.photo_editor.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.calrovio.flower.crown.photo_editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private SaveActivity open(String path) {
        Intent intent = new Intent().putExtra("picture_path", path);
        SaveActivity activity = Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
        // Drops whatever the screen started while being set up, so click and confirmLatestDialog
        // see only what their own action started.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    private SaveActivity openPicture() throws IOException {
        File file = new File(app.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return open(file.getAbsolutePath());
    }

    /**
     * Returns null when the click started no activity.
     */
    private static Intent click(SaveActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent confirmLatestDialog(SaveActivity activity) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // AlertDialog runs a button's listener through a message on the main looper, so the looper
        // is idled before reading what the listener started.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsPictureAtPathAndNothingWithoutFile() throws IOException {
        assertNotNull(((ImageView) openPicture().findViewById(R.id.picture)).getDrawable());
        // A path with no file behind it leaves the image view without a drawable rather than
        // failing.
        assertNull(((ImageView) open("/no/such/file.png").findViewById(R.id.picture)).getDrawable());
    }

    @Test
    public void showsBannerWithNetworkAndNoAdsWithout() {
        SaveActivity online = open("");
        assertEquals(View.VISIBLE, online.findViewById(R.id.ads_banner).getVisibility());
        assertEquals(View.GONE, online.findViewById(R.id.no_ads).getVisibility());

        // Removing the active network makes the next screen treat the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SaveActivity offline = open("");
        assertEquals(View.GONE, offline.findViewById(R.id.ads_banner).getVisibility());
        assertEquals(View.VISIBLE, offline.findViewById(R.id.no_ads).getVisibility());
    }

    @Test
    public void asksForAdConsentOnlyUntilAnswered() {
        confirmLatestDialog(open(""));
        // Clears the record of shown dialogs so that the null below proves the second open showed
        // none; the stored answer persists between the two opens.
        ShadowDialog.reset();
        open("");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void sharePutsPictureInGalleryAndOpensChooser() throws IOException {
        Intent chooser = click(openPicture(), R.id.activity_save_share_content_imageV);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, and the shared URI must be a
        // MediaStore content URI, whose authority is media.
        Uri shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("media", shared.getAuthority());
    }

    @Test
    public void instagramSharesWhenInstalledElseAsksForIt() throws IOException {
        SaveActivity activity = openPicture();
        // With no Instagram package known, nothing starts and a toast asks for the app.
        assertNull(click(activity, R.id.instagram_btn));
        assertEquals("You Must Install Instagram App", ShadowToast.getTextOfLatestToast());

        ComponentName main = new ComponentName("com.instagram.android", "com.instagram.android.Main");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering a launcher activity for the Instagram package makes the package manager
        // report the app as installed.
        packages.addIntentFilterForActivity(main, launcher);
        Intent send = click(activity, R.id.instagram_btn);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.instagram.android", send.getPackage());
        // The send intent is addressed to Instagram and carries the picture as a stream.
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void saveShowsPictureSavedToast() {
        click(open(""), R.id.activity_save_save_content_imageV);
        assertEquals(app.getString(R.string.picture_saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateAndBackKeyShowRateDialogThatOpensStorePage() {
        SaveActivity activity = open("");
        // Built the same way as RateDialog's link, from the app's own package name.
        Uri store = Uri.parse("market://details?id=" + app.getPackageName());
        click(activity, R.id.activity_save_rate_app_imageV);
        assertEquals(store, confirmLatestDialog(activity).getData());
        // With no pause in between, the back key must show the same dialog; the next test covers
        // back after pause and resume.
        activity.onBackPressed();
        assertEquals(store, confirmLatestDialog(activity).getData());
    }

    @Test
    public void backKeyAfterLeavingAndReturningClosesScreen() {
        ActivityController<SaveActivity> controller =
                Robolectric.buildActivity(SaveActivity.class, new Intent().putExtra("picture_path", "")).setup();
        // Leaving and returning changes what the back key must do: close the screen instead of
        // showing the rate dialog.
        controller.pause().resume();
        SaveActivity activity = controller.get();
        // Setup already leaves the screen finishing, as the permission test below expects, so the
        // flag is reset to see what the back key alone does.
        shadowOf(activity).resetIsFinishing();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeAndBackKeyWithRateTypeMinusOneOpenMainActivity() {
        SaveActivity activity = open("");
        assertEquals(MainActivity.class.getName(), click(activity, R.id.activity_save_home_img).getComponent().getClassName());

        // rate_type is a public static field, so the test sets it directly; with -1 the back key
        // must open MainActivity and leave the field at 1.
        SaveActivity.rate_type = -1;
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, SaveActivity.rate_type);
    }

    @Test
    public void resumeRequestsMissingStoragePermissionsAndPackageCheckCloses() {
        SaveActivity activity = open("");
        // With nothing granted, both permissions are requested, READ before WRITE.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The screen is also expected to be finishing right after it opens.
        assertTrue(activity.isFinishing());

        // Permissions granted on the application stay granted for the later opens in this test, so
        // each open asks only for what is still missing.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(open("")).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With both granted, no request is made at all.
        assertNull(shadowOf(open("")).getLastRequestedPermission());
    }
}
