/*
 * Offers two buttons, each of which first shows an interstitial through
 * FB_Google_Intertitial.showAd and then polls its shared static flags adLoaded and adClosed on a
 * java.util.Timer. If no ad is loaded at a tick, navigation happens at once; if one is loaded, the
 * timer keeps ticking until adClosed turns true. Before navigating, both flags are reset to false
 * and the timer is cancelled. One button and Start open VFlayMainActivity; the other opens
 * VFlayDownloadedListActivity with extras. Two native ads are also requested, each with its own
 * listener class.
 */
package com.jalsaria.vflaysnackvideostatus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import app.video.SelectTopAdListener;
import app.video.SelectBottomAdListener;

import java.util.Timer;
import java.util.TimerTask;

public class VFlaySelectActivity extends AppCompatActivity {
    public LinearLayout vfolauButton,downloadButton;
    public NativeAd topNativeAd;
    public NativeAdLayout topNativeAdLayout;
    public NativeAd bottomNativeAd;
    public NativeAdLayout bottomNativeAdLayout;
    public LinearLayout headerLayout,footerLayout;
    public Intent downloadIntent;
    /**
     * originalType stays empty in this code, so the ori_type extra is always an empty string.
     */
    public String downloadType,typeKey,originalType="";


    /**
     * Same ad-then-navigate flow as the first button's listener, taking a View parameter.
     */
    public void Start(View view) {
        FB_Google_Intertitial.showAd(this);
        final Timer timer = new Timer();
        // Fixed-rate ticks start at once and repeat every 3 ms on the Timer's own background
        // thread, until one branch cancels it.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (FB_Google_Intertitial.adLoaded) {
                    if (FB_Google_Intertitial.adClosed) {
                        System.out.println("" + FB_Google_Intertitial.adClosed + "jjjjjjjjjjjjjjjjj");
                        // Both flags go back to false, so the next showAd is polled from a clean
                        // state instead of finding the old adClosed still true.
                        FB_Google_Intertitial.adClosed = false;
                        FB_Google_Intertitial.adLoaded = false;
                        // Cancelling before startActivity stops further ticks, so one timer
                        // launches the screen only once.
                        timer.cancel();
                        startActivity(new Intent(VFlaySelectActivity.this, VFlayMainActivity.class));
                    } else {
                        System.out.println("" + FB_Google_Intertitial.adClosed + "jjjjjjjjj");
                    }
                } else {
                    FB_Google_Intertitial.adClosed = false;
                    FB_Google_Intertitial.adLoaded = false;
                    timer.cancel();
                    startActivity(new Intent(VFlaySelectActivity.this, VFlayMainActivity.class));
                }
            }
        }, 0, 3);

    }


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);

        vfolauButton=findViewById(R.id.vfolau);
        downloadButton=findViewById(R.id.download);


        vfolauButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FB_Google_Intertitial.showAd(VFlaySelectActivity.this);
                final Timer timer = new Timer();
                // Same 3 ms polling as in Start, with the same two exits to VFlayMainActivity.
                timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        if (FB_Google_Intertitial.adLoaded) {
                            if (FB_Google_Intertitial.adClosed) {
                                System.out.println("" + FB_Google_Intertitial.adClosed + "jjjjjjjjjjjjjjjjj");
                                FB_Google_Intertitial.adClosed = false;
                                FB_Google_Intertitial.adLoaded = false;
                                timer.cancel();
                                startActivity(new Intent(VFlaySelectActivity.this, VFlayMainActivity.class));
                            } else {
                                System.out.println("" + FB_Google_Intertitial.adClosed + "jjjjjjjjj");
                            }
                        } else {
                            FB_Google_Intertitial.adClosed = false;
                            FB_Google_Intertitial.adLoaded = false;
                            timer.cancel();
                            startActivity(new Intent(VFlaySelectActivity.this, VFlayMainActivity.class));
                        }
                    }
                }, 0, 3);

            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FB_Google_Intertitial.showAd(VFlaySelectActivity.this);
                final Timer timer = new Timer();
                // Same polling as the other button; both exits build the same intent with the same
                // extras.
                timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        if (FB_Google_Intertitial.adLoaded) {
                            if (FB_Google_Intertitial.adClosed) {
                                System.out.println("" + FB_Google_Intertitial.adClosed + "jjjjjjjjjjjjjjjjj");
                                FB_Google_Intertitial.adClosed = false;
                                FB_Google_Intertitial.adLoaded = false;
                                timer.cancel();
                                downloadIntent=new Intent(VFlaySelectActivity.this, VFlayDownloadedListActivity.class);
                                // The extras are from "1", type "1" and ori_type; typeKey and
                                // downloadType are set to match but not read here.
                                downloadIntent.putExtra("from","1");
                                typeKey="type";
                                downloadType="1";
                                downloadIntent.putExtra("type","1");
                                downloadIntent.putExtra("ori_type",originalType);
                                startActivity(downloadIntent);
                            } else {
                                System.out.println("" + FB_Google_Intertitial.adClosed + "jjjjjjjjj");
                            }
                        } else {
                            FB_Google_Intertitial.adClosed = false;
                            FB_Google_Intertitial.adLoaded = false;
                            timer.cancel();
                            downloadIntent=new Intent(VFlaySelectActivity.this, VFlayDownloadedListActivity.class);
                            downloadIntent.putExtra("from","1");
                            typeKey="type";
                            downloadType="1";
                            downloadIntent.putExtra("type","1");
                            downloadIntent.putExtra("ori_type",originalType);
                            startActivity(downloadIntent);
                        }
                    }
                }, 0, 3);
            }
        });

        // Both native ads use the same placement string, and each passes this activity to its own
        // listener class.
        topNativeAd=new NativeAd(this,getString(R.string.Fb_Native));
        topNativeAd.setAdListener(new SelectTopAdListener(this));
        topNativeAd.loadAd();

        bottomNativeAd=new NativeAd(this,getResources().getString(R.string.Fb_Native));
        bottomNativeAd.setAdListener(new SelectBottomAdListener(this));
        // loadAd returns immediately; results arrive later through the listener set just above.
        bottomNativeAd.loadAd();

    }

}
