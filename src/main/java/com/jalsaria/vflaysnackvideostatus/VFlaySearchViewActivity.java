/*
 * Shows search results for the "searchtext" extra as a two-column grid that grows as the user
 * scrolls. loadVideos asks ReportApi.search for page currentPage, parses the JSON reply and
 * appends VideoItems to videoList, the same list StatusListAdapter draws from. Each reply also
 * overwrites currentPage, totalRecords and pageLimit, and onLoadMore reads them to decide whether
 * a further page exists.
 */
package com.jalsaria.vflaysnackvideostatus;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.status.adapter.StatusListAdapter;
import app.video.data.ApiClient;
import app.video.data.ReportApi;
import app.video.model.VideoItem;
import app.video.utils.EndlessScrollListener;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VFlaySearchViewActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public RelativeLayout loadingLayout;
    public StatusListAdapter videoAdapter;
    public GridLayoutManager layoutManager;
    public ArrayList<VideoItem> videoList=new ArrayList<>();

    /**
     * Paging counters that the server's page, total_rec and limit fields overwrite on every reply;
     * the zeros keep onLoadMore from requesting more before the first reply arrives.
     */
    public int pageLimit=0,currentPage=1,totalRecords=0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_view);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionbar = getSupportActionBar();

        actionbar.setTitle(getIntent().getStringExtra("searchtext"));
        // Replaces the plain title set just above with the same text wrapped in a white font tag.
        actionbar.setTitle(Html.fromHtml("<font color=\"#ffffff\">" + getIntent().getStringExtra("searchtext") + "</font>"));
        actionbar.setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        loadingLayout=(RelativeLayout)findViewById(R.id.rel_screen_loder);
        recyclerView = (RecyclerView) findViewById(R.id.search_recycler_view);
        recyclerView.setHasFixedSize(false);

        layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter holds videoList itself, so appending to the list and calling
        // notifyDataSetChanged is how new rows appear.
        videoAdapter = new StatusListAdapter(this, videoList,"2");
        recyclerView.setAdapter(videoAdapter);

        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {

            @Override
            public void onScrolled(int dy) {

            }

            @Override
            public void onLoadMore(int current_page) {

                // With limit 20, page 2 and total 45, 45 > 40 so page 3 is requested; after page
                // 3, 45 > 60 fails and loading stops.
                if(totalRecords>(pageLimit*currentPage)){
                    // Advanced before the request; if it fails, the page is not retried and the
                    // next onLoadMore moves one page further.
                    currentPage++;
                    loadVideos();
                }
            }
        });

        loadVideos();
        // The request is asynchronous, so this runs before any result and only redraws the list as
        // it is now.
        videoAdapter.notifyDataSetChanged();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void loadVideos(){
        // The loading screen appears only while the list is empty, so later pages load without it.
        if(videoList.size()==0) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        ReportApi api = ApiClient.getClient().create(ReportApi.class);
        // The page number goes as a string, and a missing extra becomes the text "null" through
        // string concatenation.
        Call<ResponseBody> call = api.search("searchstatus",currentPage+"","1",""+getIntent().getStringExtra("searchtext"));
        // Retrofit on Android runs these callbacks on the main thread, so the views and the list
        // can be touched directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                loadingLayout.setVisibility(View.GONE);

                if(videoList.size()==0) {
                    loadingLayout.setVisibility(View.GONE);
                    videoList.clear();
                }

                try {

                    // body() is null for a non-2xx response, and the resulting
                    // NullPointerException lands in the catch below.
                    JSONObject jsonObjText = new JSONObject(response.body().string());
                    // The counters update before success is checked, so a reply with success other
                    // than 1 still moves paging.
                    currentPage=Integer.parseInt(jsonObjText.getString("page"));
                    totalRecords=Integer.parseInt(jsonObjText.getString("total_rec"));
                    pageLimit=Integer.parseInt(jsonObjText.getString("limit"));
                    if(jsonObjText.getInt("success")==1) {
                        JSONArray jsonArray=jsonObjText.getJSONArray("data");
                        for (int i = 0; i <jsonArray.length() ; i++) {
                            JSONObject obj=jsonArray.getJSONObject(i);
                            VideoItem videoItem=new VideoItem();
                            // getString throws on a missing key, ending the loop; items already
                            // added stay in videoList, but the refresh at 345 is skipped.
                            videoItem.id = ""+obj.getString("id");
                            videoItem.name = ""+obj.getString("name");
                            videoItem.imageUrl = ""+obj.getString("imgurl");
                            videoItem.videoUrl = ""+obj.getString("videourl");
                            videoItem.tag = ""+obj.getString("tag");
                            videoItem.downloads = ""+obj.getString("downloads");
                            videoItem.views = ""+obj.getString("view");
                            videoItem.shares = ""+obj.getString("share");
                            videoItem.status = ""+obj.getString("status");
                            videoItem.dateTime = ""+obj.getString("datetime");

                            videoList.add(videoItem);
                        }
                        videoAdapter.notifyDataSetChanged();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Hides the loading screen and leaves the list and the counters as they were.
                loadingLayout.setVisibility(View.GONE);
                System.out.println("error" + t.getMessage());
            }
        });
    }

}
