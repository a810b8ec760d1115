/*
 * Native ad listener for VFlayCategoryListActivity. Once the activity's current nativeAd loads, it
 * inflates the banner unit, adds it to the ad container and fills the title, social-context and
 * ad-options views. It then registers the icon and the clickable views so taps reach the ad. The
 * inflated containers are stored back in the activity's nativeAdLayout and adLayout fields.
 * Errors, clicks, impressions and media downloads are ignored.
 */
package app.video;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.jalsaria.vflaysnackvideostatus.R;
import com.jalsaria.vflaysnackvideostatus.VFlayCategoryListActivity;

import app.common.extra.helpers.Helpers;

import java.util.ArrayList;

public class VFlayCategoryAdListener implements NativeAdListener {

    public final VFlayCategoryListActivity activity;

    public VFlayCategoryAdListener(VFlayCategoryListActivity vFlayCategoryListActivity) {
        this.activity = vFlayCategoryListActivity;
    }

    /**
     * A failed load leaves the container as it was.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Callbacks for an ad object other than the activity's current one are skipped.
        if (this.activity.nativeAd != null && this.activity.nativeAd == ad) {
            // Any earlier view binding is dropped before the ad is registered on the new layout.
            this.activity.nativeAd.unregisterView();
            this.activity.nativeAdLayout = (NativeAdLayout) this.activity.findViewById(R.id.native_ad_containerbanner);
            // Not attached during inflation; the layout is added to the container on the next
            // line.
            this.activity.adLayout = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.native_banner_ad_unitmitron, this.activity.nativeAdLayout, false);
            this.activity.nativeAdLayout.addView(this.activity.adLayout);
            LinearLayout adChoicesContainer = (LinearLayout) this.activity.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(this.activity, this.activity.nativeAd, this.activity.nativeAdLayout);
            // Emptying the container first keeps a single options view at index 0 across reloads.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            AdIconView nativeAdIcon = (AdIconView) this.activity.adLayout.findViewById(R.id.native_icon_view);
            TextView nativeAdTitle = (TextView) this.activity.adLayout.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = (TextView) this.activity.adLayout.findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = (TextView) this.activity.adLayout.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = (Button) this.activity.adLayout.findViewById(R.id.native_ad_call_to_action);
            nativeAdTitle.setText(this.activity.nativeAd.getAdvertiserName());
            nativeAdSocialContext.setText(this.activity.nativeAd.getAdSocialContext());
            // Without a call to action the button is made INVISIBLE, not GONE, so the layout keeps
            // its space; the button is then appended to the returned clickable list.
            ArrayList<View> clickableViews = Helpers.setupAdViews(nativeAdCallToAction, this.activity.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE, this.activity.nativeAd, sponsoredLabel, nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            this.activity.nativeAd.registerViewForInteraction(this.activity.adLayout, nativeAdIcon, clickableViews);
        }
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
