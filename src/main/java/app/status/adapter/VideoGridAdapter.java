/*
 * Shows videos in a RecyclerView with one cell per entry in items, each with a title and a
 * thumbnail loaded by Picasso. There are no ad rows, so an adapter position is also the index into
 * items. Each cell's click listener is a VideoDescClickListener given that position and this
 * adapter, and it reads the adapter's context, items and originType when it fires.
 */
package app.status.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.video.model.VideoItem;

import com.jalsaria.vflaysnackvideostatus.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class VideoGridAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<VideoItem> items;
    /**
     * Forwarded by VideoDescClickListener as the "ori_type" extra.
     */
    public String originType = "";

    public VideoGridAdapter(Context context, ArrayList<VideoItem> items, String originType) {
        this.items = items;
        this.context = context;
        this.originType = originType;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_grid_video, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder vh = (VideoViewHolder) holder;
        vh.titleView.setText(items.get(position).name);
        // Spaces in the image URL become %20 before loading; a failed load shows the same drawable
        // as the placeholder.
        RequestCreator thumbnailRequest = Picasso.with(context).load(items.get(position).imageUrl.replace(" ", "%20"));
        thumbnailRequest.placeholder(R.drawable.bg_default_album_art_empity);
        thumbnailRequest.error(R.drawable.bg_default_album_art_empity);
        thumbnailRequest.into(vh.thumbnail, null);
        // A new listener is set on each bind, replacing the one left from the view's previous item
        // when a view is recycled.
        vh.itemView.setOnClickListener(new VideoDescClickListener(this,position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView thumbnail;

        public VideoViewHolder(View itemView) {
            super(itemView);
            titleView = ((TextView) itemView.findViewById(R.id.txtVideoTitle));
            thumbnail = ((ImageView) itemView.findViewById(R.id.imgThumbVideo));
        }
    }


}
