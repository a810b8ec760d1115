/*
 * Gives the banner listeners showBanner and empty bodies for the callbacks they don't need. Each
 * subclass implements onAdLoaded, picks its container and passes its ad.
 */
package app.video;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.jalsaria.vflaysnackvideostatus.R;

import app.common.extra.helpers.Helpers;

import java.util.ArrayList;

/**
 * Fills a screen's native banner container, as VideoViewAdListener does, for the screens whose
 * listeners only differ in where the banner goes. Load failures are ignored.
 */
public abstract class BannerAdListener implements NativeAdListener {

    /**
     * Inflates the banner into the container, fills it from the ad and registers it for clicks.
     * Returns the inflated banner.
     */
    public static LinearLayout showBanner(Activity activity, NativeAd nativeAd, NativeAdLayout container) {
        // Detaches the ad from any view it was registered to, since it is registered to the new
        // banner at the end.
        nativeAd.unregisterView();
        // Inflated with the container as parent for its layout parameters but not attached, then
        // added explicitly.
        LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.native_banner_ad_unitmitron, container, false);
        container.addView(adView);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // Cleared first, so only the AdOptionsView sits in the ad choices slot.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(new AdOptionsView(activity, nativeAd, container), 0);
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_icon_view);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout doesn't shift for ads
        // without a call to action. The helper also sets the button text and the sponsored label.
        ArrayList<View> clickableViews = Helpers.setupAdViews(nativeAdCallToAction, nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE, nativeAd, sponsoredLabel, nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The icon view goes in as the ad's icon; only the title and the button take clicks.
        nativeAd.registerViewForInteraction(adView, nativeAdIcon, clickableViews);
        return adView;
    }

    /**
     * A failed load leaves the container empty.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
