package com.calvonex.dressdesigns2019;

import android.os.Bundle;

/**
 * A screen that shows a banner ad through its AdBannerManager.
 */
public class AdBasedActivity extends BaseActivity {
    protected AdBannerManager adBannerManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adBannerManager = new AdBannerManager(this);
    }
}
