/*
 * Reads the "advertise" JSON answer on the Retrofit callback. When success is 1, it sets the
 * holder's title, loads its icon with Picasso and makes the install card open the ad's url.
 */
package app.status.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalsaria.vflaysnackvideostatus.R;
import com.squareup.picasso.Picasso;

import app.video.utils.VideoUtils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Fills an install-ad row from the server's "advertise" answer; tapping it opens the ad's link. */
public class AdCallback implements Callback<ResponseBody> {

    public final StatusListAdapter adapter;
    public final StatusListAdapter.InstallAdViewHolder holder;

    public AdCallback(StatusListAdapter adapter, StatusListAdapter.InstallAdViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            // Any failure, such as a missing body or key, is caught below and leaves the row as
            // far as it got: a title set before a bad url stays, with no click handler.
            JSONObject jsonObject = new JSONObject(response.body().string());
            if (jsonObject.getInt("success") == 1) {
                JSONObject ad = jsonObject.getJSONObject("data");
                holder.titleView.setText(ad.getString("title"));
                Picasso.with(adapter.context).load(VideoUtils.imageUrlOrNull(ad.getString("icon")))
                        .placeholder(R.drawable.bg_default_album_art_empity).into(holder.icon);
                // Parsed once here and captured by the click listener for every later tap.
                final Uri link = Uri.parse(ad.getString("url"));
                holder.installCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, link));
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable th) {
        // A failed request leaves the row unfilled.
        System.out.println("error" + th);
    }
}
