// Stand-in for the ad network's native ad: it shows no ad and leaves the container empty.
package com.calvonex.dressdesigns2019;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdNativeManager {
    public static void showNativeAd(Activity activity, LinearLayout container, String adUnitId, boolean option) {
    }
}
