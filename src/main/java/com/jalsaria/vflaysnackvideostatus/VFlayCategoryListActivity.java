/*
 * Sets up the categories screen with its toolbar and starts loading a native ad.
 * VFlayCategoryAdListener receives the ad callbacks with this activity. nativeAdLayout and
 * adLayout are not assigned in this class.
 */
package com.jalsaria.vflaysnackvideostatus;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import app.video.VFlayCategoryAdListener;

/** The category screen: it holds the native banner that VFlayCategoryAdListener fills. */
public class VFlayCategoryListActivity extends AppCompatActivity {

    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout adLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        setSupportActionBar(findViewById(R.id.toolbar));
        // getSupportActionBar returns a bar here only because setSupportActionBar ran just above.
        getSupportActionBar().setTitle("Categories");

        nativeAd = new NativeAd(this, getString(R.string.Fb_Native));
        nativeAd.setAdListener(new VFlayCategoryAdListener(this));
        nativeAd.loadAd();
    }
}
