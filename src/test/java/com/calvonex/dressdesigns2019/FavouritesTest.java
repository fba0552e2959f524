/*
 * Tests of storing and removing favourites from the full-screen floating menu and from the
 * carousel button. They also cover the favourites-only carousel started with the "mehndi" extra of
 * 1. The tests rely on each one starting with an empty table. They check the database through
 * their own DatabaseHandler while the activity under test opens the same file.
 */
package com.calvonex.dressdesigns2019;

import static com.calvonex.dressdesigns2019.BrowseTest.favIcon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    /**
     * JUnit creates a new instance per test, so this handler is made afresh in each test's
     * application.
     */
    private final DatabaseHandler favourites = new DatabaseHandler(RuntimeEnvironment.getApplication());

    private static MainActivity favouritesCarousel() {
        // A "mehndi" value of 1 is the extra the menu's favourites button sends, per MenuTest.
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("mehndi", 1)).setup().get();
    }

    private static int pages(MainActivity activity, int pagerId) {
        return ((ViewPager) activity.findViewById(pagerId)).getAdapter().getCount();
    }

    /** The floating menu runs its toggle listener and animations on delayed tasks. */
    private static void settle() {
        // idleFor runs every task the main looper has queued for the next second, which covers the
        // delays the menu uses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void fullScreenMenuAddsAndRemovesTheShownImage() {
        FullScreenActivity activity = Robolectric.buildActivity(FullScreenActivity.class,
                new Intent().putExtra(MainActivity.EXTRA_IMAGE, R.drawable.dress_002)).setup().get();
        FloatingActionMenu menu = activity.findViewById(R.id.menu);
        FloatingActionButton fav = activity.findViewById(R.id.menu_fav);
        // Opening without animation still needs settle, because the label is set by the delayed
        // toggle listener.
        menu.open(false);
        settle();
        // The label reflects whether the shown image is stored, so it reads Add before the first
        // click.
        assertEquals("Add To Favourite", fav.getLabelText());
        fav.performClick();
        assertTrue(favourites.isExists(R.drawable.dress_002));
        // Lets the menu finish closing after the click before it is opened again.
        settle();

        menu.open(false);
        settle();
        assertEquals("Remove From Favourite", fav.getLabelText());
        fav.performClick();
        assertFalse(favourites.isExists(R.drawable.dress_002));
    }

    @Test
    public void carouselButtonAddsAndRemovesTheCurrentImage() {
        // With no extras the carousel starts on the first dress, so one click stores only
        // dress_001.
        MainActivity carousel = Robolectric.buildActivity(MainActivity.class).setup().get();
        carousel.findViewById(R.id.menu_fav).performClick();
        assertEquals(Collections.singletonList(R.drawable.dress_001), favourites.getImagesIds());
        assertEquals(R.mipmap.fav_menu, favIcon(carousel));
        carousel.findViewById(R.id.menu_fav).performClick();
        assertFalse(favourites.isExists(R.drawable.dress_001));
        assertEquals(R.mipmap.unfav_menu, favIcon(carousel));
    }

    @Test
    public void favouritesCarouselHoldsStoredImagesOldestFirst() {
        favourites.addImageData(R.drawable.dress_003, "dress_003");
        favourites.addImageData(R.drawable.dress_001, "dress_001");
        // Rows come back by insertion order, not by image id: dress_003 was added first and so
        // comes first.
        assertEquals(Arrays.asList(R.drawable.dress_003, R.drawable.dress_001), favourites.getImagesIds());
        MainActivity carousel = favouritesCarousel();
        assertEquals(2, pages(carousel, R.id.viewpagerTop));
        // The carousel opens on its first page, dress_003, so the click removes that one.
        carousel.findViewById(R.id.menu_fav).performClick();
        assertEquals(Collections.singletonList(R.drawable.dress_001), favourites.getImagesIds());
        // Both pagers drop the removed page, going from 2 to 1.
        assertEquals(1, pages(carousel, R.id.viewpagerTop));
        assertEquals(1, pages(carousel, R.id.viewPagerbackground));
    }

    @Test
    public void emptyFavouritesStoreNothing() {
        MainActivity carousel = favouritesCarousel();
        assertEquals(0, pages(carousel, R.id.viewpagerTop));
        assertEquals(0, pages(carousel, R.id.viewPagerbackground));
        // With no pages there is no current image, so the click must store nothing.
        carousel.findViewById(R.id.menu_fav).performClick();
        assertTrue(favourites.getImagesIds().isEmpty());
    }
}
