package app.video;

import com.facebook.ads.Ad;
import com.jalsaria.vflaysnackvideostatus.R;
import com.jalsaria.vflaysnackvideostatus.VFlaySelectActivity;

/** Fills the select screen's top banner when its native ad has loaded. */
public class SelectTopAdListener extends BannerAdListener {

    public final VFlaySelectActivity activity;

    public SelectTopAdListener(VFlaySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Callbacks for any ad other than the activity's current one are ignored.
        if (this.activity.topNativeAd != null && this.activity.topNativeAd == ad) {
            this.activity.topNativeAdLayout = this.activity.findViewById(R.id.native_ad_container_top);
            this.activity.headerLayout = showBanner(this.activity, this.activity.topNativeAd, this.activity.topNativeAdLayout);
        }
    }
}
