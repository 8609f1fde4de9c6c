/*
 * Robolectric tests for the crop screen. It must open both a plain file path and a MediaStore
 * content URI given in the imageuri extra, and fit its crop area to the main layout. Its bottom
 * menu must fix the crop ratio. On save it must leave the crop in BaseActivity, start EditActivity
 * and finish.
 */
package com.calrovio.flower.crown.photo_editor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calrovio.flower.crown.photo_editor.R;
import com.edmodo.cropper.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class CropActivityV2Test {

    /**
     * A 200 by 100 picture has a 2:1 ratio, so the fitted area should be half the layout width in
     * height, and an unconstrained crop should give 2.0.
     */
    private static Bitmap bitmap() {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    private static CropActivityV2 open(String imageUri) {
        Intent intent = new Intent().putExtra("imageuri", imageUri);
        CropActivityV2 activity = Robolectric.buildActivity(CropActivityV2.class, intent).setup().get();
        // Runs everything queued on the main thread, so the checks see the screen after its posted
        // work and not just after onCreate.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static CropActivityV2 openFile() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A plain absolute path, not a file URI, is what the crop screen must accept here.
        return open(file.getAbsolutePath());
    }

    private static float cropRatio(CropActivityV2 activity) {
        Bitmap crop = ((CropImageView) activity.findViewById(R.id.iv_cropview)).getCroppedImage();
        return crop.getWidth() / (float) crop.getHeight();
    }

    /**
     * The menu only creates holders for rows that are laid out, so it scrolls first and lets
     * layout run; otherwise findViewHolderForAdapterPosition returns null.
     */
    private static void tap(RecyclerView menu, int position) {
        menu.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idled again so the click's effect on the crop view is applied before the ratio is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertFitted(CropActivityV2 activity) {
        View main = activity.findViewById(R.id.main_layout);
        View resize = activity.findViewById(R.id.rl_cropresize);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_cropper_layout).getVisibility());
        assertEquals(main.getWidth(), resize.getLayoutParams().width);
        // For example, a main layout 480 wide should give a crop area 480 by 240.
        assertEquals(main.getWidth() / 2, resize.getLayoutParams().height);
    }

    @Test
    public void showsFilePathAndContentUriFittedToMainLayout() throws IOException {
        assertFitted(openFile());

        String uri = MediaStore.Images.Media.insertImage(
                RuntimeEnvironment.getApplication().getContentResolver(), bitmap(), "photo", null);
        assertFitted(open(uri));
    }

    @Test
    public void menuLocksCropToTappedRatioAndFreeUnlocksIt() throws IOException {
        CropActivityV2 activity = openFile();
        RecyclerView menu = activity.findViewById(R.id.BottomMenuRecycleView);
        // One entry per crop_menu label, twelve in all.
        assertEquals(12, menu.getAdapter().getItemCount());

        tap(menu, 10);
        // Position 10 should lock the crop to 16:9, about 1.78; the 0.05 margin allows for
        // whole-pixel rounding of the cropped bitmap.
        assertEquals(16 / 9f, cropRatio(activity), 0.05f);
        tap(menu, 0);
        // After the free entry, the crop is back at the full picture's 2:1.
        assertEquals(2f, cropRatio(activity), 0.05f);
    }

    @Test
    public void saveHandsCropToEditorAndCloses() throws IOException {
        CropActivityV2 activity = openFile();
        activity.findViewById(R.id.saveBtn).performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        // The crop reaches EditActivity through BaseActivity's static field, not through the
        // intent.
        assertNotNull(BaseActivity.getFinalCropedImage());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeCloses() throws IOException {
        CropActivityV2 activity = openFile();
        activity.findViewById(R.id.closeBtn).performClick();
        assertTrue(activity.isFinishing());
    }
}
