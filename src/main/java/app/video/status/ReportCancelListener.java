/*
 * Attached to the report dialog's cancel control, it closes the dialog and restarts the activity's
 * videoView. It relies on that field being set when the click comes.
 */
package app.video.status;

import android.app.Dialog;
import android.view.View;

import com.jalsaria.vflaysnackvideostatus.VideoViewActivity;

/** Closes the report dialog and then resumes the player. */
public class ReportCancelListener implements View.OnClickListener {

    public final VideoViewActivity activity;
    public final Dialog dialog;

    public ReportCancelListener(VideoViewActivity videoViewActivity, Dialog dialog) {
        this.activity = videoViewActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.activity.videoView.start();
    }
}
