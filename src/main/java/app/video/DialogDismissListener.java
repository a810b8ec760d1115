/*
 * Click handler that closes the given dialog and then resumes playback of the activity's
 * videoView; both references are fixed at construction.
 */
package app.video;

import android.app.Dialog;
import android.view.View;

import com.jalsaria.vflaysnackvideostatus.VideoDescActivity;

public class DialogDismissListener implements View.OnClickListener {

    public final VideoDescActivity activity;
    public final Dialog dialog;

    public DialogDismissListener(VideoDescActivity videoDescActivity, Dialog dialog) {
        this.activity = videoDescActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.activity.videoView.start();
    }
}
