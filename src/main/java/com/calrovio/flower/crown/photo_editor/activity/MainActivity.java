/*
 * Start screen: pickPhoto asks the system picker for any image, and the chosen photo's URI is
 * passed as a string in the imageuri extra to CropActivityV2.
 */
package com.calrovio.flower.crown.photo_editor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calrovio.flower.crown.photo_editor.R;

public class MainActivity extends BaseActivity {

    /**
     * Request code checked in onActivityResult to tell this pick apart from other results.
     */
    private static final int PICK_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    public void pickPhoto(View view) {
        startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a result with no data URI starts nothing.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(this, CropActivityV2.class);
            intent.putExtra("imageuri", data.getData().toString());
            startActivity(intent);
        }
    }
}
