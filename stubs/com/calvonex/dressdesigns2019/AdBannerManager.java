// Stand-in for the ad network's banner: it shows no ad and leaves the container empty.
package com.calvonex.dressdesigns2019;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdBannerManager {
    public AdBannerManager(Activity activity) {
    }

    public void showBanner(LinearLayout container, String adUnitId) {
    }
}
