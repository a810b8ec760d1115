package app.common.extra.helpers;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.ads.NativeAd;

import java.util.ArrayList;

/** Small pieces the ad listeners and callbacks share. */
public class Helpers {

    /**
     * Sets the call-to-action button's visibility and text and the sponsored label from the ad,
     * and returns the views that respond to clicks (the title; callers add the button).
     */
    public static ArrayList<View> setupAdViews(Button callToAction, int visibility, NativeAd nativeAd,
                                               TextView sponsoredLabel, TextView title) {
        callToAction.setVisibility(visibility);
        callToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(title);
        return clickableViews;
    }
}
