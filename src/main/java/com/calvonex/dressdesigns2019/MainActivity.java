/*
 * Runs the main two-layer carousel of dress images, either every "dress" drawable or only the
 * favourites, as chosen by the "mehndi" intent extra. A top ViewPager shows the pages with a
 * carousel transformer, and a background ViewPager is scrolled along with it for a parallax
 * effect. Both use the same listItems. The page listener keeps imageId on the selected image, and
 * the favourite, save and share buttons all act on that id. onResume refreshes the favourite icon
 * because another screen may have changed the database.
 */
package com.calvonex.dressdesigns2019;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {


    private FileUtils fileUtils;
    private DatabaseHandler databaseHandler;
    private ViewPager viewpagerTop;
    private ImageButton btnFav, btnSave, btnShare;
    /**
     * 0 shows all dress drawables and 1 shows favourites from the database; it is read from the
     * "mehndi" extra.
     */
    private int catagory = 0;
    private int imageId=R.drawable.dress_001;
    private ArrayList<Integer> listItems;
    public static final String EXTRA_IMAGE="image";
    public static final String EXTRA_TRANSITION_IMAGE="image";
    public static final int ADAPTER_TYPE_TOP=1;
    public static final int ADAPTER_TYPE_BOTTOM=2;

    private ViewPager viewPagerBackground;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before initMehndiDesign and setupViewPager, which build listItems and the
        // adapters from it.
        catagory = getIntent().getIntExtra("mehndi", 0);
        databaseHandler = new DatabaseHandler(this);
        fileUtils = new FileUtils(this);
        initMehndiDesign(catagory);
        initFabMenu();
        init();
        setupViewPager();
        LinearLayout adContainer=findViewById(R.id.adContainer);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateFavourite();
    }

    private void initFabMenu() {
        btnFav = findViewById(R.id.menu_fav);
        btnSave = findViewById(R.id.menu_save);
        btnShare = findViewById(R.id.menu_share);
        btnFav.setOnClickListener(menuClickListener);
        btnSave.setOnClickListener(menuClickListener);
        btnShare.setOnClickListener(menuClickListener);
    }

    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.menu_save:
                    askForPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 100);
                    break;
                case R.id.menu_share:
                    askForPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 101);
                    break;
                case R.id.menu_fav:
                    // In favourites mode, removing an image reloads listItems from the database
                    // and rebuilds both pagers so the removed page disappears.
                    if (databaseHandler.isExists(imageId)) {
                        databaseHandler.deleteImageData(imageId);
                        btnFav.setImageResource(R.mipmap.unfav_menu);
                        if (catagory == 1) {
                            listItems = databaseHandler.getImagesIds();
                            setupViewPager();
                            updateFavourite();
                        }
                    }else {
                        // Adding is skipped when the list is empty, where imageId still holds its
                        // default rather than a shown page.
                        if(listItems.size()>0) {
                            databaseHandler.addImageData(imageId, getResources().getResourceEntryName(imageId));
                            btnFav.setImageResource(R.mipmap.fav_menu);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Called from onResume so the icon follows favourite changes made in FullScreenActivity while
     * this screen was hidden.
     */
    private void updateFavourite(){
        if (databaseHandler.isExists(imageId)) {
            btnFav.setImageResource(R.mipmap.fav_menu);
        } else {
            btnFav.setImageResource(R.mipmap.unfav_menu);
        }
    }
    private void initMehndiDesign(int catagory) {
        switch (catagory) {
            case 0:
                // Collects drawable ids whose names relate to "dress" through the static
                // DatabaseHandler helper; mode 1 uses the stored favourites.
                listItems = DatabaseHandler.getImagesIdentifiers(this, "dress");
                break;
            case 1:
                listItems = databaseHandler.getImagesIds();
                break;
        }
    }


    private int[] toPrimitive(Integer[] imagesArray) {
        int[] images = new int[imagesArray.length];
        for (int i = 0; i < imagesArray.length; i++) {
            images[i] = imagesArray[i];
        }
        return images;
    }

    private void init() {
        viewpagerTop = findViewById(R.id.viewpagerTop);
        viewPagerBackground = findViewById(R.id.viewPagerbackground);
        // Lets neighbouring pages draw outside the pager's own bounds, so they show beside the
        // current page.
        viewpagerTop.setClipChildren(false);

        // sets a margin between individual pages so there is a gap between them
        viewpagerTop.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.pager_margin));

        // Keeps three pages alive on each side of the current one, so the transformer has views to
        // move for the visible neighbours.
        viewpagerTop.setOffscreenPageLimit(3);

        viewpagerTop.setPageTransformer(false, new CarouselEffectTransformer(this));
    }

    private void setupViewPager() {
        // Both pagers share one list, so positions in the top pager map one to one onto the
        // background pager.
        MyPagerAdapter adapter = new MyPagerAdapter(this, listItems,ADAPTER_TYPE_TOP);
        viewpagerTop.setAdapter(adapter);

        MyPagerAdapter adapterBG = new MyPagerAdapter(this, listItems,ADAPTER_TYPE_BOTTOM);
        viewPagerBackground.setAdapter(adapterBG);

        viewpagerTop.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Remembers the last selected page so the background can snap to it once scrolling
            // stops.
            private int index = 0;

            @Override
            public void onPageSelected(int position) {
                index = position;
                if (listItems.size() > 0) {
                    // Each selection moves imageId to the shown image, which is what the buttons
                    // and onPermissionGranted act on.
                    imageId = listItems.get(position);
                    if (databaseHandler.isExists(imageId)) {
                        btnFav.setImageResource(R.mipmap.fav_menu);
                    } else {
                        btnFav.setImageResource(R.mipmap.unfav_menu);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int localWidth = viewPagerBackground.getWidth();

                // this will scroll viewPagerBackground in parallax effect
                viewPagerBackground.scrollTo((int) (localWidth * position + localWidth * positionOffset), 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Syncs the background's own current item once the top pager is idle, after
                    // the pixel scrolling has moved it.
                    viewPagerBackground.setCurrentItem(index);
                }
            }
        });

        if (listItems.size() > 0) {
            // Sets imageId from the current item first, since setCurrentItem below reports a
            // selection only when the position changes.
            imageId = listItems.get(viewpagerTop.getCurrentItem());
            viewpagerTop.setCurrentItem(getIntent().getIntExtra("pos", 0));
        }
    }


    public void clickEvent(View view) {
        if (view.getId() == R.id.linMain) {
            if (view.getTag() != null) {
                // The tag holds the page position that MyPagerAdapter set on linMain, so it
                // indexes listItems directly.
                int pos = Integer.parseInt(view.getTag().toString());
                Intent intent = new Intent(this, FullScreenActivity.class);
                intent.putExtra(EXTRA_IMAGE, listItems.get(pos));
                startActivity(intent);
            }
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        // Save and share do nothing on an empty list, for example when there are no favourites.
        if(listItems.size()>0) {
            switch (requestCode) {
                case 100:
                    Bitmap bitmapSave = BitmapFactory.decodeResource(getResources(), imageId);
                    String filename = getResources().getResourceEntryName(imageId);
                    fileUtils.saveImage(bitmapSave, filename);
                    break;
                case 101:
                    Bitmap bitmapShare = BitmapFactory.decodeResource(getResources(), imageId);
                    fileUtils.shareImage(bitmapShare);
                    break;
            }
        }
    }
}
