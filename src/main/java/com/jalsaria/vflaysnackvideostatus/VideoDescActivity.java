/*
 * Shows one video's detail screen: it takes the VideoItem passed in the intent, streams it in an
 * ExoMedia VideoView, loads its thumbnail and uploader avatar with Picasso, and fills a horizontal
 * list with popular videos fetched through Retrofit. Favourite, download, cancel and share taps
 * all reach onClick, and its file branches first require the write-storage permission. When the
 * file is not on disk yet, the share branches hand the download to the DownloadTracker singleton,
 * whose static listener is pointed at this activity in onCreate and again in onResume. The local
 * file name is computed once in onCreate into fileName and reused by the cancel, open and share
 * branches, with videoFile keeping it inside the Video/VideoStatus folder. Play and profile taps
 * first show an interstitial, then poll shared static flags on a Timer before starting the next
 * screen.
 */
package com.jalsaria.vflaysnackvideostatus;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.material.textfield.TextInputLayout;
import com.jalsaria.vflaysnackvideostatus.netutils.VFlayGlobalElements;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.core.graphics.drawable.DrawableCompat;

import app.status.adapter.VideoGridAdapter;

import app.video.DialogDismissListener;
import app.video.ReportClickListener;
import app.video.VideoDescAdListener;
import app.video.VideoDescDownloadListener;
import app.video.status.db.DbHelper;
import app.video.model.VideoItem;
import app.video.data.ApiClient;
import app.video.data.ReportApi;
import app.main.video.download.DownloadTracker;
import app.video.helper.VideoHelper;
import app.video.utils.VideoUtils;
import app.lib.services.common.base.util.FileUtils;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the on-screen item in `video`, and passes this activity to helper listeners such as
 * VideoDescAdListener, VideoDescDownloadListener, ReportClickListener and DialogDismissListener
 * through their constructors.
 */
