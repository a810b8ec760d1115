/*
 * Reads the downloaded table once in onCreate, newest first, into the list behind a one-column
 * StatusListAdapter. It also starts loading a native ad whose callbacks go to
 * DownloadedListAdListener with this activity. The list is not read again, so a download saved
 * while this screen is open appears only when the screen is opened again.
 */
package com.jalsaria.vflaysnackvideostatus;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;

import app.status.adapter.StatusListAdapter;
import app.video.DownloadedListAdListener;
import app.video.model.VideoItem;
import app.video.status.db.DbHelper;

/** The videos saved as downloaded, in the list the other screens use, with a native banner. */
public class VFlayDownloadedListActivity extends AppCompatActivity {

    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout adLayout;
    public RecyclerView recyclerView;
    public StatusListAdapter adapter;
    public ArrayList<VideoItem> videos = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_list);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("Downloads");

        // The ori_type extra is optional; a missing value becomes an empty string before it
        // reaches the adapter.
        String originType = getIntent().getStringExtra("ori_type");
        videos.addAll(new DbHelper(this).getDownloads());
        adapter = new StatusListAdapter(this, videos, originType == null ? "" : originType);
        recyclerView = findViewById(R.id.downloaded_recycler_view);
        // One column makes the grid behave as a plain vertical list, so no span lookup is set.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(adapter);

        nativeAd = new NativeAd(this, getString(R.string.Fb_Native));
        nativeAd.setAdListener(new DownloadedListAdListener(this));
        nativeAd.loadAd();
    }
}
