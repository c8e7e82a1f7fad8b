/*
 * Static entry points for ads: marking requests as child-directed, adding a loading banner to a
 * layout, and requesting a full-screen ad through InterstitialAdSDK.
 */
package com.selrivio.framework;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class Banner {

    public static void setChildDitected(){
        // Copies the current global request configuration and changes only the child-directed tag,
        // so other settings are kept; it affects requests made after this call.
        RequestConfiguration requestConfiguration = MobileAds.getRequestConfiguration().toBuilder().setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE).build();
        MobileAds.setRequestConfiguration(requestConfiguration);
    }
    public static AdView setReklamaBanner(Context context, String idUnit, LinearLayout frameLayout){
        AdView mAdView = new AdView(context);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(idUnit);
        frameLayout.addView(mAdView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The view is returned already attached to the layout, while the ad loads in the
        // background.
        return mAdView;
    }
    public static InterstitialAd setReklamaBannerFullScreen(Context context, String idUnit){
        InterstitialAdSDK interstitialAdSDK=new InterstitialAdSDK();
        return interstitialAdSDK.getmInterstitialAd(context,idUnit);
    }

}
