/*
 * Shows the finished picture read from the picture_path extra and offers sharing, a share to a
 * specific app, rating and a home button, all routed through myActions by view id. Sharing writes
 * the bitmap into the media store to obtain a Uri. Banner visibility follows network availability,
 * and onResume re-runs the package check and permission verification each time the screen returns.
 * The back control and the back button both go through showdialog, whose outcome depends on the
 * static rate_type and on whether onPause has run.
 */
package com.calrovio.flower.crown.photo_editor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.calrovio.flower.crown.photo_editor.Preferences.CameraSc;
import com.calrovio.flower.crown.photo_editor.R;
import com.calrovio.flower.crown.photo_editor.app.Ads;
import com.calrovio.flower.crown.photo_editor.app.RateDialog;
import com.calrovio.flower.crown.photo_editor.permission.PermissionUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class SaveActivity extends BaseActivity {
    ImageView picture;
    Bitmap bitmap;
    private InterstitialAd mInterstitialAd;
    private Ads ads;
    /**
     * Static, so the value is shared across instances; -1 makes the next back press show an
     * interstitial leading to MainActivity and resets it to 1.
     */
    public static int rate_type = 1;
    private Boolean is_return_to_activity = false;
    private Boolean is_ads_loaded = false;
    LinearLayout noAds, ads_banner;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        checkForConsent(this, 0, null);

        picture=findViewById(R.id.picture);
        Intent intent = getIntent();
        ads = new Ads(SaveActivity.this);
        noAds = findViewById(R.id.no_ads);
        ads_banner = findViewById(R.id.ads_banner);

        // Either the placeholder or the banner container is shown, never both, depending on
        // connectivity.
        if (isNetworkConnected()) {
            noAds.setVisibility(View.GONE);
            ads_banner.setVisibility(View.VISIBLE);
        } else {
            noAds.setVisibility(View.VISIBLE);
            ads_banner.setVisibility(View.GONE);
        }
        // A missing file or undecodable image leaves the ImageView empty and bitmap null, which
        // the share buttons check.
        bitmap=setImage(intent.getStringExtra("picture_path"));
        if(bitmap!=null){
            picture.setImageBitmap(bitmap);
        }
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);



    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // True whenever the system reports an active network, without checking whether it is
        // connected.
        return cm.getActiveNetworkInfo() != null;
    }



    /**
     * A null Uri, as when media store insertion fails, makes this do nothing.
     */
    private void shareImage(Uri uri) {
        if(uri != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intent, "Share Image Using"));
        }

    }

    /**
     * Creates a new ad object on each call and shows it as soon as it loads.
     */
    public void showInterstitialAd()
    {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(interstitialRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load starts another load on the same ad object, so it keeps retrying
                // until one succeeds.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLeftApplication() {
            }
        });
    }


    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Image", null);
        // insertImage gives null on failure; null or empty results map to a null Uri.
        if (path!=null && !path.isEmpty()){
            return Uri.parse(path);
        }
        return null;
    }

    /**
     * Returns null when the file does not exist; decodeFile itself also returns null for data it
     * cannot decode.
     */
    private Bitmap setImage(String path){
        File file = new File(path);
        if(file.exists()){
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        return null;
    }


    public void back(View view) {
        showdialog();
    }

    @Override
    public void onBackPressed() {
        showdialog();
    }


    @Override
    public void onResume(){
        super.onResume();
        MobileAds.initialize(this,
                "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        // Runs the package check on every resume; a mismatch finishes this activity.
        CameraSc.cameraAllowed(this);

        Log.e(this.getClass().getSimpleName(), "onResume()");
        PermissionUtils.verifyPermission(this);
        // Resets the banner type field shared through BaseActivity.
        BaseActivity.mTypeBanner=0;

    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks that the user left this screen while no ad was loaded. After that, back closes the
        // screen without the rate dialog.
        if(!is_ads_loaded){
            is_return_to_activity=true;
        }
    }

    private void showdialog () {

        // Three outcomes: rate_type -1 shows an interstitial to MainActivity and restores
        // rate_type to 1; otherwise the rate dialog appears unless the user has left and returned,
        // in which case the screen just finishes.
        if(rate_type==-1){
            rate_type=1;
            ads.showInterstitial(MainActivity.class);
        }else if(is_return_to_activity==false) {
            try {
                RateDialog.showRateMe(this);
            } catch (Exception e) {
                startActivity(new Intent(SaveActivity.this, MainActivity.class));
                finish();
            }
        }else {
            finish();
        }

    }

    public void instagram(View view) {
        Intent launch = getPackageManager().getLaunchIntentForPackage("com.instagram.android");
        PackageManager packageManager = SaveActivity.this.context.getPackageManager();
        // Both checks must pass: the target app has a launch intent and the explicit share intent
        // resolves; a null bitmap makes the method do nothing.
        if (launch != null) {
            if(bitmap!=null) {
                if (launch.resolveActivity(packageManager) != null) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setPackage("com.instagram.android");
                    // The shared image is a fresh media store copy of the displayed bitmap,
                    // written on every tap.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, getImageUri(getApplicationContext(), bitmap));
                    shareIntent.setType("image/jpeg");
                    startActivity(shareIntent);
                }
            }
        } else {
            Toast.makeText(this, "You Must Install Instagram App",Toast.LENGTH_LONG).show();
        }
    }

    public void myActions(View view) {
        switch (view.getId()){
            case R.id.activity_save_back_img :
                finish();
                break;
            case R.id.activity_save_home_img :
                startActivity(new Intent(SaveActivity.this,MainActivity.class));
                break;
            case R.id.activity_save_share_content_imageV :
                // Each share inserts a new copy into the media store before the chooser opens.
                if (bitmap!=null) shareImage(getImageUri(SaveActivity.this, bitmap));
                break;
            case R.id.activity_save_rate_app_imageV :
                // Errors from the rate dialog are ignored here, unlike in showdialog.
                try {
                    RateDialog.showRateMe(this);
                } catch (Exception e) {
                }
                break;
            case R.id.activity_save_save_content_imageV :
                // Shows the saved message and then requests an interstitial through
                // showInterstitialAd.
                Toast.makeText(SaveActivity.this,this.getResources().getString(R.string.picture_saved),Toast.LENGTH_SHORT).show();
                showInterstitialAd();
                break;
            case R.id.instagram_btn :
                instagram(view);
                break;
            default:
                break;
        }
    }
}
