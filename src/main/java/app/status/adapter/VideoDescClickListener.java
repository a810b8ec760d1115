/*
 * Opens VideoDescActivity for one grid item. It first calls FB_Google_Intertitial.showAd, then
 * uses a Timer to poll that class's static adLoaded and adClosed flags until no ad is showing.
 * VideoGridAdapter creates one listener for each bound cell. The chosen item, its position and the
 * adapter's originType go to the new screen as extras.
 */
package app.status.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.jalsaria.vflaysnackvideostatus.FB_Google_Intertitial;
import com.jalsaria.vflaysnackvideostatus.VideoDescActivity;

import java.util.Timer;
import java.util.TimerTask;

public class VideoDescClickListener implements View.OnClickListener {
    public final VideoGridAdapter adapter;
    /**
     * Index into adapter.items, which in the grid equals the adapter position; the item is looked
     * up when the timer fires.
     */
    public final int position;

    public VideoDescClickListener(VideoGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context must be an Activity for this cast.
        FB_Google_Intertitial.showAd((Activity) adapter.context);
        final Timer t = new Timer();
        // Polls until the interstitial is closed, then opens the video details.
        TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                // With no loaded interstitial, the else branch opens the screen on the first run;
                // with one loaded, the task waits until adClosed turns true.
                if (FB_Google_Intertitial.adLoaded) {
                    if (FB_Google_Intertitial.adClosed) {
                        Log.e("jjjjjjjjjjjjjjjjj", FB_Google_Intertitial.adClosed + "");
                        // Clearing both flags and cancelling the timer before starting the
                        // activity keeps this task from opening the screen again and resets the
                        // state for the next tap.
                        FB_Google_Intertitial.adClosed = false;
                        FB_Google_Intertitial.adLoaded = false;
                        t.cancel();
                        Intent intent = new Intent(adapter.context, VideoDescActivity.class);
                        intent.putExtra("data", adapter.items.get(position));
                        intent.putExtra("position", position);
                        intent.putExtra("ori_type", adapter.originType);
                        adapter.context.startActivity(intent);

                    } else {
                        Log.e("jjjjjjjjj", FB_Google_Intertitial.adClosed + "");

                    }
                } else {
                    FB_Google_Intertitial.adClosed = false;
                    FB_Google_Intertitial.adLoaded = false;
                    t.cancel();
                    Intent intent = new Intent(adapter.context, VideoDescActivity.class);
                    intent.putExtra("data", adapter.items.get(position));
                    intent.putExtra("position", position);
                    intent.putExtra("ori_type", adapter.originType);
                    adapter.context.startActivity(intent);
                }
            }
        };
        // The first run is immediate, then the task repeats every 3 ms on the Timer's background
        // thread.
        t.scheduleAtFixedRate(tt, 0, 3);

    }

}
