/*
 * Start screen with a native ad and three buttons. One opens the thumbnail grid, one opens
 * MainActivity in favourites mode by putting 1 in the "mehndi" extra, and one opens the privacy
 * policy. Back shows an exit dialog instead of closing the screen.
 */
package com.calvonex.dressdesigns2019;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

public class MenuActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        LinearLayout adContainer = findViewById(R.id.adContainer);
        AdNativeManager.showNativeAd(this,adContainer,getString(R.string.native_ad_id),false);
    }

    /**
     * Dispatches on the clicked view's id; ids outside the three cases are ignored.
     */
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.btnDress:
                startActivity(new Intent(MenuActivity.this, ThumbnailActivity.class));
                break;
            case R.id.btnFavourite:
                Intent intentFav = new Intent(this, MainActivity.class);
                intentFav.putExtra("mehndi", 1);
                startActivity(intentFav);
                break;
            case R.id.btnPrivacy:
                openPrivacyPolicy();
                break;
        }
    }
    /**
     * Back never finishes directly; showAppExitDialog decides.
     */
    @Override
    public void onBackPressed() {
        showAppExitDialog();
    }
}
