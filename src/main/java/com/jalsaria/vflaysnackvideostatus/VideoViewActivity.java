/*
 * Plays one video item passed in the launching intent and lets the user favourite, download, share
 * or report it, or open its uploader's profile. onCreate reads the VideoItem extra, binds the
 * views, derives fileName from the item name plus the URL's extension, streams from videoUrl and
 * posts a "viewstatus" action to the server. Most buttons route into onClick, while back and
 * report have their own listeners. Download progress is tracked by the DownloadTracker singleton,
 * whose static listener onCreate points at this activity; favourite and download records go
 * through DbHelper. Storage actions check WRITE_EXTERNAL_STORAGE first and otherwise request it
 * with request code 3.
 */
package com.jalsaria.vflaysnackvideostatus;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.jalsaria.vflaysnackvideostatus.netutils.VFlayGlobalElements;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.core.graphics.drawable.DrawableCompat;

import app.video.VideoViewDownloadListener;
import app.video.VideoViewAdListener;
import app.video.status.VideoPreparedListener;
import app.video.status.VideoCompletionListener;
import app.video.status.ReportSubmitListener;
import app.video.status.ReportCancelListener;
import app.video.model.VideoItem;
import app.video.data.ApiClient;
import app.video.data.ReportApi;
import app.main.video.download.DownloadTracker;
import app.video.helper.VideoHelper;
import app.video.status.db.DbHelper;
import app.video.utils.VideoUtils;
import app.lib.services.common.base.util.FileUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as the click listener for the favourite, download, cancel, share, play, video, second
 * share and profile views, so one switch on the view id handles all of them.
 */
public class VideoViewActivity extends AppCompatActivity implements View.OnClickListener {

    public Activity activity;
    public NativeAd nativeAd;
    public NativeAdLayout bannerAdLayout;
    public LinearLayout adLayout;
    public NumberProgressBar downloadProgressBar;
    public ImageView thumbImage;
    public LinearLayout progressLayout;
    public LinearLayout shareLayout;
    /**
     * Toggled on each tap of the video surface; within this class it is only flipped, never read.
     */
    public boolean controlsHidden = false;
    public ImageView shareButton;
    public ImageView playIcon;
    public ImageView favouriteButton;
    public ImageView downloadButton;
    public ImageView backButton;
    public ImageView reportButton;
    public CircleImageView profileImage;
    public ImageView cancelDownloadButton;
    public ImageView whatsappShareButton;
    /**
     * Local file name the video is stored under, built in onCreate as item name plus URL
     * extension; it stays empty when no extension can be found.
     */
    public String fileName = "";
    public TextView statusNameText, usernameText;
    /**
     * Records which share path started a download ("whatsapp" or "share"); it is only written
     * here.
     */
    public String shareSource = "";
    public DbHelper dbHelper;
    public VideoHelper shareHelper;
    /**
     * Replaced in onCreate by the "data" intent extra, so it is only meaningful after onCreate has
     * run.
     */
    public VideoItem videoData = new VideoItem();
    /**
     * The "ori_type" intent extra; it is also forwarded to the profile and description screens so
     * they know where the user came from.
     */
    public String originType = "";
    public VideoView videoView;

