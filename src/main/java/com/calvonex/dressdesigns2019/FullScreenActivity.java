/*
 * Shows one drawable full screen with pinch zoom and a floating menu to favourite, save or share
 * it. onCreate reads the drawable id from the launching intent, keeping dress_001 when the extra
 * is missing, and loads it with Glide. The menu listeners work on that same imageId. Favourites go
 * straight to DatabaseHandler. Save and share first ask for storage permission, and
 * onPermissionGranted then acts on the request code that askForPermission was given.
 */
package com.calvonex.dressdesigns2019;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import uk.co.senab.photoview.PhotoView;

public class FullScreenActivity extends AdBasedActivity {
    private int imageId= R.drawable.dress_001;
    private DatabaseHandler databaseHandler;
    private PhotoView imgFull;
    private FileUtils fileUtils;
    private FloatingActionMenu menu;
    private FloatingActionButton btnFav,btnSave,btnShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);
        fileUtils = new FileUtils(this);
        databaseHandler = new DatabaseHandler(this);
        initFabMenu();
        imgFull = findViewById(R.id.imgFull);
        // The id is a drawable resource id, so it can be decoded with BitmapFactory and named with
        // getResourceEntryName later.
        imageId = getIntent().getIntExtra(MainActivity.EXTRA_IMAGE,imageId);
        // Transition names exist only from API 21; the shared name pairs this view with the
        // matching view on the launching screen.
        if (Build.VERSION.SDK_INT >= 21) {
            imgFull.setTransitionName(MainActivity.EXTRA_TRANSITION_IMAGE);
        }
        // Both listener callbacks resume any postponed enter transition, so the animation runs
        // whether or not the image loads.
        Glide.with(this).load(imageId)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        supportStartPostponedEnterTransition();
                        // Returning false lets Glide carry on with its normal handling, setting
                        // the error or loaded drawable into imgFull.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        supportStartPostponedEnterTransition();
                        return false;
                    }
                }).into(imgFull);
        adBannerManager.showBanner(findViewById(R.id.adContainer),getString(R.string.sunny_banner_id));
    }
    private void initFabMenu(){
        menu = findViewById(R.id.menu);
        btnFav = findViewById(R.id.menu_fav);
        btnSave = findViewById(R.id.menu_save);
        btnShare = findViewById(R.id.menu_share);
        // The favourite icon and label are refreshed on every opening, so they match the database
        // even after another screen changed it.
        menu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                if (opened) {
                    if (databaseHandler.isExists(imageId)) {
                        btnFav.setImageResource(R.mipmap.fav_menu);
                        btnFav.setLabelText("Remove From Favourite");
                    } else {
                        btnFav.setImageResource(R.mipmap.unfav_menu);
                        btnFav.setLabelText("Add To Favourite");
                    }
                }
            }
        });
        btnFav.setOnClickListener(menuClickListener);
        btnSave.setOnClickListener(menuClickListener);
        btnShare.setOnClickListener(menuClickListener);
    }
    /**
     * One listener serves all three buttons and branches on the view id.
     */
    private View.OnClickListener menuClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.menu_save:
                    // Request code 100 marks a save and 101 marks a share; onPermissionGranted
                    // matches on these same numbers.
                    askForPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 100);
                    break;
                case R.id.menu_share:
                    askForPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 101);
                    break;
                case R.id.menu_fav:
                    // Toggles membership: the image is removed if stored, otherwise stored under
                    // its resource entry name, e.g. "dress_001".
                    if (databaseHandler.isExists(imageId)) {
                        databaseHandler.deleteImageData(imageId);
                    } else {
                        databaseHandler.addImageData(imageId, getResources().getResourceEntryName(imageId));
                    }
                    break;
            }
            // Runs after every button, closing the open menu with animation; the next opening
            // re-reads the favourite state.
            menu.toggle(true);
        }
    };

    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        switch (requestCode){
            case 100:
                // Decodes the full drawable again instead of reading it from imgFull, and saves it
                // under its resource entry name.
                Bitmap bitmapSave = BitmapFactory.decodeResource(getResources(), imageId);
                String filename=getResources().getResourceEntryName(imageId);
                fileUtils.saveImage(bitmapSave,filename);
                break;
            case 101:
                Bitmap bitmapShare = BitmapFactory.decodeResource(getResources(), imageId);
                fileUtils.shareImage(bitmapShare);
                break;
        }
    }
}
