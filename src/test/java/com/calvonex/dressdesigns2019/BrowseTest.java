/*
 * Robolectric tests of browsing. In the grid, the tests check that every dress appears in order
 * and that a tap opens the full-screen view with the tapped id, which then shows an image. In the
 * carousel, they check that it opens at the "pos" extra, that both pagers hold one page per dress,
 * that pages are scaled around the centre, that the favourite icon follows the current page and
 * that a page click starts a screen with its id. favIcon is shared with FavouritesTest.
 */
package com.calvonex.dressdesigns2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    /**
     * The expected images in the expected order; page and grid positions index into this list.
     */
    static final List<Integer> DRESSES = Arrays.asList(R.drawable.dress_001, R.drawable.dress_002, R.drawable.dress_003, R.drawable.dress_004);

    static int favIcon(MainActivity activity) {
        // Reads the resource id the button's drawable was created from through its Robolectric
        // shadow, so the icon can be compared with mipmap ids.
        return shadowOf(((ImageButton) activity.findViewById(R.id.menu_fav)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void gridHoldsEveryDressAndATapShowsItFullScreen() throws Exception {
        ThumbnailActivity grid = Robolectric.buildActivity(ThumbnailActivity.class).setup().get();
        GridView gridView = grid.findViewById(R.id.gvThumbnail);
        assertEquals(DRESSES.size(), gridView.getCount());
        for (int i = 0; i < DRESSES.size(); i++) {
            assertEquals(DRESSES.get(i), gridView.getItemAtPosition(i));
        }
        // Position 2 is the third item, so the started intent must carry dress_003.
        gridView.performItemClick(gridView.getChildAt(2), 2, 0);
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(R.drawable.dress_003, intent.getIntExtra(MainActivity.EXTRA_IMAGE, 0));

        PhotoView photo = Robolectric.buildActivity(FullScreenActivity.class, intent).setup().get().findViewById(R.id.imgFull);
        // Glide decodes off the main thread, so this polls up to 500 times 20 ms, about ten
        // seconds, idling the main looper each time so Glide's posted result is delivered.
        for (int i = 0; i < 500 && photo.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(photo.getDrawable());
    }

    @Test
    public void carouselShowsEveryDressAndFollowsThePage() {
        // Storing dress_004 before launch lets the icon be checked on a stored page (3) and an
        // unstored one (2).
        new DatabaseHandler(RuntimeEnvironment.getApplication()).addImageData(R.drawable.dress_004, "dress_004");
        MainActivity carousel = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("pos", 2)).setup().get();
        ViewPager top = carousel.findViewById(R.id.viewpagerTop);
        assertEquals(DRESSES.size(), top.getAdapter().getCount());
        assertEquals(DRESSES.size(), ((ViewPager) carousel.findViewById(R.id.viewPagerbackground)).getAdapter().getCount());
        assertEquals(2, top.getCurrentItem());
        assertEquals(R.mipmap.unfav_menu, favIcon(carousel));
        // Pages are found by a tag equal to their position; the centred page has offset 0, scale
        // 1, and its neighbour offset 1 gives 1 - 0.3 × 1 = 0.7.
        assertEquals(1f, top.findViewWithTag(2).getScaleX(), 0.01f);
        assertEquals(0.7f, top.findViewWithTag(3).getScaleX(), 0.01f);

        // Jumping without smooth scrolling changes the page at once, so the icon can be checked
        // right away.
        top.setCurrentItem(3, false);
        assertEquals(R.mipmap.fav_menu, favIcon(carousel));

        top.findViewWithTag(3).performClick();
        assertEquals(R.drawable.dress_004, shadowOf(carousel).getNextStartedActivity().getIntExtra(MainActivity.EXTRA_IMAGE, 0));
    }
}
