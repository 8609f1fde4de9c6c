/*
 * Robolectric test of the app's entry flow. The manifest's launcher must be MainActivity, its
 * button must open an image picker, and a picked URI must reach CropActivityV2 unchanged.
 */
package com.calrovio.flower.crown.photo_editor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calrovio.flower.crown.photo_editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherPicksPhotoAndOpensCropScreenWithItsUri() {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent is resolved from the manifest, so this fails if another activity is
        // made the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        activity.findViewById(R.id.pick_photo).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The picker is not run; Robolectric only records the intent and its request code.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        // Any URI works because CropActivityV2 is only recorded as an intent here, never created.
        String picked = "content://media/external/images/media/7";
        // receiveResult matches the recorded intent to its request code and calls onActivityResult
        // with it.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(picked)));
        Intent crop = shadow.getNextStartedActivity();
        assertEquals(CropActivityV2.class.getName(), crop.getComponent().getClassName());
        assertEquals(picked, crop.getStringExtra("imageuri"));
    }
}