    /**
     * Asks a new DbHelper whether the current video id is a favourite and shows the filled or
     * outline heart, tinted colorPrimaryDark; any exception is caught and printed, so the icon is
     * left unchanged.
     */
    public void updateFavouriteIcon() {
        try {

            String videoId = videoData.id;
            boolean isFavourite = new DbHelper(VideoViewActivity.this).isFavourite(videoId);
            if (!isFavourite) {
                Drawable statusIcon = ContextCompat.getDrawable(VideoViewActivity.this, R.drawable.ic_favorite_border_black_24dp);
                if (!statusIcon.equals("")) {
                    statusIcon = DrawableCompat.wrap(statusIcon);
                    DrawableCompat.setTint(statusIcon, getResources().getColor(R.color.colorPrimaryDark));
                    favouriteButton.setImageDrawable(statusIcon);
                } else {
                    favouriteButton.setImageResource(R.drawable.ic_favorite_border_black_24dp);
                }
            } else {
                Drawable statusIcon = ContextCompat.getDrawable(VideoViewActivity.this, R.drawable.ic_favorite_black_24dp);
                if (!statusIcon.equals("")) {
                    statusIcon = DrawableCompat.wrap(statusIcon);
                    DrawableCompat.setTint(statusIcon, getResources().getColor(R.color.colorPrimaryDark));
                    favouriteButton.setImageDrawable(statusIcon);
                } else {
                    favouriteButton.setImageResource(R.drawable.ic_favorite_black_24dp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the play icon's drawable depending on the player state, then fades the icon out so it
     * only flashes briefly after each tap.
     */
    public final void updatePlayIcon() {
        if (videoView.isPlaying()) {//playing

            //show play
            playIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_circle_filled_black_48dp));
            // The thumbnail is only hidden here, on the playing branch; the other branch leaves
            // its visibility alone.
            thumbImage.setVisibility(View.GONE);

        } else {
            playIcon.setVisibility(View.VISIBLE);
            playIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_circle_filled_black_48dp));

        }

        //reset icon animation
        playIcon.animate().cancel();
        playIcon.setAlpha(1f);
        // Full opacity for one second, then a 600 ms fade to transparent.
        playIcon.animate().
                alpha(0f).
                setDuration(600).
                setStartDelay(1000);

    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {

            // A tap on the video surface only refreshes the icon and flips controlsHidden; it does
            // not pause or resume playback.
            case R.id.video_view:

                updatePlayIcon();

                controlsHidden = !controlsHidden;


                break;
            case R.id.imgPlayIco:

                // The null check matters because onDestroy sets videoView to null.
                if (videoView != null) {

                    if (videoView.isPlaying()) {
                        videoView.pause();
                    } else {
                        videoView.start();
                    }

                    updatePlayIcon();
                }


                break;

            case R.id.imgShareWhatsandroid:

                if (
                        ContextCompat.checkSelfPermission(VideoViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(VideoViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        ) {

                    // prepareShare runs before the file check, so the share helper holds the
                    // current item whether the file already exists or is about to be downloaded.
                    shareHelper.prepareShare(videoData);

                    if (ContextCompat.checkSelfPermission(VideoViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        // If the file already exists it is shared at once; otherwise a download is
                        // started, and shareSource records that it came from this button.
                        if (VideoUtils.isFileDownloaded(fileName)) {
                            shareHelper.shareToWhatsapp(FileUtils.resolvePath(fileName));
                        } else {
                            shareSource = "whatsapp";

                            // videoStatusFile returns null when fileName would resolve outside the
                            // storage folder, and in that case no download is started.
                            if (videoStatusFile(fileName) != null) {
                                DownloadTracker downloadTracker = DownloadTracker.getInstance();
                                // Spaces in the URL are percent-encoded before downloading, so "my
                                // clip.mp4" becomes "my%20clip.mp4"; the video id is the key
                                // DownloadTracker uses to look the download up again.
                                downloadTracker.startDownload(VideoViewActivity.this, videoData.id, videoData.videoUrl.replace(" ", "%20"), fileName, videoData);
                            }
                        }
                    } else {
                        ActivityCompat.requestPermissions(VideoViewActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                    }

                } else {
                    ActivityCompat.requestPermissions(VideoViewActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);

                }

                break;
            case R.id.imgShareAction:

                if (ContextCompat.checkSelfPermission(VideoViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    shareSource = "share";
                    shareHelper.prepareShare(videoData);

                    // The downloaded check here uses the URL and item name, through the same
                    // FileUtils.buildFileName that builds the path passed to share.
                    if (VideoUtils.isDownloaded(videoData.videoUrl, videoData.name)) {
                        shareHelper.share(FileUtils.resolvePath(FileUtils.buildFileName(videoData.videoUrl, videoData.name)));
                    } else if (videoStatusFile(fileName) != null) {

                        // While a download runs, the progress bar and cancel button replace the
                        // share row; the cancel branch swaps them back.
                        progressLayout.setVisibility(View.VISIBLE);
                        shareLayout.setVisibility(View.GONE);

                        final DownloadTracker downloadTracker = DownloadTracker.getInstance();
                        downloadTracker.startDownload(this, videoData.id, videoData.videoUrl.replace(" ", "%20"), fileName, videoData);
                    }


                } else {
                    ActivityCompat.requestPermissions(VideoViewActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);

                }
                break;
            case R.id.imgFavourite:
                // toggleFavourite flips the stored state, then updateFavouriteIcon reads it back
                // from the database, so the icon follows what was actually stored.
                VideoUtils.toggleFavourite(videoData, this);
                updateFavouriteIcon();

                break;

            case R.id.imgCancelDownload:

                if (ContextCompat.checkSelfPermission(VideoViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(VideoViewActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);

                } else {


                    // The partial or finished file is deleted before the tracked download is
                    // cancelled, and updateDownloadIcon is refreshed at once so the icon goes back
                    // to the download state.
                    File file = videoStatusFile(fileName);

                    if (file != null && file.exists()) {
                        file.delete();
                    }

                    updateDownloadIcon();


                    // An id of 0 means DownloadTracker has no download for this video, so no
                    // cancel, notification removal or layout swap happens.
                    int id = DownloadTracker.getInstance().getDownloadId(videoData.id);
                    if (id != 0) {
                        final DownloadTracker downloadTracker = DownloadTracker.getInstance();
                        downloadTracker.cancelDownload(id);

                        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        // The download notification uses the numeric video id as its notification
                        // id, so the string id is parsed to find it; for example id "42" cancels
                        // notification 42.
                        notificationManager.cancel(Integer.parseInt(videoData.id));

                        // The share row is restored after 200 ms on the main thread's Handler
                        // rather than at once.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressLayout.setVisibility(View.GONE);
                                shareLayout.setVisibility(View.VISIBLE);
                            }
                        }, 200);


                    }
                }

                break;


            case R.id.imgDownloadAction:

                if (ContextCompat.checkSelfPermission(VideoViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(VideoViewActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);


                } else {

                    shareHelper.prepareShare(videoData);

                    // If the file is already on disk it is opened in an external player; otherwise
                    // VFlayGlobalElements.requestDownload takes over the download flow.
                    if (VideoUtils.isDownloaded(videoData.videoUrl, videoData.name)) {

                        try {
                            File file = videoStatusFile(fileName);
                            // A null from videoStatusFile is turned into an IOException, so the
                            // outer catch handles it and no intent is built.
                            if (file == null) {
                                throw new IOException("Invalid file name");
                            }
                            // The file is exposed through a content URI from the app's
                            // FileProvider authority, not a file path, and read permission is
                            // granted on the intent so the receiving player can open it.
                            Uri videoURI =   FileProvider.getUriForFile(
                                    getApplicationContext(),
                                    "com.jalsaria.vflaysnackvideostatus.provider",
                                    file);// Locate video file
                            // Creates an intent that will start the video playback in a third-party video player application
                            Intent intent = new Intent(Intent.ACTION_VIEW, videoURI);
                            // Sets the intent action to ACTION_VIEW
                            intent.setAction(Intent.ACTION_VIEW);
                            // Adds a flag to provide read access to the Uri
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // Adds the Uri and the type of data to the Intent
                            intent.setDataAndType(videoURI, "video/mp4");
                            // Starts the Intent
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                // With no app able to handle video/mp4, the user sees a toast
                                // instead of the ActivityNotFoundException ending the activity.
                                Toast.makeText(this, "No any suitable app found to play video", Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {

                            e.printStackTrace();
                        }



                    } else {

                        VFlayGlobalElements.requestDownload(this);
                    }

                }

                // This toast is reached on every branch of the download case, including the one
                // that only requests permission.
                Toast.makeText(VideoViewActivity.this, "Download Process", Toast.LENGTH_SHORT).show();

                break;
            case R.id.img_user:

                // Shows the interstitial, then polls its static flags at a fixed rate, first run
                // immediately, every 3 ms, until one branch cancels the timer and opens the
                // uploader's profile.
                FB_Google_Intertitial.showAd(this);
                final Timer timer = new Timer();
                timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        // While the ad is loaded but adShown is false, the timer keeps polling and
                        // only logs; navigation waits until adShown becomes true.
                        if (FB_Google_Intertitial.adLoaded) {


                            // Both flags are reset before navigating, so the next screen that uses
                            // FB_Google_Intertitial starts from a clean state.
                            if (FB_Google_Intertitial.adShown) {

                                Log.e("jjjjjjjjjjjjjjjjj", ""+FB_Google_Intertitial.adShown);
                                FB_Google_Intertitial.adShown = false;
                                FB_Google_Intertitial.adLoaded = false;
                                timer.cancel();
                                // The profile screen receives user_type "1", the uploader's id
                                // from videoData and the origin type.
                                Intent profileIntent = new Intent(VideoViewActivity.this, VFlayProfileActivity.class);
                                profileIntent.putExtra("user_type", "1");
                                profileIntent.putExtra("user_id", videoData.userId);
                                profileIntent.putExtra("ori_type", originType);
                                startActivity(profileIntent);



                            } else {

                                Log.e("jjjjjjjjj", ""+FB_Google_Intertitial.adShown);
                            }
                        } else {



                            // When the ad has not loaded at polling time, the profile opens
                            // straight away without waiting for an ad.
                            FB_Google_Intertitial.adShown = false;
                            FB_Google_Intertitial.adLoaded = false;
                            timer.cancel();
                            Intent profileIntent = new Intent(VideoViewActivity.this, VFlayProfileActivity.class);
                            profileIntent.putExtra("user_type", "1");
                            profileIntent.putExtra("user_id", videoData.userId);
                            profileIntent.putExtra("ori_type", originType);
                            startActivity(profileIntent);


                        }
                    }
                }, 0, 3);


                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);

        // The native ad's listener is given this activity, so the listener can reach the
        // activity's public ad views when the ad loads.
        nativeAd = new NativeAd(this, getResources().getString(R.string.Fb_Native));
        nativeAd.setAdListener(new VideoViewAdListener(VideoViewActivity.this));
        // All views are looked up through the window's decor view; every one of these ids must
        // exist in activity_video_view or later calls on the fields will throw.
        nativeAd.loadAd();        Window window =      getWindow();
        View decorView = window.getDecorView();
        Toolbar toolbar = decorView.findViewById(R.id.toolbar);
        videoView =   decorView.findViewById(R.id.video_view);
        thumbImage =     decorView.findViewById(R.id.imageViewThumbDetails);
        FrameLayout headerLayout =    decorView.findViewById(R.id.layoutHeaderDetails);
        backButton =    decorView.findViewById(R.id.img_back);
        reportButton =    decorView.findViewById(R.id.img_report);
        playIcon =    decorView.findViewById(R.id.imgPlayIco);
        favouriteButton =    decorView.findViewById(R.id.imgFavourite);
        shareButton =    decorView.findViewById(R.id.imgShareAction);
        downloadButton =    decorView.findViewById(R.id.imgDownloadAction);
        shareLayout =    decorView.findViewById(R.id.layoutShare);
        RelativeLayout downloadLayout =     decorView.findViewById(R.id.ll_download);
        profileImage =    decorView.findViewById(R.id.img_user);
        downloadProgressBar =    decorView.findViewById(R.id.progressBarDownloadNumber);
        cancelDownloadButton =    decorView.findViewById(R.id.imgCancelDownload);
        progressLayout =    decorView.findViewById(R.id.layoutProgress);
        whatsappShareButton =    decorView.findViewById(R.id.imgShareWhatsandroid);
        statusNameText =    decorView.findViewById(R.id.tv_status_name);
        usernameText =    decorView.findViewById(R.id.tv_username);

        activity =  this;
        Window window2 =       activity.getWindow();
        // Clearing the translucent flag and letting the window draw the system bar background is
        // what lets the transparent status bar colour take effect.
        window2.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window2.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window2.setStatusBarColor(ContextCompat.getColor(activity, R.color.transparent));

        NativeAdLayout adContainer = findViewById(R.id.native_banner_ad_container);


        // The "data" extra must be present: videoData is dereferenced throughout onCreate with no
        // null check.
        videoData = (VideoItem) getIntent().getSerializableExtra("data");

        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("ori_type")) {
                originType = getIntent().getExtras().getString("ori_type");
                // Origin type "2" skips playback here: after the interstitial shows, or at once if
                // it has not loaded, the item is forwarded to VideoDescActivity and this activity
                // finishes. The rest of onCreate still runs meanwhile, since the timer works on
                // its own thread.
                if (originType.equals("2")) {
                    FB_Google_Intertitial.showAd(this);
                    final Timer timer = new Timer();
                    timer.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            if (FB_Google_Intertitial.adLoaded) {


                                if (FB_Google_Intertitial.adShown) {

                                    Log.e("jjjjjjjjjjjjjjjjj", ""+FB_Google_Intertitial.adShown);
                                    FB_Google_Intertitial.adShown = false;
                                    FB_Google_Intertitial.adLoaded = false;
                                    timer.cancel();
                                    Intent descIntent = new Intent(VideoViewActivity.this, VideoDescActivity.class);
                                    descIntent.putExtra("data", videoData);
                                    descIntent.putExtra("ori_type", originType);
                                    startActivity(descIntent);
                                    VideoViewActivity.this.finish();





                                } else {

                                    Log.e("jjjjjjjjj", ""+FB_Google_Intertitial.adShown);
                                }
                            } else {



                                FB_Google_Intertitial.adShown = false;
                                FB_Google_Intertitial.adLoaded = false;
                                timer.cancel();
                                Intent descIntent = new Intent(VideoViewActivity.this, VideoDescActivity.class);
                                descIntent.putExtra("data", videoData);
                                descIntent.putExtra("ori_type", originType);
                                startActivity(descIntent);
                                VideoViewActivity.this.finish();

                            }
                        }
                    }, 0, 3);



                }
            }
        }

