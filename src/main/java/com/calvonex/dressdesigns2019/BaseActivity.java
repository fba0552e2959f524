/*
 * Gives every screen built on it a privacy-policy link, an exit confirmation and a two-step
 * permission flow. A caller names the work with a requestCode in askForPermission, and a subclass
 * overrides onPermissionGranted to run it. That hook is reached either at once, when the
 * permission is already held, or later from onRequestPermissionsResult once the user allows it.
 */
package com.calvonex.dressdesigns2019;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Common screen behaviour: the privacy policy, the exit dialog and runtime permissions.
 */
public class BaseActivity extends AppCompatActivity {

    public void openPrivacyPolicy() {
        // The address comes from a string resource, so changing the policy page needs no code
        // change, and the system picks the app that opens it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url))));
    }

    public void showAppExitDialog() {
        // The No button has a null listener, so it only dismisses the dialog and the screen stays
        // open.
        new AlertDialog.Builder(this)
                .setMessage(R.string.exit_question)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only Yes closes the screen; a tap outside the dialog cancels it like No.
                        finish();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    /**
     * Runs onPermissionGranted(requestCode) at once when the permission is held, else asks for it.
     */
    public void askForPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted(requestCode);
        } else {
            // The answer arrives asynchronously in onRequestPermissionsResult with the same
            // requestCode, which is how the later callback knows which work to resume.
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read because askForPermission requests a single permission; an
        // empty array, as on a cancelled request, or a denial calls nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted(requestCode);
        }
    }

    /**
     * Called once the permission asked for with requestCode is held.
     */
    public void onPermissionGranted(int requestCode) {
    }
}
