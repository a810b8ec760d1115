package com.jalsaria.vflaysnackvideostatus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

public class VFlaySplashScreen extends AppCompatActivity {
    private final Handler handler = new Handler();

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        AudienceNetworkAds.initialize(this);

        // The SDK must be initialized first. Inside the ad process the method returns without
        // scheduling navigation.
        if(AudienceNetworkAds.isInAdsProcess(this)){
            return;
        }
        AdSettings.setMultiprocessSupportMode(AdSettings.MultiprocessSupportMode.MULTIPROCESS_SUPPORT_MODE_OFF);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        // After 3000 ms the home screen opens and the splash finishes, so Back cannot return to it.
        handler.postDelayed(new Runnable(){
            public void run() {
                startActivity(new Intent(VFlaySplashScreen.this, VFlayHomeActivity.class));
                finish();
            }
        }, 3000 /**Time Delay for Splash*/);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A splash recreated meanwhile (e.g. on rotation) posts its own delay.
        handler.removeCallbacksAndMessages(null);
    }
}