        // dbHelper must be assigned before updateDownloadIcon runs below, because that method
        // saves through it.
        this.dbHelper = new DbHelper(this);
        shareHelper = new VideoHelper(this);

        statusNameText.setText(videoData.name + "");
        usernameText.setText(videoData.userName + "");

        try {
            String videoUrl = videoData.videoUrl;
            String baseName = "";
            if (videoUrl.length() > 4)
                try {
                    baseName = videoUrl.substring(videoUrl.lastIndexOf('/') + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            // With no dot in baseName, or a URL of four characters or fewer, lastIndexOf returns
            // -1 and substring throws; the outer catch prints the error and fileName stays "".
            String ext = baseName.substring(baseName.lastIndexOf("."));
            this.fileName = videoData.name + ext;
        } catch (Exception e) {
            e.printStackTrace();
        }


        // position is read from the intent but not used anywhere in this class.
        int position = getIntent().getIntExtra("position", 0);


        // The heart starts as an outline tinted colorAccent; updateFavouriteIcon, called below,
        // replaces it with the stored state in colorPrimaryDark.
        Drawable statusIcon = DrawableCompat.wrap(ContextCompat.getDrawable(VideoViewActivity.this, R.drawable.ic_favorite_border_black_24dp));

        DrawableCompat.setTint(statusIcon, getResources().getColor(R.color.colorAccent));
        favouriteButton.setImageDrawable(statusIcon);


        //add listeners to buttons and data
        favouriteButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        cancelDownloadButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        playIcon.setOnClickListener(this);
        videoView.setOnClickListener(this);
        whatsappShareButton.setOnClickListener(this);
        profileImage.setOnClickListener(this);


        // The profile image is only requested when userImage is non-empty; the same drawable
        // serves as placeholder and error image.
        if (!videoData.userImage.equals("")) {
            RequestCreator request = Picasso.with(VideoViewActivity.this).
                    load(videoData.userImage);
            request.placeholder(R.drawable.bg_default_album_art_empity);
            request.error(R.drawable.bg_default_album_art_empity);
            request.into(profileImage, null);

        }
        videoView.getVideoControls();


        //button press listeners
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Reporting pauses the video, then opens a non-cancelable dialog; only its submit and
        // cancel listeners, which receive the dialog, can close it.
        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final VideoViewActivity cont = VideoViewActivity.this;


                videoView.pause();

                final Dialog dialog = new Dialog(cont);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_report_video);

                RadioGroup radGrp = dialog.findViewById(R.id.radiogroup);

                RadioButton rbCopyRights = dialog.findViewById(R.id.rb_copy);
                RadioButton rbOthers = dialog.findViewById(R.id.rb_other);
                RadioButton rbSexual = dialog.findViewById(R.id.rb_sexual);

                EditText emailEditText = dialog.findViewById(R.id.email_edt);
                EditText edtName = dialog.findViewById(R.id.name_edt);
                EditText edtDesc = dialog.findViewById(R.id.desc_edt);

                TextInputLayout inputLayoutName = dialog.findViewById(R.id.name_layout);
                TextInputLayout inputLayoutEmail = dialog.findViewById(R.id.email_layout);
                TextInputLayout inputLayoutDesc = dialog.findViewById(R.id.desc_layout);

                TextView submitButton = dialog.findViewById(R.id.tv_submit);
                submitButton.setOnClickListener(new ReportSubmitListener(cont, radGrp, rbCopyRights, rbOthers,
                        rbSexual, emailEditText, edtName, edtDesc, dialog));

                TextView cancelButton = dialog.findViewById(R.id.tv_cancel);
                cancelButton.setOnClickListener(new ReportCancelListener(cont, dialog));

                dialog.show();


            }

        });

        //check status of download
        updateDownloadIcon();

        //check status of favourite from db
        updateFavouriteIcon();

        //load thumb
        RequestCreator thumbRequest = Picasso.with(this).
                load(VideoUtils.imageUrlOrNull(videoData.imageUrl.replace(" ", "%20")));
        thumbRequest.placeholder(R.drawable.bg_default_album_art_empity);
        thumbRequest.error(R.drawable.bg_default_album_art_empity);
        thumbRequest.into(thumbImage, null);
        //now set video
        String videoUrl = videoData.videoUrl;
        // Any playback is paused before the new URI is set.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.setOnPreparedListener(new VideoPreparedListener(VideoViewActivity.this));
        // The thumbnail is hidden as soon as the source is set, without waiting for the prepared
        // callback.
        thumbImage.setVisibility(View.GONE);
        // The completion listener is given the video URL, while the prepared listener only gets
        // the activity.
        videoView.setOnCompletionListener(new VideoCompletionListener(this, videoUrl));

        // Runs on every onCreate, so each opening of this screen, including recreation, posts one
        // view action.
        sendStatusAction("viewstatus");

        VFlayGlobalElements.init(this);
        DownloadTracker.getInstance();
        // This is a static field, so the assignment replaces any listener set earlier and progress
        // callbacks go to this activity.
        DownloadTracker.downloadListener = new VideoViewDownloadListener(VideoViewActivity.this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released first, then its source cleared and the field set to null;
        // onClick's play case checks for that null.
        videoView.release();

        videoView.setVideoURI(null);
        playIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_circle_filled_black_48dp));

        videoView = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes the screen the same way the back image does.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Playback is paused when the activity leaves the foreground, and the icon is reset to
        // match the pause.
        if (videoView.isPlaying()) {
            playIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_circle_filled_black_48dp));
            videoView.pause();
        }


    }


    /**
     * Sends status_action with the video id through ReportApi.updateStatus asynchronously. The
     * reply body is parsed as JSON, and when its "sucess" field is not 1, its "ack_msg" is shown
     * as a toast.
     */
    public void sendStatusAction(final String  status_action) {

        try {
            // The progress dialog is configured here but never shown.
            ProgressDialog progress = new ProgressDialog(this);
            progress.setTitle("Please Wait");
            progress.setMessage("Loading");
            progress.setCancelable(true);
            ApiClient.getClient().create(ReportApi.class).updateStatus(status_action,"" + videoData.id).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {

                    try {
                        // A missing body, invalid JSON or missing keys throw here and are only
                        // printed, so the user sees nothing.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getInt("sucess") != 1) {
                            Toast.makeText(getApplicationContext(), "" + jsonObject.getString("ack_msg"), Toast.LENGTH_LONG).show();

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network failure is only printed to standard output.
                    System.out.println("error" + t.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();


        }

    }

    /**
     * Resolves name inside the external "Video/VideoStatus" folder. It compares canonical paths
     * and returns null when the result falls outside that folder, for example "../x.mp4" resolves
     * to the parent "Video" folder; it also returns null when canonicalisation throws IOException.
     */
    private File videoStatusFile(String name) {
        File base = new File(Environment.getExternalStorageDirectory(), "Video/VideoStatus");
        File file = new File(Environment.getExternalStorageDirectory(), "Video/VideoStatus/" + name);
        try {
            // The trailing separator stops a sibling such as "VideoStatus2" from matching the base
            // prefix.
            String basePath = base.getCanonicalPath() + File.separator;
            if (!file.getCanonicalPath().startsWith(basePath)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    /**
     * Picks the download or completed icon from VideoUtils.isDownloaded. When the file is present
     * it also saves the item through dbHelper, and it does that on every call, so onCreate and
     * each cancel save it again.
     */
    public void updateDownloadIcon() {
        try {

            boolean isDownloaded = VideoUtils.isDownloaded(videoData.videoUrl, videoData.name);

            if (isDownloaded == false) {
                downloadButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_download_1));
            } else {
                downloadButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_download_complete));

                dbHelper.saveDownload(videoData);
            }
        } catch (Exception e) {
        }
    }


}
