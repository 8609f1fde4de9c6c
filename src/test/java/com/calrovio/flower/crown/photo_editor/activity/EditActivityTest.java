/*
 * Robolectric test that EditActivity shows the crop it finds in BaseActivity, and that saving
 * writes it to a file whose path reaches SaveActivity.
 */
package com.calrovio.flower.crown.photo_editor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.calrovio.flower.crown.photo_editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    @Test
    public void saveWritesCropToFileAndOpensSaveScreenWithItsPath() {
        Bitmap crop = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        crop.eraseColor(Color.BLUE);
        // Set before the activity is built, because onCreate reads the static field.
        BaseActivity.setFinalCropedImage(crop);

        EditActivity activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        ImageView shown = activity.findViewById(R.id.edit_image);
        // assertSame checks that the very bitmap object is shown, not a decoded copy.
        assertSame(crop, ((BitmapDrawable) shown.getDrawable()).getBitmap());
        activity.findViewById(R.id.edit_save).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        // PNG is lossless, so decoding the saved file must give the same 30 by 20 blue pixels.
        assertTrue(crop.sameAs(BitmapFactory.decodeFile(next.getStringExtra("picture_path"))));
    }
}
