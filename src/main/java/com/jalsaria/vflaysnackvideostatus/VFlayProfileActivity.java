/*
 * Shows a user's profile: their name, picture and a grid or list of their uploaded statuses,
 * loaded from the server one page at a time. user_type "2" in the intent means the stored
 * logged-in user, which gets the logout menu. Any other given type hides the edit button and takes
 * id, image and name from the extras. ori_type picks the layout and is sent with every request.
 * loadStatuses runs once from onCreate and again from the scroll listener while totalCount exceeds
 * pageLimit times currentPage, and each response appends its page to statusItems.
 */
package com.jalsaria.vflaysnackvideostatus;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import app.video.EditNameCancelListener;
import app.video.EditNameOkListener;
import app.video.EditNameShowListener;
import app.video.ProfileNativeAdListener;
import app.status.adapter.StatusListAdapter;
import app.video.data.ApiClient;
import app.video.data.ImagePicker;
import app.video.data.ReportApi;
import app.video.utils.EndlessScrollListener;
import app.video.model.VideoItem;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VFlayProfileActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public LinearLayout bottomLayout;
    public CircleImageView profileImage;
    public RecyclerView recyclerView;
    public StatusListAdapter statusAdapter;
    public GridLayoutManager gridManager;
    public ArrayList<VideoItem> statusItems = new ArrayList<>();
    public ImagePicker prefs;
    /**
     * Empty unless the intent carries "image", and both image loads for other users are skipped
     * while it stays empty.
     */
    public String imageUrl = "";
    public TextView nameView;
    public NativeAdLayout adLayout;
    public Button editProfileButton;
    /**
     * Overwritten by each response's "limit". Before the first reply it is 0, so the scroll check
     * totalCount > pageLimit*currentPage is 0 > 0, false, and no extra page is requested.
     */
    public int pageLimit = 0;
    public String userName = "";
    public String originType = "";
    public int currentPage = 1;
    public int totalCount = 0;
    public String userId = "";
    /**
     * "2" for the stored user, "" when the intent has no user_type, otherwise the value from the
     * extras.
     */
    public String userType = "";
    public NativeAd nativeAd;
    /**
     * Built for this screen with its own LRU memory cache and shut down in onDestroy.
     */
    public Picasso picasso;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the logged-in user's own profile inflates the menu that holds logout, and other
        // profiles get no items.
        if(!userType.equals("2")){
            return true;
        }
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home is the up arrow enabled in onCreate.
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.logout) {
            try {
                // Clears every stored value, "u_id" included, so the main screen sees nobody
                // signed in; commit writes synchronously before the screen changes.
                prefs.context.getSharedPreferences(ImagePicker.PREFS_NAME, MODE_PRIVATE).edit().clear().commit();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Opens a new main screen and closes this one.
            Intent intent = new Intent(VFlayProfileActivity.this, VFlayMainActivity.class);
            startActivity(intent);
            finish();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        nativeAd = new NativeAd(this, getResources().getString(R.string.Fb_Native));
        nativeAd.setAdListener(new ProfileNativeAdListener(this));

        // Request an ad
        nativeAd.loadAd();

        View view = getWindow().getDecorView();
        toolbar = (Toolbar)view.findViewById(R.id.toolbar);
        profileImage = (CircleImageView)view.findViewById(R.id.img_profile);
        TextView followerCount = (TextView) view.findViewById(R.id.tv_follower_number);
        TextView followingCount = (TextView) view.findViewById(R.id.tv_following_number);
        recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
        nameView = (TextView)view.findViewById(R.id.tv_name);
        editProfileButton = (Button)view.findViewById(R.id.btn_edit_profile);


        // The cache and loader are given the application context rather than this activity.
        Context applicationContext = this.getApplicationContext();
        LruCache cache = new LruCache(applicationContext);
        picasso = new Picasso.Builder(applicationContext).memoryCache(cache).build();


        prefs = new ImagePicker(this);

        if(getIntent().getExtras()!=null && getIntent().getExtras().containsKey("user_type")){
            userType = getIntent().getExtras().getString("user_type");
            if(userType.equals("2")){
                // logged in user
                userId = prefs.getValue("u_id");
            }else{
                // other user
                editProfileButton.setVisibility(View.GONE);
                // Each extra is optional, and a missing one leaves its field at the empty default.
                if(getIntent().getExtras()!=null && getIntent().getExtras().containsKey("user_id"))
                    userId = getIntent().getExtras().getString("user_id");
                if(getIntent().getExtras()!=null && getIntent().getExtras().containsKey("image")) {
                    imageUrl = getIntent().getExtras().getString("image");

                    // Fits and center-crops the image into profileImage, and the same URL is
                    // loaded again with Glide further down.
                    RequestCreator imageRequest = picasso.load(imageUrl);
                    imageRequest.fit();
                    imageRequest.centerCrop();
                    imageRequest.into(profileImage, new com.squareup.picasso.Callback.EmptyCallback());
                }
                if(getIntent().getExtras()!=null && getIntent().getExtras().containsKey("name")) {
                    userName = getIntent().getExtras().getString("name");
                }
            }
        }

        if(getIntent().getExtras()!=null && getIntent().getExtras().containsKey("ori_type")){
            originType = getIntent().getExtras().getString("ori_type");
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only user_type "1" shows the name from the extras; "2", a missing type or any other
        // value shows the stored "name".
        if(userType.equals("1")){
            getSupportActionBar().setTitle(userName);
            nameView.setText(userName);
        }else{
            getSupportActionBar().setTitle(prefs.getValue("name"));
            nameView.setText(prefs.getValue("name"));
        }


        // ALL caches both the source and the resized image on disk.
        DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;

        // loading profile image
        if(!userType.equals("2")){

            // Handling for other users

            try {
                if(!imageUrl.equals("")) {
                    DrawableRequestBuilder<String> request = Glide.with(this).load(imageUrl);
                    // A half-size version shows first while the full image loads, and logo2 shows
                    // until the first one arrives.
                    request.thumbnail(0.5F);
                    request.crossFade();
                    request.placeholder(R.drawable.logo2);
                    request.diskCacheStrategy(diskCacheStrategy);
                    request.into(profileImage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else{


            // Handling for currently logged in user

            if(!prefs.getValue("u_id").equals("")){
                DrawableRequestBuilder<String> request = null;
                // Only login_type "3" gives a stored image to load; for any other type request
                // stays null and nothing is loaded.
                if(prefs.getValue("login_type").equals("3")){
                    nameView.setText(prefs.getValue("name"));
                    request = Glide.with(this).load(prefs.getValue("profile_image"));
                }
                if (request != null) {
                    request.thumbnail(0.5F);
                    request.crossFade();
                    request.placeholder(R.drawable.logo2);
                    request.diskCacheStrategy(diskCacheStrategy);
                    request.into(profileImage);
                }
            }
        }

        editProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit profile
                // Creating alert Dialog with two Buttons
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(VFlayProfileActivity.this);

                alertDialogBuilder.setTitle("Add Service");
                // create an alert dialog
                View alertLayout = getLayoutInflater().inflate(R.layout.dialog_new_folder, null);
                alertDialogBuilder.setView(alertLayout);

                final EditText nameEditText = (EditText) alertLayout.findViewById(R.id.new_folder_edt);
                // The field starts with the name currently shown. The three listeners get this
                // activity, and the show listener also gets the dialog and the field.
                nameEditText.setText(""+nameView.getText());
                alertDialogBuilder.setPositiveButton("Ok", new EditNameOkListener(VFlayProfileActivity.this));

                alertDialogBuilder.setNegativeButton("Cancel", new EditNameCancelListener(VFlayProfileActivity.this));

                final AlertDialog dialog = alertDialogBuilder.create();
                dialog.setOnShowListener(new EditNameShowListener(VFlayProfileActivity.this, dialog, nameEditText));

                dialog.show();
            }
        });

        // Tells the RecyclerView that item changes never change its own size.
        recyclerView.setHasFixedSize(true);
        if(originType.equals("1")) {

            gridManager = new GridLayoutManager(this, 2);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    // With two columns, every seventh item spans both: position 6 gives (6+1) % 7
                    // == 0, so span 2, as do 13 and 20; position 0 and all others take one column.
                    if (position == 0) {
                        return 1;
                    } else if ((position + 1) % 7 == 0) {
                        return 2;
                    }
                    return 1;
                }
            });
        }else{
            // Single column: every branch returns 1, so each row is full width.
            gridManager = new GridLayoutManager(this, 1);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    if (position == 0) {
                        return 1;
                    } else if ((position + 1) % 7 == 0) {
                        return 1;
                    }
                    return 1;
                }
            });
        }
        recyclerView.setLayoutManager(gridManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter holds statusItems itself, so notifyDataSetChanged after appends shows the
        // new rows.
        statusAdapter = new StatusListAdapter(this, statusItems,originType);
        recyclerView.setAdapter(statusAdapter);

        // First load, with currentPage starting at 1.
        loadStatuses();

        recyclerView.addOnScrollListener(new EndlessScrollListener(gridManager) {
            @Override
            public void onLoadMore(int moreItemCount) {
                // Example: total_rec 45, limit 20, page 2 gives 45 > 40, so page 3 is requested;
                // at page 3, 45 > 60 is false and paging stops.
                if(totalCount>pageLimit*currentPage){
                    currentPage = currentPage+1;

                    loadStatuses();
                }
            }

            @Override
            public void onScrolled(int dy) {
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each screen builds its own image loader, so its threads stop with the screen.
        picasso.shutdown();
    }

    /**
     * Requests page currentPage for originType and userId, all sent as strings. Retrofit on
     * Android runs the callback on the main thread, so it can update the adapter directly.
     */
    public void loadStatuses() {


        ApiClient.getClient().create(ReportApi.class).statusList("statuslist","" + originType + "", ""+userId+"", "" + currentPage + "").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (statusItems.size() == 0) {
                    statusItems.clear();
                }

                try {
                    // A null body, malformed JSON or a missing key throws into the catch. The list
                    // then keeps what it held before.
                    JSONObject obj = new JSONObject(response.body().string());

                    // The server's page number replaces currentPage, and total and limit are
                    // refreshed too, so the next scroll check uses what the reply reported.
                    currentPage = Integer.parseInt(obj.getString("page"));
                    totalCount = Integer.parseInt(obj.getString("total_rec"));
                    pageLimit = Integer.parseInt(obj.getString("limit"));

                    // A success value other than 1 leaves the list unchanged, but the three paging
                    // fields above are already updated.
                    if (obj.getInt("success") == 1) {
                        JSONArray statusArray = obj.getJSONArray("data");
                        for (int i = 0; i < statusArray.length(); i++) {

                            JSONObject jsonOb = statusArray.getJSONObject(i);

                            VideoItem item = new VideoItem();
                            // Every key has to be present. getString throws on a missing one, and
                            // items added earlier in this loop stay in the list.
                            item.id = "" + jsonOb.getString("id");
                            item.name = "" + jsonOb.getString("name");
                            item.imageUrl = "" + jsonOb.getString("imgurl");
                            item.videoUrl = "" + jsonOb.getString("videourl");
                            item.tag = "" + jsonOb.getString("tag");
                            item.downloads = "" + jsonOb.getString("downloads");
                            item.views = "" + jsonOb.getString("view");
                            item.shares = "" + jsonOb.getString("share");
                            item.status = "" + jsonOb.getString("status");
                            item.userId = "" + jsonOb.getString("user_id");
                            item.userName = "" + jsonOb.getString("user_name");
                            item.userImage = "" + jsonOb.getString("user_imgurl");

                            statusItems.add(item);

                        }

                        statusAdapter.notifyDataSetChanged();

                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only prints, leaving the list and the paging fields as they
                // were.
                System.out.println("error"+t);
            }
        });

    }
}