public class VideoDescActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created and loaded in onCreate; its load results go to the VideoDescAdListener set on it.
     */
    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout adLayout;
    /**
     * Starts as an empty item and is replaced only when the launching intent carries the
     * "ori_type" extra.
     */
    public VideoItem video = new VideoItem();
    public VideoView videoView;
    public ProgressBar relatedProgress;
    public TextView titleText,usernameText;
    public ImageView thumbImage,playIcon,favouriteImage,backButton,reportImage;
    public RecyclerView relatedRecycler;
    public VideoGridAdapter relatedAdapter;
    /**
     * The same list object is given to relatedAdapter, so appending to it and then calling
     * notifyDataSetChanged is how the related row fills.
     */
    public ArrayList<VideoItem> relatedVideos=new ArrayList<>();
    public ArrayList<VideoItem> loadedVideos=new ArrayList<>();
    public NumberProgressBar downloadProgress;
    /**
     * Sent as the page argument of the related-videos request.
     */
    public int page=1;
    /**
     * Built in onCreate from the title and the remote file's extension; stays empty if that step
     * throws.
     */
    public String fileName="";
    public VideoHelper videoHelper;
    public ImageView downloadButton;
    public ImageView cancelDownloadButton;
    public LinearLayout progressLayout;
    public DbHelper favouriteStore;
    /**
     * Sent to the player screen as the "position" extra; this class leaves it at 0.
     */
    public int position=0;
    /**
     * Set to true once a related-videos response reports success.
     */
    public boolean relatedLoaded;
    public ImageView facebookShareImage,instagramShareImage,shareImage,whatsappShareImage;
    /**
     * Records the share target of the last share tap; the whatsapp branch sets it only when it has
     * to start a download.
     */
    public String shareType="";
    public LinearLayout shareLayout;
    public CircleImageView userImage;

    /**
     * Builds the screen in a fixed order: ad load, view lookups, reading the intent item,
     * report-button wiring, then, inside one try block, the file name, related list, thumbnail,
     * download listener, icons and playback start. An exception thrown partway through that block
     * skips every later step in it, so the views handled after the failure are left as laid out.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_desc);


        // The placement id comes from the Fb_Native string resource; load results arrive in
        // VideoDescAdListener, not here.
        nativeAd = new NativeAd(this, getResources().getString(R.string.Fb_Native));
        NativeAdListener nativeAdListener = new VideoDescAdListener(VideoDescActivity.this);
        nativeAd.setAdListener(nativeAdListener);
        nativeAd.loadAd();

        instagramShareImage=(ImageView)findViewById(R.id.imgInstragramAction);
        shareImage=(ImageView)findViewById(R.id.imgShareAction);
        shareLayout=(LinearLayout)findViewById(R.id.layout_share);
        favouriteImage = (ImageView)findViewById(R.id.imgFavourite);
        backButton=(ImageView)findViewById(R.id.img_back);
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        facebookShareImage=(ImageView)findViewById(R.id.imgSharefbandroid);
        FrameLayout layoutHeaderDetails=(FrameLayout)findViewById(R.id.layoutHeaderDetails);
        reportImage=(ImageView)findViewById(R.id.img_report);

        videoView = (VideoView)findViewById(R.id.video_view);
        LinearLayout related_layout=(LinearLayout)findViewById(R.id.related_layout);
        userImage=(CircleImageView)findViewById(R.id.img_user);
        usernameText=(TextView)findViewById(R.id.tv_username);
        thumbImage=(ImageView)findViewById(R.id.imageViewThumbDetails);
        playIcon=(ImageView)findViewById(R.id.imgPlayIco);

        FrameLayout layoutHeaderContainer=(FrameLayout)findViewById(R.id.layoutHeaderContainer);

        titleText = (TextView)findViewById(R.id.txtVideoTitleDetails);
        whatsappShareImage=(ImageView)findViewById(R.id.imgShareWhatsandroid);

        downloadButton = (ImageView)findViewById(R.id.imgDownloadVideoDetails);
        ImageView imgdownloadview = (ImageView)findViewById(R.id.imgdownloadview);
        downloadProgress = (NumberProgressBar) findViewById(R.id.progressBarDownloadNumber);
        cancelDownloadButton = (ImageView)findViewById(R.id.imgCancelDownload);
        progressLayout = (LinearLayout)findViewById(R.id.layoutProgress);

        FrameLayout layoutAdsContainer=(FrameLayout)findViewById(R.id.layoutAdsContainer);
        relatedRecycler = (RecyclerView) findViewById(R.id.recyclerViewRelated);
        relatedProgress = (ProgressBar) findViewById(R.id.progressBarRelatednew);

        LinearLayout layoutScrollContainer = (LinearLayout) findViewById(R.id.layoutScrollContainer);



        // Both checks must pass, so an intent with "data" but without "ori_type" leaves the empty
        // default item, and later reads of its fields act on that.
        if(getIntent().getExtras()!=null) {
            if(getIntent().getExtras().containsKey("ori_type")) {
                video = (VideoItem)getIntent().getSerializableExtra("data");
            }
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Pauses playback and opens the report dialog; submit goes to ReportClickListener, which
        // gets the three radio buttons, the name, email and description fields and the dialog, and
        // cancel goes to DialogDismissListener.
        reportImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final VideoDescActivity activity=VideoDescActivity.this;
                videoView.pause();
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Not cancelable, so the back key and taps outside the dialog leave it open.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_report_video);
                final RadioGroup radiogroup=(RadioGroup)dialog.findViewById(R.id.radiogroup);
                final RadioButton rb_copy=(RadioButton) dialog.findViewById(R.id.rb_copy);
                final RadioButton rb_sexual=(RadioButton) dialog.findViewById(R.id.rb_sexual);
                final RadioButton rb_other=(RadioButton) dialog.findViewById(R.id.rb_other);
                final EditText name_edt=(EditText)dialog.findViewById(R.id.name_edt);
                final EditText email_edt=(EditText)dialog.findViewById(R.id.email_edt);
                final EditText desc_edt=(EditText)dialog.findViewById(R.id.desc_edt);
                final TextInputLayout name_layout=(TextInputLayout)dialog.findViewById(R.id.name_layout);
                final TextInputLayout email_layout=(TextInputLayout)dialog.findViewById(R.id.email_layout);
                final TextInputLayout desc_layout=(TextInputLayout)dialog.findViewById(R.id.desc_layout);
                TextView tv_submit=(TextView)dialog.findViewById(R.id.tv_submit);
                tv_submit.setOnClickListener(new ReportClickListener(activity,radiogroup,rb_copy,rb_other,rb_sexual,email_edt,name_edt,desc_edt,dialog));
                TextView tv_cancel=(TextView)dialog.findViewById(R.id.tv_cancel);
                tv_cancel.setOnClickListener(new DialogDismissListener(activity,dialog));
                dialog.show();

            }
        });

        try {
            // Gives the heart an accent tint as a first icon; updateFavouriteIcon later in this
            // block replaces it with the stored state and a different tint.
            Drawable unwrappedDrawable = ContextCompat.getDrawable(this, R.drawable.ic_favorite_border_black_24dp);
            Drawable myDrawable = DrawableCompat.wrap(unwrappedDrawable);
            DrawableCompat.setTint(myDrawable, getResources().getColor(R.color.colorAccent));
            favouriteImage.setImageDrawable(myDrawable);
            favouriteStore = new DbHelper(this);
            videoHelper=new VideoHelper(this);


            downloadButton.setOnClickListener(this);
            facebookShareImage.setOnClickListener(this);
            cancelDownloadButton.setOnClickListener(this);
            instagramShareImage.setOnClickListener(this);
            shareImage.setOnClickListener(this);
            favouriteImage.setOnClickListener(this);
            whatsappShareImage.setOnClickListener(this);

            titleText.setText(video.name+"");

            try {
                // Local file name is the video title plus the extension of the remote file
                String videoUrl = video.videoUrl;
                String videoName="";
                // A URL of four characters or fewer leaves videoName empty, so the extension
                // lookup below gets index -1 and throws, which the outer catch logs, leaving
                // fileName empty.
                if(videoUrl.length()>4) {
                    try {
                        videoName = videoUrl.substring(videoUrl.lastIndexOf('/') + 1);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // Example: a URL ending in "/clips/clip.mp4" gives videoName "clip.mp4" and ext
                // ".mp4", so a title "Sunset" yields "Sunset.mp4".
                String ext=videoName.substring(videoName.lastIndexOf("."));

                fileName = video.name + ext;
                // A title that climbs out of the storage folder, such as "../x" with ".mp4", makes
                // videoFile return null, and the name is then cut to its last segment, "x.mp4"; a
                // title with an inner folder such as "a/b" stays within the folder and is kept.
                if(videoFile(fileName) == null) {
                    fileName = new File(fileName).getName();
                }
            }catch(Exception e){
                e.printStackTrace();
            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            relatedRecycler = (RecyclerView) findViewById(R.id.recyclerViewRelated);
            relatedRecycler.setHasFixedSize(true);

            RecyclerView.LayoutManager related_LayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
            relatedRecycler.setLayoutManager(layoutManager);
            // The adapter's third argument is passed as "1".
            relatedAdapter = new VideoGridAdapter(this, relatedVideos,"1");
            relatedRecycler.setAdapter(relatedAdapter);

            loadRelatedVideos();

            // Spaces in the thumbnail URL are percent-encoded before loading, and the same
            // drawable serves as placeholder and error image.
            RequestCreator imageRequest = Picasso.with(this).load(video.imageUrl.replace(" ","%20"));
            imageRequest.placeholder(R.drawable.bg_default_album_art_empity);
            imageRequest.error(R.drawable.bg_default_album_art_empity);
            imageRequest.into(thumbImage, null);
            // DownloadTracker keeps a single static listener, so this assignment takes it over
            // from whichever screen set it last.
            DownloadTracker.getInstance();
            DownloadTracker.downloadListener = new VideoDescDownloadListener(this);

            updateDownloadIcon();
            updateFavouriteIcon();
            playIcon.setOnClickListener(this);
            // Both are hidden because loadVideo, called next, starts playback in the video view
            // right away.
            thumbImage.setVisibility(View.GONE);
            playIcon.setVisibility(View.GONE);
            loadVideo();
            videoView.setOnClickListener(this);

            // Reports a view of this video to the server with the action type "viewstatus".
            sendStatusAction("viewstatus");

            // An empty userImage skips the avatar load, so the view keeps its layout image.
            if(!video.userImage.equals("")) {
                RequestCreator imageRequestuser = Picasso.with(this).load(video.userImage);
                imageRequestuser.placeholder(R.drawable.bg_default_album_art_empity);
                imageRequestuser.error(R.drawable.bg_default_album_art_empity);
                imageRequestuser.into(userImage, null);
            }
            usernameText.setText(video.userName+"");
            userImage.setOnClickListener(this);

        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Dispatches on the tapped view's id; taps on the video view also arrive here but match no
     * case and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgPlayIco:

                // The timer below reads FB_Google_Intertitial's static adLoaded and adClosed flags
                // after this call.
                FB_Google_Intertitial.showAd(this);
                final Timer playerTimer = new Timer();
                // Waits for the interstitial to close (or not be shown) before opening the player
                playerTimer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {

                        // A false adLoaded means no interstitial was shown, so the screen opens at
                        // once. A true adLoaded keeps polling every 3 ms until adClosed turns
                        // true. Both flags are reset and the timer cancelled before starting, so
                        // the next tap begins from cleared flags and the screen opens once.
                        if(FB_Google_Intertitial.adLoaded)
                        {
                            if(FB_Google_Intertitial.adClosed)
                            {
                                System.out.println(FB_Google_Intertitial.adClosed+""+"jjjjjjjjjjjj");
                                FB_Google_Intertitial.adClosed=false;
                                FB_Google_Intertitial.adLoaded=false;
                                playerTimer.cancel();
                                Intent intent=new Intent(VideoDescActivity.this,VideoViewActivity.class);
                                // The player receives the same VideoItem and the position extra.
                                intent.putExtra("data", video);
                                intent.putExtra("position", position);
                                startActivity(intent);
                            }
                            else
                            {
                                System.out.println(FB_Google_Intertitial.adClosed+""+"jjjjjjjjjjjjjjj");
                            }
                        }
                        else
                        {
                            FB_Google_Intertitial.adClosed=false;
                            FB_Google_Intertitial.adLoaded=false;
                            playerTimer.cancel();
                            Intent intent=new Intent(VideoDescActivity.this,VideoViewActivity.class);
                            intent.putExtra("data", video);
                            intent.putExtra("position", position);
                            startActivity(intent);

                        }
                    }
                }, 0, 3);

                break;

            case R.id.imgFavourite:
                // Changes the stored favourite state, then the icon is redrawn from the database.
                VideoUtils.toggleFavourite(video, this);
                updateFavouriteIcon();
                break;


            // Deletes the local file if present, refreshes the download icon, and then, only if
            // the tracker has a non-zero download id for this video, cancels that download and its
            // notification; a zero id leaves the progress row as it is.
            case R.id.imgCancelDownload:

                if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                    File file = videoFile(fileName);
                    if(file != null && file.exists()) {
                        file.delete();
                    }
                    updateDownloadIcon();

                    int notificationId = DownloadTracker.getInstance().getDownloadId(video.id);
                    if(notificationId != 0) {
                        DownloadTracker.getInstance().cancelDownload(notificationId);
                        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        // The notification is cancelled under the video id parsed as an int, so a
                        // non-numeric id throws NumberFormatException here.
                        notificationManager.cancel(Integer.parseInt(video.id));
                        // Posted to the main looper, since onClick runs on the UI thread; 200 ms
                        // later the progress row is hidden and the share row shown again.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressLayout.setVisibility(View.GONE);
                                shareLayout.setVisibility(View.VISIBLE);
                            }
                        },200);
                    }
                }else{
                    // Request code 3 is shared by every storage-permission request in this class,
                    // so the code alone does not tell which tap asked.
                    ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },3);
                }

                break;
            // With permission, a downloaded file opens in an external player through a
            // FileProvider content URI, and a missing one goes to
            // VFlayGlobalElements.requestDownload; the "Download Process" toast shows in every
            // case, including when permission is still missing.
            case R.id.imgDownloadVideoDetails:
                if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){

                    videoHelper.prepareShare(video);
                    if (VideoUtils.isDownloaded(video.videoUrl, video.name)) {
                        try {

                            // A null from videoFile means fileName points outside the storage
                            // folder, and the IOException sends control to the catch below.
                            File file = videoFile(fileName);
                            if(file == null) {
                                throw new IOException("Invalid file name: " + fileName);
                            }


                            // FileProvider.getUriForFile throws IllegalArgumentException if the
                            // authority has no matching provider or the file is outside its
                            // configured paths, and the outer catch then only logs it.
                            Uri videoURI = FileProvider.getUriForFile(getApplicationContext(), "com.jalsaria.vflaysnackvideostatus.provider", file);

                            Intent intent = new Intent(Intent.ACTION_VIEW,videoURI);
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            // Sets both the URI and the MIME type, fixing the type to video/mp4
                            // whatever the file's real extension.
                            intent.setDataAndType(videoURI, "video/mp4");
                            try {
                                startActivity(intent);
                            } catch(ActivityNotFoundException ex) {
                                Toast.makeText(VideoDescActivity.this,"No any suitable app found to play video",Toast.LENGTH_LONG).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else{
                        VFlayGlobalElements.requestDownload(this);
                    }
                }else{
                    ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },3);

                }
                Toast.makeText(VideoDescActivity.this,"Download Process",Toast.LENGTH_SHORT).show();
                break;
            // The share, facebook and instagram taps follow one pattern: record shareType, call
            // prepareShare, then share at once if isDownloaded finds the file, or start a tracked
            // download with the space-encoded URL under fileName.
            case R.id.imgShareAction:
                if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                    shareType="share";
                    videoHelper.prepareShare(video);

                    if (VideoUtils.isDownloaded(video.videoUrl, video.name)) {
                        // The path shared here is rebuilt from the URL and title through FileUtils
                        // rather than taken from fileName.
                        videoHelper.share(FileUtils.resolvePath(FileUtils.buildFileName(video.videoUrl, video.name)));
                    }else{
                        DownloadTracker.getInstance().startDownload(this, video.id, video.videoUrl.replace(" ","%20"), fileName, video);

                    }
                }else{
                    ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },3);

                }
                break;

            case R.id.imgSharefbandroid:
                if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                    shareType="facebook";
                    videoHelper.prepareShare(video);

                    if (VideoUtils.isDownloaded(video.videoUrl, video.name)) {
                        videoHelper.shareToFacebook(FileUtils.resolvePath(FileUtils.buildFileName(video.videoUrl, video.name)));
                    }else{
                        DownloadTracker.getInstance().startDownload(this, video.id, video.videoUrl.replace(" ","%20"), fileName, video);

                    }
                }else{
                    ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },3);

                }
                break;
            // Unlike the other share branches, this one checks for the file by fileName and
            // resolves that same name for sharing.
            case R.id.imgShareWhatsandroid:
                if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                    if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                        videoHelper.prepareShare(video);
                        if(ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED){

                            if(VideoUtils.isFileDownloaded(fileName))
                            {
                                videoHelper.shareToWhatsapp(FileUtils.resolvePath(fileName));
                            }else{
                                shareType="whatsapp";
                                DownloadTracker.getInstance().startDownload(this, video.id, video.videoUrl.replace(" ","%20"), fileName,video);
                            }
                        }
                    }
                }else{
                    ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },3);

                }
                break;
            case R.id.imgInstragramAction:
                if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                    shareType="instagram";
                    videoHelper.prepareShare(video);



                    if (VideoUtils.isDownloaded(video.videoUrl, video.name)) {
                        videoHelper.shareToInstagram(FileUtils.resolvePath(FileUtils.buildFileName(video.videoUrl,video.name)));
                    }else{
                        DownloadTracker.getInstance().startDownload(this, video.id, video.videoUrl.replace(" ","%20"), fileName,video);
                    }

                }else{
                    ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },3);

                }
                break;
            // Same interstitial-then-poll pattern as the play icon, but the target is the
            // uploader's profile, opened with user_type "1", the uploader's id and ori_type "2".
            case R.id.img_user:

                FB_Google_Intertitial.showAd(this);
                final Timer profileTimer = new Timer();
                profileTimer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {

                        if(FB_Google_Intertitial.adLoaded)
                        {
                            if(FB_Google_Intertitial.adClosed)
                            {
                                System.out.println(FB_Google_Intertitial.adClosed+""+"jjjjjjjjjjjj");
                                FB_Google_Intertitial.adClosed=false;
                                FB_Google_Intertitial.adLoaded=false;
                                profileTimer.cancel();
                                Intent intent=new Intent(VideoDescActivity.this, VFlayProfileActivity.class);
                                intent.putExtra("user_type","1");
                                intent.putExtra("user_id", video.userId);
                                intent.putExtra("ori_type","2");
                                startActivity(intent);
                            }
                            else
                            {
                                System.out.println(FB_Google_Intertitial.adClosed+""+"jjjjjjjjjjjjjjj");
                            }
                        }
                        else
                        {
                            FB_Google_Intertitial.adClosed=false;
                            FB_Google_Intertitial.adLoaded=false;
                            profileTimer.cancel();
                            Intent intent=new Intent(VideoDescActivity.this, VFlayProfileActivity.class);
                            intent.putExtra("user_type","1");
                            intent.putExtra("user_id", video.userId);
                            intent.putExtra("ori_type","2");
                            startActivity(intent);


                        }
                    }
                }, 0, 3);
                break;
        }
    }


    /**
     * Resolves a name under the external storage's Video/VideoStatus folder and returns the file
     * only if its canonical path lies strictly inside that folder, otherwise null; "clip.mp4" is
     * kept, while "../clip.mp4" resolves to the folder's parent and gives null. Adding the
     * separator stops a sibling folder such as VideoStatus2 from passing the prefix test, and an
     * IOException from canonicalisation also gives null.
     */
    private File videoFile(String name) {
        File base = new File(Environment.getExternalStorageDirectory(), "Video/VideoStatus");
        File file = new File(base, name);
        try {
            if(file.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator)) {
                return file;
            }
        }catch (IOException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Pauses any current playback, points the view at the item's URL and starts playing only after
     * the player reports it is prepared; errors such as a null URL are logged and leave the view
     * idle.
     */
    public final void loadVideo() {
        try {
            String videoUrl = video.videoUrl;

            if(videoView.isPlaying()){
                videoView.pause();
            }

            videoView.setVideoURI(Uri.parse(videoUrl));
            videoView.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared() {
                    videoView.start();
                }
            });
            thumbImage.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Picks the icon from VideoUtils.isDownloaded; while the file exists, every call also passes
     * the video to saveDownload. Exceptions are swallowed without logging.
     */
    public void updateDownloadIcon()
    {
        try {

            if (!VideoUtils.isDownloaded(video.videoUrl,video.name)) {
                downloadButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_download_1));
            } else {
                downloadButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_download_complete));
                favouriteStore.saveDownload(video);
            }
        }catch (Exception e){
        }
    }

    /**
     * Reads the favourite state through a new DbHelper and shows a filled or an outlined heart,
     * both tinted colorPrimaryDark, which replaces the accent tint set in onCreate.
     */
    public void updateFavouriteIcon()
    {
        try {
            String videoId = video.id;
            DbHelper favouriteStore = new DbHelper(this);
            if (!favouriteStore.isFavourite(videoId)) {
                Drawable unwrappedDrawable = ContextCompat.getDrawable(this, R.drawable.ic_favorite_border_black_24dp);
                if (!unwrappedDrawable.equals("")) {
                    Drawable myDrawable1 = DrawableCompat.wrap(unwrappedDrawable);
                    DrawableCompat.setTint(myDrawable1, getResources().getColor(R.color.colorPrimaryDark));
                    favouriteImage.setImageDrawable(myDrawable1);
                } else {
                    favouriteImage.setImageResource(R.drawable.ic_favorite_border_black_24dp);
                }
            } else {

                Drawable unwrappedDrawable = ContextCompat.getDrawable(this, R.drawable.ic_favorite_black_24dp);
                if (!unwrappedDrawable.equals("")) {
                    Drawable myDrawable1 = DrawableCompat.wrap(unwrappedDrawable);
                    DrawableCompat.setTint(myDrawable1, getResources().getColor(R.color.colorPrimaryDark));
                    favouriteImage.setImageDrawable(myDrawable1);
                } else {
                    favouriteImage.setImageResource(R.drawable.ic_favorite_black_24dp);
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback when the screen leaves the foreground; onResume does not restart it.
        if(videoView.isPlaying()){
            videoView.pause();
        }
    }

    /**
     * Sets this screen as the tracker's listener again, because another screen may have replaced
     * the single static listener while this one was in the background.
     */
    @Override
    public void onResume() {
        super.onResume();
        DownloadTracker.getInstance();
        DownloadTracker.downloadListener = new VideoDescDownloadListener(this);
    }

    /**
     * Sends the action type and the video id through ReportApi.updateStatus without blocking. A
     * response whose "sucess" field is 1 is silent, any other value shows the server's ack_msg as
     * a toast, and parse errors or network failures are only logged.
     */
    public void sendStatusAction(String type){
        try {
            ReportApi api = ApiClient.getClient().create(ReportApi.class);
            Call<ResponseBody> resbody = api.updateStatus(type, "" + video.id);
            resbody.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        JSONObject res = new JSONObject(response.body().string());
                        if(res.getInt("sucess")==1){
                        }else{
                            Toast.makeText(getApplicationContext(), "" + res.getString("ack_msg"), Toast.LENGTH_LONG).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call,Throwable t){
                    System.out.println("error" + t.toString());
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Asks for page `page` of the "popularstatus" list with the argument "2" and hides the spinner
     * on either outcome. On success it turns each entry of the "data" array into a VideoItem,
     * appends it to relatedVideos and then refreshes the adapter once.
     */
    public final void loadRelatedVideos(){

        ReportApi api= ApiClient.getClient().create(ReportApi.class);
        Call<ResponseBody> resbody=api.getStatusList("popularstatus","2",""+page);
        resbody.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit on Android runs callbacks on the main thread by default, so views can
                // be changed here directly.
                relatedProgress.setVisibility(View.GONE);
                if(loadedVideos.size()==0) {
                    loadedVideos.clear();
                }else{
                    loadedVideos.remove(loadedVideos.size()-1);
                }
                try{
                    JSONObject res = new JSONObject(response.body().string());
                    if(res.getInt("success")==1){
                        relatedLoaded = true;
                        JSONArray data = res.getJSONArray("data");
                        // Every key read below must be present, because JSONObject.getString
                        // throws on a missing one; that exits the loop, so items added before it
                        // stay in the list but the adapter is not notified.
                        for(int i=0;i<data.length();i++){
                            JSONObject object = data.getJSONObject(i);
                            VideoItem videoItem=new VideoItem();
                            videoItem.id =""+ object.getString("id");
                            videoItem.name =""+ object.getString("name");
                            videoItem.imageUrl =""+ object.getString("imgurl");
                            videoItem.videoUrl =""+ object.getString("videourl");
                            videoItem.tag =""+ object.getString("tag");
                            videoItem.downloads =""+ object.getString("downloads");
                            videoItem.views =""+ object.getString("view");
                            videoItem.shares =""+ object.getString("share");
                            videoItem.status =""+ object.getString("status");
                            videoItem.dateTime =""+ object.getString("datetime");
                            videoItem.userId =""+ object.getString("user_id");
                            videoItem.userName =""+ object.getString("user_name");
                            videoItem.userImage =""+ object.getString("user_imgurl");
                            relatedVideos.add(videoItem);
                        }
                        relatedAdapter.notifyDataSetChanged();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call,Throwable t){
                relatedProgress.setVisibility(View.GONE);
                System.out.println("error" + t.toString());
            }
        });
    }

}
