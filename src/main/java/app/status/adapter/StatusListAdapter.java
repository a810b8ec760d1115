/*
 * Shows video status rows in a RecyclerView, with an ad placeholder row after every six video
 * rows. getItemCount and getItemViewType decide which positions are ads, and onCreateViewHolder
 * inflates a layout for each view type. onBindViewHolder fills video rows, using toDataIndex to
 * turn an adapter position into an index in items. A tap on the user image or the row calls
 * FB_Google_Intertitial.showAd, then a Timer polls that class's static adLoaded and adClosed flags
 * and opens the profile or video screen once no ad is showing.
 */
package app.status.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.video.data.ApiClient;
import app.video.data.ReportApi;
import app.video.model.VideoItem;
import app.video.utils.VideoUtils;

import com.jalsaria.vflaysnackvideostatus.FB_Google_Intertitial;
import com.jalsaria.vflaysnackvideostatus.R;
import com.jalsaria.vflaysnackvideostatus.VFlayProfileActivity;
import com.jalsaria.vflaysnackvideostatus.VideoViewActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class StatusListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds only video items, so once an ad row has been passed its indexes no longer match
     * adapter positions.
     */
    public ArrayList<VideoItem> items;

    public Context context;

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; they must
     * stay distinct for each row to get its own layout.
     */
    public int adType = 1;
    public int itemType = 2;
    public int customAdType = 3;
    /**
     * Passed on unchanged as the "ori_type" extra to the profile and video screens.
     */
    public String originType = "";

    public StatusListAdapter(Context context, ArrayList<VideoItem> data, String originType) {
        items = data;
        this.context = context;
        this.originType = originType;
    }

    // Every seventh row is an ad, so the count includes the ad rows.
    @Override
    public int getItemCount() {
        int total = items.size();
        // With six or fewer items no ad row fits, because the first ad sits at position 6, so the
        // count is just the item count.
        if (items.size() > 0 && items.size() > (7 - 1)) {
            // Adds one row per ad: for 13 items, (13 / 7 + 13) / 7 = (1 + 13) / 7 = 2, giving 15
            // rows, with ads at positions 6 and 13 and the last item at position 14.
            total += ((items.size() / 7 + items.size()) / 7);
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 6 gives 7 % 7 == 0 and becomes an ad row; position 7 gives 8 % 7 == 1 and
        // becomes a video row.
        if (position > 0 && (position + 1) % 7 == 0) {
            return adType;
        } else {
            return itemType;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == adType) {
            // Ad placeholder rows need no binding.
        } else if (getItemViewType(position) == customAdType) {
            InstallAdViewHolder installHolder = (InstallAdViewHolder) holder;
            ReportApi service = ApiClient.getClient().create(ReportApi.class);
            service.getAd("advertise").enqueue(new AdCallback(this, installHolder));
        } else {
            StatusViewHolder vh = (StatusViewHolder) holder;
            // Position 7 maps to index 7 - 7 / 7 = 6, the item that follows the first ad row.
            VideoItem p = items.get(toDataIndex(position));
            Log.e("aaaaaa", "aaaaa" + items.get(toDataIndex(position)));
            // itemIndex is an index into items, not the adapter position. The click listener passes
            // it on as the "position" extra.
            final int itemIndex = toDataIndex(position);
            vh.titleView.setText(p.name);
            vh.usernameView.setText(p.userName);

            // Spaces in both image URLs are percent-encoded before loading; no other characters
            // are changed.
            final String user_image = p.userImage.replace(" ", "%20");
            final String url = p.imageUrl.replace(" ", "%20");

            // Picasso shows the placeholder while the image loads and the error drawable if the
            // load fails; the null passed to into means no completion callback.
            RequestCreator thumbnailRequest = Picasso.with(context).load(VideoUtils.imageUrlOrNull(url));
            thumbnailRequest.placeholder(R.color.cardview_dark_background);
            thumbnailRequest.error(R.drawable.bg_default_album_art_empity);
            thumbnailRequest.into(vh.thumbnail, null);
            RequestCreator userImageRequest = Picasso.with(context).load(VideoUtils.imageUrlOrNull(user_image));
            userImageRequest.placeholder(R.drawable.logo2);
            userImageRequest.error(R.drawable.bg_default_album_art_empity);
            userImageRequest.into(vh.userImage, null);
            // The item p is captured at bind time, so the profile opened is the one for the item
            // this row was bound to.
            vh.userImage.setOnClickListener(v -> {
                // The cast requires the adapter to be built with an Activity context.
                FB_Google_Intertitial.showAd((Activity) context);
                final Timer t = new Timer();
                // Polls until the interstitial is closed, then opens the profile.
                TimerTask tt = new TimerTask() {
                    @Override
                    public void run() {
                        // When no interstitial was loaded there is nothing to wait for, so the
                        // else branch opens the profile on the task's first run.
                        if (FB_Google_Intertitial.adLoaded) {
                            if (FB_Google_Intertitial.adClosed) {
                                Log.e("jjjjjjjjjjjjjjjjj", FB_Google_Intertitial.adClosed + "");

                                // Both static flags are reset and the timer cancelled before the
                                // activity starts, so this task stops firing and the next tap
                                // starts from a clean state.
                                FB_Google_Intertitial.adClosed = false;
                                FB_Google_Intertitial.adLoaded = false;
                                t.cancel();
                                Intent intent = new Intent(context, VFlayProfileActivity.class);
                                intent.putExtra("user_type", "1");
                                intent.putExtra("user_id", p.userId);
                                intent.putExtra("image", p.userImage);
                                intent.putExtra("name", p.userName);
                                intent.putExtra("ori_type", originType);
                                context.startActivity(intent);


                            } else {
                                // While the loaded ad is still open the task does nothing and runs
                                // again 3 ms later.
                                Log.e("jjjjjjjjj", FB_Google_Intertitial.adClosed + "");

                            }
                        } else {
                            FB_Google_Intertitial.adClosed = false;
                            FB_Google_Intertitial.adLoaded = false;
                            t.cancel();
                            Intent intent = new Intent(context, VFlayProfileActivity.class);
                            intent.putExtra("user_type", "1");
                            intent.putExtra("user_id", p.userId);
                            intent.putExtra("image", p.userImage);
                            intent.putExtra("name", p.userName);
                            intent.putExtra("ori_type", originType);
                            context.startActivity(intent);
                        }
                    }
                };
                // Runs the task at once and then every 3 milliseconds on the Timer's own
                // background thread, until one of the branches cancels it.
                t.scheduleAtFixedRate(tt, 0, 3);


            });


            vh.itemView.setOnClickListener(new VideoOpenClickListener(this, itemIndex));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Picks the layout from the code that getItemViewType returned; video rows use item_home.
        if (viewType == adType) {
            holder = new PlaceholderAdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_ad, parent, false));
        } else if (viewType == customAdType) {
            holder = new InstallAdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_custom_ad, parent, false));
        } else {
            holder = new StatusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false));
        }

        return holder;
    }

    /**
     * Holds the thumbnail, title, user image and user name views of one video row, looked up once
     * when the row is inflated.
     */
    public class StatusViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView titleView;
        public CircleImageView userImage;
        public TextView usernameView;

        public StatusViewHolder(View v) {
            super(v);
            thumbnail = (ImageView) v.findViewById(R.id.img_status);
            titleView = (TextView) v.findViewById(R.id.tv_title);
            userImage = (CircleImageView) v.findViewById(R.id.img_user_iamge);
            usernameView = (TextView) v.findViewById(R.id.tv_username);
        }
    }

    /**
     * Opens VideoViewActivity for one item after any interstitial closes, using the same polling
     * as the user image tap.
     */
    public class VideoOpenClickListener implements View.OnClickListener {
        public final StatusListAdapter adapter;
        /**
         * The item is read from adapter.items when the timer fires, not when the listener is
         * created.
         */
        public final int position;

        public VideoOpenClickListener(StatusListAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            FB_Google_Intertitial.showAd((Activity) adapter.context);
            final Timer t = new Timer();
            // Polls until the interstitial is closed, then opens the video.
            TimerTask tt = new TimerTask() {
                @Override
                public void run() {
                    if (FB_Google_Intertitial.adLoaded) {
                        if (FB_Google_Intertitial.adClosed) {
                            Log.e("jjjjjjjjjjjjjjjjj", FB_Google_Intertitial.adClosed + "");

                            FB_Google_Intertitial.adClosed = false;
                            FB_Google_Intertitial.adLoaded = false;
                            t.cancel();
                            Intent intent = new Intent(adapter.context, VideoViewActivity.class);
                            intent.putExtra("data", adapter.items.get(position));
                            intent.putExtra("position", position);
                            intent.putExtra("ori_type", adapter.originType);
                            adapter.context.startActivity(intent);

                        } else {
                            Log.e("jjjjjjjjj", FB_Google_Intertitial.adClosed + "");

                        }
                    } else {
                        // With no ad loaded, the flags are cleared and the video opens on the
                        // task's first run.
                        FB_Google_Intertitial.adClosed = false;
                        FB_Google_Intertitial.adLoaded = false;
                        t.cancel();
                        Intent intent = new Intent(adapter.context, VideoViewActivity.class);
                        intent.putExtra("data", adapter.items.get(position));
                        intent.putExtra("position", position);
                        intent.putExtra("ori_type", adapter.originType);
                        adapter.context.startActivity(intent);
                    }
                }
            };
            t.scheduleAtFixedRate(tt, 0, 3);
        }

    }

    public class PlaceholderAdViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderAdViewHolder(View view) {
            super(view);
            FrameLayout fl_adplaceholder = (FrameLayout) itemView.findViewById(R.id.fl_adplaceholder);
        }
    }

    public class InstallAdViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView titleView;
        public CardView installCard;

        public InstallAdViewHolder(View view) {
            super(view);
            icon = (ImageView) itemView.findViewById(R.id.img_icon);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            Button call = (Button) itemView.findViewById(R.id.btn_install);
            installCard = (CardView) itemView.findViewById(R.id.card_install);
        }

    }

    // Maps an adapter position to its index in items, skipping the ad rows.
    public final int toDataIndex(int position) {

        // For position 14 this gives 14 - 14 / 7 = 12. Ad positions never reach this call, because
        // onBindViewHolder handles them in an earlier branch.
        return position - (position / 7);
    }

}
