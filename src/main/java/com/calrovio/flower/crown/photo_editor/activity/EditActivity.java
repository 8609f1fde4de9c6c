/*
 * Screen that shows the crop held in BaseActivity. On save it writes the crop to a new PNG file
 * and hands that file's path to SaveActivity in the picture_path extra.
 */
package com.calrovio.flower.crown.photo_editor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.calrovio.flower.crown.photo_editor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class EditActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        ((ImageView) findViewById(R.id.edit_image)).setImageBitmap(getFinalCropedImage());
    }

    /**
     * Writes the crop as a PNG under the app's pictures folder and opens SaveActivity with its path.
     */
    public void save(View view) {
        // The millisecond timestamp gives each save its own file name rather than overwriting the
        // last one.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photo_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            getFinalCropedImage().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // An IOException from the stream stops here: SaveActivity is not opened and the user
            // stays on this screen.
            return;
        }
        Intent intent = new Intent(this, SaveActivity.class);
        intent.putExtra("picture_path", file.getAbsolutePath());
        startActivity(intent);
    }
}
