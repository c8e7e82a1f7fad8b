/*
 * Requests an interstitial ad with a default request and records the loaded ad, or null, in a
 * field when the load callback fires.
 */
package com.selrivio.framework;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class InterstitialAdSDK {
    private InterstitialAd mInterstitialAd;

    public InterstitialAdSDK() {}

    /**
     * The load result arrives through the callback, so the returned value is whatever the field
     * holds at return time; for a new instance that starts as null.
     */
    public InterstitialAd getmInterstitialAd(Context context, String sysID) {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(context, sysID, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                Log.i("ContentValues", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                Log.i("ContentValues", loadAdError.getMessage());
                mInterstitialAd = null;
            }
        });
        return mInterstitialAd;
    }
}
