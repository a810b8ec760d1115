package app.video;

import com.facebook.ads.Ad;
import com.jalsaria.vflaysnackvideostatus.R;
import com.jalsaria.vflaysnackvideostatus.VFlaySelectActivity;

/** Fills the select screen's bottom banner when its native ad has loaded. */
public class SelectBottomAdListener extends BannerAdListener {

    public final VFlaySelectActivity activity;

    public SelectBottomAdListener(VFlaySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Callbacks for any ad other than the activity's current one are ignored.
        if (this.activity.bottomNativeAd != null && this.activity.bottomNativeAd == ad) {
            this.activity.bottomNativeAdLayout = this.activity.findViewById(R.id.native_ad_container_bottom);
            this.activity.footerLayout = showBanner(this.activity, this.activity.bottomNativeAd, this.activity.bottomNativeAdLayout);
        }
    }
}
