/*
 * Encodes a bitmap as a JPEG at quality 95 through writeJpeg, which both the save and the share
 * paths use. Saving writes into a per-app folder under the shared Pictures directory and reports
 * success or failure in a toast. Sharing writes to a fixed file in the app cache and hands a
 * FileProvider content Uri to the chooser. For that, the authority built from the package name
 * must match a provider declared with a path that covers the cache's shared folder.
 */
package com.calvonex.dressdesigns2019;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves an image into the public Pictures folder, or shares it through the FileProvider.
 */
public class FileUtils {
    private final Context context;

    public FileUtils(Context context) {
        this.context = context;
    }

    /**
     * Writes the bitmap as filename.jpg into a folder named after the app in Pictures.
     */
    public void saveImage(Bitmap bitmap, String filename) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.getString(R.string.app_name));
        try {
            // FileOutputStream truncates an existing file, so saving the same name twice replaces
            // the earlier picture.
            writeJpeg(bitmap, new File(folder, filename + ".jpg"));
            Toast.makeText(context, R.string.image_saved, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(context, R.string.save_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the bitmap into the cache and offers its content Uri to a chooser of ACTION_SEND.
     */
    public void shareImage(Bitmap bitmap) {
        // There is one fixed file name, so each share overwrites the previous shared image.
        File file = new File(new File(context.getCacheDir(), "shared"), "image.jpg");
        try {
            writeJpeg(bitmap, file);
        } catch (IOException e) {
            Toast.makeText(context, R.string.save_failed, Toast.LENGTH_SHORT).show();
            // Returning here means no chooser starts when the file could not be written.
            return;
        }
        // getUriForFile throws IllegalArgumentException when the file lies outside the provider's
        // configured roots.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without the read grant, the app the user picks could not open the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
    }

    private static void writeJpeg(Bitmap bitmap, File file) throws IOException {
        File folder = file.getParentFile();
        // An existing folder skips mkdirs; mkdirs returning false means the folder could not be
        // made.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        // try-with-resources closes the stream even when encoding fails and an exception is
        // thrown.
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                throw new IOException("Cannot encode " + file);
            }
        }
    }
}
