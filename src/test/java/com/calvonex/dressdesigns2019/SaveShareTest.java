/*
 * Tests of saving and sharing from the full-screen view and the carousel. Saving must wait for
 * WRITE_EXTERNAL_STORAGE and then write a JPEG named after the image into the Pictures folder.
 * Sharing must start a chooser wrapping an ACTION_SEND whose stream is a readable content Uri.
 * Results are checked by decoding the written image and comparing its size with the original
 * resource.
 */
package com.calvonex.dressdesigns2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * Native graphics make Bitmap compress and decode produce real pixel data, so written files can be
 * decoded and measured.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** FileProvider keeps each authority's roots in a static cache that outlives a test's own folders. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // getDeclaredField throws when the field is absent, so the failure shows up in setup of
        // every test rather than as a wrong result.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static File saved(String name) {
        // The path the test expects the save to produce: a subfolder of Pictures holding the image
        // name plus .jpg.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Dress Designs/" + name + ".jpg");
    }

    private static void grantStorage() {
        // Granting up front makes askForPermission's check pass, so save and share run at once
        // without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    private static void assertSameSize(Activity activity, int imageId, Bitmap bitmap) {
        // Only width and height are compared, because JPEG encoding is lossy and pixels may
        // differ.
        Bitmap original = BitmapFactory.decodeResource(activity.getResources(), imageId);
        assertEquals(original.getWidth(), bitmap.getWidth());
        assertEquals(original.getHeight(), bitmap.getHeight());
    }

    private static FullScreenActivity fullScreen(int imageId) {
        return Robolectric.buildActivity(FullScreenActivity.class, new Intent().putExtra(MainActivity.EXTRA_IMAGE, imageId)).setup().get();
    }

    /** Returns the stream of the ACTION_SEND that the started chooser wraps. */
    private static Uri sharedStream(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the wrapped ACTION_SEND in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void fullScreenSavesOnlyOncePermissionIsGranted() {
        FullScreenActivity activity = fullScreen(R.drawable.dress_002);
        activity.findViewById(R.id.menu_save).performClick();
        // A denied result fails the grantResults[0] check, so onPermissionGranted is not called
        // and nothing is written.
        activity.onRequestPermissionsResult(100, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(saved("dress_002").exists());

        // The same code with a grant now reaches onPermissionGranted, which saves the image and
        // shows the toast.
        activity.onRequestPermissionsResult(100, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertSameSize(activity, R.drawable.dress_002, BitmapFactory.decodeFile(saved("dress_002").getPath()));
        assertEquals(activity.getString(R.string.image_saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullScreenSharesTheImage() throws Exception {
        grantStorage();
        FullScreenActivity activity = fullScreen(R.drawable.dress_003);
        activity.findViewById(R.id.menu_share).performClick();
        // Opening the Uri through the content resolver proves the provider serves the shared file.
        try (InputStream in = activity.getContentResolver().openInputStream(sharedStream(activity))) {
            assertSameSize(activity, R.drawable.dress_003, BitmapFactory.decodeStream(in));
        }
    }

    @Test
    public void carouselSavesAndSharesTheCurrentPage() {
        grantStorage();
        // Position 1 is dress_002, so the saved file carries that name.
        MainActivity carousel = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("pos", 1)).setup().get();
        carousel.findViewById(R.id.menu_save).performClick();
        assertTrue(saved("dress_002").exists());
        carousel.findViewById(R.id.menu_share).performClick();
        // The content scheme shows the image went out through the FileProvider rather than as a
        // file path.
        assertEquals("content", sharedStream(carousel).getScheme());
    }

    @Test
    public void emptyFavouritesSaveAndShareNothing() {
        grantStorage();
        MainActivity carousel = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("mehndi", 1)).setup().get();
        carousel.findViewById(R.id.menu_save).performClick();
        carousel.findViewById(R.id.menu_share).performClick();
        assertFalse(saved("dress_001").exists());
        // A null next activity shows neither a chooser nor any other screen was started.
        assertNull(shadowOf(carousel).getNextStartedActivity());
    }
}
