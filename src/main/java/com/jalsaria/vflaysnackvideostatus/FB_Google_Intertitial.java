package com.jalsaria.vflaysnackvideostatus;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * The interstitial shown before a screen opens. Callers poll the flags: adLoaded once an ad has
 * loaded, adShown once it is displayed, adClosed once it is dismissed. On an error the flags stay
 * false, so the callers go straight on.
 */
public class FB_Google_Intertitial {
    public static volatile boolean adLoaded = false;
    public static volatile boolean adShown = false;
    public static volatile boolean adClosed = false;
    public static InterstitialAd interstitialAd;

    public static void showAd(Activity activity) {
        interstitialAd = new InterstitialAd(activity, activity.getString(R.string.Fb_Interstitial));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                adShown = true;
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                adClosed = true;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                System.out.println("interstitial: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adLoaded = true;
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }
}
