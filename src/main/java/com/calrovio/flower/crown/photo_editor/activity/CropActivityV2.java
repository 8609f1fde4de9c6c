/*
 * Lets the user crop an image passed in the imageuri extra and hands the result to the editing
 * screen. onCreate builds the aspect-ratio menu and finds views through initCrop, initializes the
 * image loader, then loads the image synchronously and calls setCropLayout. setCropLayout waits
 * for layout so it can size the crop area to fit the screen. A menu tap centres the item and
 * switches the crop view between free and fixed ratios; saving stores the cropped bitmap on
 * BaseActivity and opens EditActivity through Ads.
 */
package com.calrovio.flower.crown.photo_editor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.edmodo.cropper.CropImageView;
import com.calrovio.flower.crown.photo_editor.Interface.bottomMenuItemClickListener;
import com.calrovio.flower.crown.photo_editor.R;
import com.calrovio.flower.crown.photo_editor.adapter.BottomMenuAdapter;
import com.calrovio.flower.crown.photo_editor.app.Ads;
import com.calrovio.flower.crown.photo_editor.constants.Constants;
import com.calrovio.flower.crown.photo_editor.model.BottomMenuModel;
import com.calrovio.flower.crown.photo_editor.model.MenuLoad;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CropActivityV2 extends AppCompatActivity {


    /**
     * Shared display options used for both the content and file loading paths.
     */
    public DisplayImageOptions options = Constants.options;
    CropImageView iv_cropimage;
    RelativeLayout rl_cropper_layout, rl_cropresize, main_layout;
    ImageView btnClose, btnSave;
    private ImageLoader imageLoader;
    private RecyclerView BottomMenuRecyclerView;
    private BottomMenuAdapter mbottomMenuAdapter;
    private List<BottomMenuModel> BottomMenuList = new ArrayList<>();
    private RelativeLayout ration_16_9, ration_9_16, ration_1_1, ration_free, ration_3_2;
    LinearLayoutManager horizontalLayoutManager;
    private Ads ads;
    /**
     * Full-size decoded image; the crop view receives a scaled copy.
     */
    Bitmap origBitmap;


    /**
     * The view's child position drives scrolling, while the adapter position picks the menu entry.
     */
    bottomMenuItemClickListener listener = new bottomMenuItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            int itemPosition = BottomMenuRecyclerView.getChildPosition(v);

            // centre the clicked item inside the menu
            int moveToPosition = BottomMenuRecyclerView.getWidth() / 2 - (v.getWidth() / 2);

            // The offset puts the item's middle at the menu's middle: a 1080 px menu and a 200 px
            // item give 540 - 100 = 440.
            horizontalLayoutManager.scrollToPositionWithOffset(itemPosition, moveToPosition);



            // Item id 1 frees the ratio; ids 2 to 12 lock it to the width-to-height pair in each
            // case, so id 11 gives 16:9. Ids outside 1 to 12 leave the crop view unchanged.
            switch (BottomMenuList.get(position).getItemId()) {
                case 1:
                    iv_cropimage.setFixedAspectRatio(false);
                    break;
                case 2:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(1, 1);
                    break;
                case 3:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(2, 1);
                    break;
                case 4:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(3, 2);
                    break;
                case 5:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(2, 3);
                    break;
                case 6:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(4, 3);
                    break;
                case 7:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(5, 4);
                    break;
                case 8:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(4, 5);
                    break;
                case 9:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(7, 5);
                    break;
                case 10:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(5, 7);
                    break;
                case 11:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(16, 9);
                    break;
                case 12:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(9, 16);
                    break;

            }
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_v2);

        // initCrop must run first because it assigns imageLoader and the views used just below.
        initCrop();
        ads = new Ads(getApplicationContext());

        // The loader must be initialized before loadImageSync further down.
        imageLoader.init(ImageLoaderConfiguration.createDefault(CropActivityV2.this));
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null crop ends the screen without opening the editor.
                if(iv_cropimage.getCroppedImage()==null){
                    finish();
                    return;
                }
                // The bitmap travels through a static field on BaseActivity rather than through
                // intent extras.
                BaseActivity.setFinalCropedImage(iv_cropimage.getCroppedImage());
                Intent intent = new Intent(CropActivityV2.this, EditActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The editor is started by way of Ads.showInterstitial, and this screen finishes
                // immediately after the call.
                ads.showInterstitial(intent);
                finish();

            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        String orignalPath;
        orignalPath = getIntent().getStringExtra("imageuri");

        if (orignalPath.contains("content")) {
            origBitmap = imageLoader.loadImageSync(orignalPath, options);
        } else
            origBitmap = imageLoader.loadImageSync("file://" + orignalPath, options);

        // A null bitmap makes setCropLayout do nothing, so no image is placed.
        setCropLayout(origBitmap);

    }


    /**
     * Fits the bitmap inside main_layout keeping its aspect ratio, then sizes and centres the crop
     * container to the scaled image and reveals the cropper.
     */
    private void setCropLayout(final Bitmap bitmap) {
        if (bitmap != null) {

            // Posting delays the work until main_layout has been laid out, so its width and height
            // are available.
            main_layout.post(new Runnable() {
                @Override
                public void run() {
                    int w, h;
                    float selectedRatio = (main_layout.getWidth() * 1.0f) / (main_layout.getHeight() * 1.0f);
                    float orignalRatio = (bitmap.getWidth() * 1.0f) / (bitmap.getHeight() * 1.0f);

                    // When the layout is relatively wider than the image, height is the limit: a
                    // 1080x1500 layout (0.72) and a 1000x2000 image (0.5) give h = 1500, w = 1500
                    // * 1000 / 2000 = 750.
                    if (selectedRatio > orignalRatio) {
                        h = main_layout.getHeight();
                        // Zero sizes would divide by zero or request a zero-size bitmap, so the
                        // screen closes instead.
                        if (h == 0 || bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {
                            finish();
                            return;
                        }
                        w = h * bitmap.getWidth() / bitmap.getHeight();
                    } else {
                        // Otherwise width is the limit: the same layout with a 2000x1000 image
                        // gives w = 1080, h = 1080 * 1000 / 2000 = 540.
                        w = main_layout.getWidth();
                        if (w == 0 || bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {
                            finish();
                            return;
                        }
                        h = w * bitmap.getHeight() / bitmap.getWidth();
                    }

                    // Scaled without filtering; the container gets the same size, so it and the
                    // image share dimensions.
                    Bitmap temp = Bitmap.createScaledBitmap(bitmap, w, h, false);
                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(w, h);
                    param.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                    rl_cropresize.setLayoutParams(param);
                    iv_cropimage.setImageBitmap(temp);

                    // Shown and raised only after sizing, so the cropper appears at its final
                    // size.
                    rl_cropper_layout.setVisibility(View.VISIBLE);
                    rl_cropper_layout.bringToFront();

                }
            });
        }
    }


    /**
     * Sets up the menu, takes the ImageLoader singleton and looks up the views used by onCreate
     * and setCropLayout.
     */
    public void initCrop() {
        loadMenu();
        imageLoader = ImageLoader.getInstance();
        iv_cropimage = findViewById(R.id.iv_cropview);
        main_layout = findViewById(R.id.main_layout);
        rl_cropper_layout = findViewById(R.id.rl_cropper_layout);

        btnClose = findViewById(R.id.closeBtn);
        btnSave = findViewById(R.id.saveBtn);

        rl_cropresize = findViewById(R.id.rl_cropresize);
    }

    private void loadMenu() {

        // Supplies the crop menu entries whose item ids the click listener switches on.
        MenuLoad menuLoad = new MenuLoad(this);

        BottomMenuRecyclerView = findViewById(R.id.BottomMenuRecycleView);
        // The adapter receives BottomMenuList while it is still empty; entries are added below and
        // announced with notifyDataSetChanged.
        mbottomMenuAdapter = new BottomMenuAdapter(getApplicationContext(), BottomMenuList, listener);


        //LayoutHorizontalScroll
        horizontalLayoutManager
                = new LinearLayoutManager(CropActivityV2.this, LinearLayoutManager.HORIZONTAL, false);
        BottomMenuRecyclerView.setLayoutManager(horizontalLayoutManager);
        BottomMenuRecyclerView.setAdapter(mbottomMenuAdapter);
        //load menu from list
        BottomMenuList.addAll(menuLoad.getBottomMenuCropList());
        mbottomMenuAdapter.notifyDataSetChanged();
    }


    /**
     * Inserts the bitmap into the media store with the title Title and parses the returned string
     * into a Uri.
     */
    private Uri getImageUri(Context inContext, Bitmap myBitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), myBitmap, "Title", null);
        return Uri.parse(path);
    }


}
