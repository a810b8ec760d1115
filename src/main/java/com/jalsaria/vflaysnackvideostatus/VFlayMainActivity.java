/*
 * Runs the main screen: a two-page pager with a tab strip, an icon button that switches between
 * the pages, and an upload button that sends users with no stored "u_id" through the login screen
 * first. onCreate finds the views, queues an app-update request, starts a native ad load, logs
 * signing-key hashes, builds the push-registration receiver and wires the upload button. setupTabs
 * reads the views onCreate found, so it has to run after onCreate. The receiver is registered in
 * onResume and removed in onPause, so it only reacts while the screen is in the foreground.
 */
package com.jalsaria.vflaysnackvideostatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import app.video.AppUpdateCallback;
import app.video.MainNativeAdListener;
import app.video.RegistrationCallback;
import app.video.data.ApiClient;
import app.video.data.ImagePicker;
import app.video.data.ReportApi;
import app.video.model.TabItem;
import app.video.pager.TabPagerAdapter;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VFlayMainActivity extends AppCompatActivity {

    /**
     * setupTabs appends to this list without clearing it, so it gains two items on every call.
     */
    public ArrayList<TabItem> tabItems = new ArrayList<>();
    public TabPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public LinearLayout drawerContainer;
    public FloatingActionButton uploadFab;
    /**
     * Built in onCreate, registered in onResume and unregistered in onPause.
     */
    public BroadcastReceiver registrationReceiver;
    /**
     * The receiver reads this only after onResume registers it, and by then onCreate has already
     * assigned it, although the receiver is built first.
     */
    public ImagePicker prefs;
    public NativeAdLayout adLayout;
    public NativeAd nativeAd;
    public ImageView changeTabButton;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==101 && !prefs.getValue("u_id").equals("")){
            Intent intent = new Intent(VFlayMainActivity.this, UploadVideoActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the activity directly and does not call the superclass handler.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // Views are looked up through the window's decor view, which works only because
        // setContentView has already inflated the layout.
        View view = getWindow().getDecorView();
        viewPager = (ViewPager)view.findViewById(R.id.view_pager_main);
        tabLayout = (TabLayout)view.findViewById(R.id.tab_layout_main);

        LinearLayout drawerLayout = (LinearLayout) view.findViewById(R.id.drawer_layout);
        uploadFab = (FloatingActionButton)view.findViewById(R.id.fab_upload);
        changeTabButton = (ImageView)view.findViewById(R.id.changetab);



        // Runs in the background; AppUpdateCallback gets this activity to act on the reply.
        ApiClient.getClient().create(ReportApi.class).appUpdate("app_update").enqueue(new AppUpdateCallback(this));

        // The ad unit id comes from a string resource, and the ad loads asynchronously into
        // MainNativeAdListener.
        nativeAd = new NativeAd(this, getResources().getString(R.string.Fb_Native));
        nativeAd.setAdListener(new MainNativeAdListener(this));

        // Request an ad
        nativeAd.loadAd();

        // Logs a fresh random UUID on each creation; nothing stores it.
        Log.e("uuid",UUID.randomUUID().toString());


        // For each signing certificate of the named package, logs the Base64 of its SHA (SHA-1)
        // digest. If that package is not installed, NameNotFoundException is caught, nothing is
        // logged, and setup continues.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.makewellvideostatus",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // sends the push registration id to the server once registration completes
        registrationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Both filters registered in onResume deliver to this receiver, but only the
                // "registrationComplete" action does any work; "pushNotification" broadcasts fall
                // through.
                if(intent.getAction().equals("registrationComplete")){
                    final String regId = prefs.getValue("regId");
                    // An empty stored regId means there is no token to send yet.
                    if(!regId.equals("")){
                        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                                Settings.Secure.ANDROID_ID);

                        // builds the shared client if it does not exist yet
                        if (ApiClient.retrofit == null) {
                            // When the shared static field is already set, that client and its own
                            // base URL are reused, and this builder is skipped.
                            Retrofit.Builder builder = new Retrofit.Builder()
                                    .baseUrl("https://api.example/videostatus/firenotification/");
                            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                            // 36000 seconds is ten hours, for both the read and the connect
                            // timeout.
                            clientBuilder.readTimeout(36000L, TimeUnit.SECONDS);
                            clientBuilder.connectTimeout(36000L, TimeUnit.SECONDS);
                            ApiClient.retrofit = builder.client(clientBuilder.build()).addConverterFactory(GsonConverterFactory.create()).build();
                        }

                        // The token and ANDROID_ID are sent as strings, and RegistrationCallback
                        // gets this activity to handle the reply.
                        ApiClient.retrofit.create(ReportApi.class).registerToken(regId+"",""+android_id).enqueue(new RegistrationCallback(VFlayMainActivity.this));
                    }
                }
            }
        };

        // Keeps "1.0" if looking up this app's own package info fails.
        String appV = "1.0";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(),0);
            appV = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        prefs = new ImagePicker(this);

        uploadFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no stored "u_id", login opens for result 101, and onActivityResult turns a
                // successful login into the upload screen. With one, upload opens at once.
                if (prefs.getValue("u_id").equals("")) {
                    Intent intent = new Intent(VFlayMainActivity.this, VFlayLoginActivity.class);
                    startActivityForResult(intent,101);
                } else {
                    Intent intent = new Intent(VFlayMainActivity.this, UploadVideoActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    // method for setup Tabs
    public void setupTabs() {
        // Ids "1" and "2" match pages 0 and 1. Each item's drawable id is also stored as its tab's
        // tag so the selection listener can rebuild the icon.
        TabItem item1 = new TabItem();
        item1.id = "1";
        item1.txt = "Portrait";
        item1.drawable = R.drawable.ic_stay_primary_portrait_black_24dp;
        tabItems.add(item1);

        TabItem item2 = new TabItem();
        item2.id = "2";
        item2.txt = "Landscape";
        item2.drawable = R.drawable.ic_stay_primary_landscape_black_24dp;
        tabItems.add(item2);

        // The adapter gets this same list, so pages follow tabItems order.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabItems, VFlayMainActivity.this);
        viewPager.setAdapter(pagerAdapter);
        // false turns off auto-refresh from the adapter, so the later notifyDataSetChanged calls
        // do not rebuild the tabs and replace the custom views set below.
        tabLayout.setupWithViewPager(viewPager, false);
        // One page kept alive on each side, which with two pages keeps both.
        viewPager.setOffscreenPageLimit(1);
        pagerAdapter.notifyDataSetChanged();

        changeTabButton.setOnClickListener(new View.OnClickListener() {
            // Starts true to match page 0, and each tap flips it and jumps to the other page.
            // Swipes and tab taps do not update it, so it follows only this button's own taps.
            boolean isPortrait = true;
            @Override
            public void onClick(View v) {
                if(isPortrait){
                    changeTabButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_stay_primary_landscape_black_24dp));
                    isPortrait = false;
                    viewPager.setCurrentItem(1);
                }else{
                    if(isPortrait) {
                        return;
                    }

                    changeTabButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_stay_primary_portrait_black_24dp));
                    isPortrait = true;
                    viewPager.setCurrentItem(0);
                }

                pagerAdapter.notifyDataSetChanged();
            }
        });


        // assigning Icons for tabLayout
        for (int i = 0; i < tabItems.size(); i++) {
            // Each tab gets the custom layout, its drawable id as tag, its label and a tinted
            // icon.
            tabLayout.getTabAt(i).setCustomView(R.layout.tab_custom_layout_main);
            // Stored as an Integer; both listeners read it back through toString and parseInt.
            tabLayout.getTabAt(i).setTag(tabItems.get(i).drawable);
            ((TextView) tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv_tab)).setText(""+tabItems.get(i).txt);
            // wrap gives a drawable that setTint works on across API levels.
            Drawable icon = DrawableCompat.wrap(ContextCompat.getDrawable(this, tabItems.get(i).drawable));

            // Tab 0 starts in darkOrchid, the colour onTabSelected applies below; the other tab
            // starts in colorPrimaryDark, the colour onTabUnselected applies.
            if(i==0) {
                DrawableCompat.setTint(icon, getResources().getColor(R.color.darkOrchid));
            }else{
                DrawableCompat.setTint(icon, getResources().getColor(R.color.colorPrimaryDark));
            }

            ((ImageView) tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_icon)).setImageDrawable(icon);
        }

        // on tab selected tabLayout
        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            // Together with onTabSelected, keeps only the current tab's icon in darkOrchid. Both
            // rebuild the icon from the tab tag because the tab keeps only the resource id.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                //change icons color
                Drawable icon = DrawableCompat.wrap(ContextCompat.getDrawable(VFlayMainActivity.this, Integer.parseInt(tab.getTag().toString())));
                DrawableCompat.setTint(icon, getResources().getColor(R.color.colorPrimaryDark));
                ((ImageView) tab.getCustomView().findViewById(R.id.tab_icon)).setImageDrawable(icon);

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                //change icons color
                Drawable icon = DrawableCompat.wrap(ContextCompat.getDrawable(VFlayMainActivity.this, Integer.parseInt(tab.getTag().toString())));
                DrawableCompat.setTint(icon, getResources().getColor(R.color.darkOrchid));
                ((ImageView) tab.getCustomView().findViewById(R.id.tab_icon)).setImageDrawable(icon);

            }

            // Reselecting the current tab changes nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(tabListener);

    }

    @Override
    public void onPause() {
        // One unregister call removes the receiver from both filters added in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(registrationReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same receiver is registered under two filters, so a broadcast with either action
        // reaches onReceive.
        LocalBroadcastManager.getInstance(VFlayMainActivity.this).registerReceiver(registrationReceiver, new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(VFlayMainActivity.this).registerReceiver(registrationReceiver, new IntentFilter("pushNotification"));
    }
}
