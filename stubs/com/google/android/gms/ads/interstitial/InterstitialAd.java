/* Stand-in for the Google Mobile Ads service, which is not served here: it shows no ads. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

/** No interstitial ever loads: every load ends in onAdFailedToLoad. */
public class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        callback.onAdFailedToLoad(new LoadAdError("No ads in the stand-in"));
    }

    public void show(Activity activity) {
    }
}
