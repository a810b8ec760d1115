/*
 * Adapts ReportClickListener to the player screen by taking the video from the activity's
 * videoData field, so the dialog code passes only its views and the dialog.
 */
package app.video.status;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalsaria.vflaysnackvideostatus.VideoViewActivity;

import app.video.ReportClickListener;

/** Sends a report for the player's video, as ReportClickListener does for the detail screen. */
public class ReportSubmitListener extends ReportClickListener {

    public ReportSubmitListener(VideoViewActivity videoViewActivity, RadioGroup radioGroup,
                                RadioButton copyRadio, RadioButton otherRadio, RadioButton sexualRadio,
                                EditText emailEditText, EditText nameEditText,
                                EditText messageEditText, Dialog dialog) {
        // videoData is read once, when the listener is built. If the activity later assigns a
        // different video to that field, this listener does not see it.
        super(videoViewActivity, videoViewActivity.videoData, radioGroup, copyRadio, otherRadio, sexualRadio,
                emailEditText, nameEditText, messageEditText, dialog);
    }
}
