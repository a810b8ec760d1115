package app.video;

import com.facebook.ads.Ad;
import com.jalsaria.vflaysnackvideostatus.R;
import com.jalsaria.vflaysnackvideostatus.VFlayProfileActivity;

/** Fills the profile's native banner container when its native ad has loaded. */
public class ProfileNativeAdListener extends BannerAdListener {

    public final VFlayProfileActivity activity;

    public ProfileNativeAdListener(VFlayProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Callbacks for any ad other than the activity's current one are ignored.
        if (this.activity.nativeAd != null && this.activity.nativeAd == ad) {
            this.activity.adLayout = this.activity.findViewById(R.id.native_ad_containerbanner);
            showBanner(this.activity, this.activity.nativeAd, this.activity.adLayout);
        }
    }
}
