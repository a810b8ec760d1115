/*
 * Reads the reason from the checked radio button, plus the name, email and message fields. It
 * shows a cancelable progress dialog and enqueues a reportvideo request through ReportApi, with a
 * ReportCallback that later closes that progress dialog. The first constructor takes the video
 * from a VideoDescActivity; the second accepts any Activity together with an explicit VideoItem.
 */
package app.video;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalsaria.vflaysnackvideostatus.R;
import com.jalsaria.vflaysnackvideostatus.VideoDescActivity;

import app.video.data.ApiClient;
import app.video.data.ReportApi;
import app.video.model.VideoItem;

/**
 * Sends a report for the activity's current video using the dialog's inputs, then closes the
 * dialog. The player's ReportSubmitListener reports through it too.
 */
public class ReportClickListener implements View.OnClickListener {

    public final Activity activity;
    public final VideoItem video;
    public final Dialog dialog;
    public final RadioGroup group;
    public final EditText nameInput;
    public final EditText emailInput;
    public final EditText messageInput;
    public final RadioButton copyButton;
    public final RadioButton otherButton;
    public final RadioButton sexualButton;

    public ReportClickListener(VideoDescActivity videoDescActivity, RadioGroup radioGroup,
                               RadioButton copyRadio, RadioButton otherRadio, RadioButton sexualRadio,
                               EditText emailEditText, EditText nameEditText,
                               EditText messageEditText, Dialog dialog) {
        // Delegates with the activity's video field, read once here rather than at click time.
        this(videoDescActivity, videoDescActivity.video, radioGroup, copyRadio, otherRadio, sexualRadio,
                emailEditText, nameEditText, messageEditText, dialog);
    }

    /**
     * The email field comes before the name field in this parameter list, though the fields are
     * declared the other way round.
     */
    public ReportClickListener(Activity activity, VideoItem video, RadioGroup radioGroup,
                               RadioButton copyRadio, RadioButton otherRadio, RadioButton sexualRadio,
                               EditText emailEditText, EditText nameEditText,
                               EditText messageEditText, Dialog dialog) {
        this.activity = activity;
        this.video = video;
        this.group = radioGroup;
        this.copyButton = copyRadio;
        this.otherButton = otherRadio;
        this.sexualButton = sexualRadio;
        this.nameInput = nameEditText;
        this.emailInput = emailEditText;
        this.messageInput = messageEditText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // A one-element array holds the reason; it stays null when none of the listed buttons is
        // checked.
        final String[] str = new String[1];
        // The reason comes from the button that is checked when the report is sent
        switch (this.group.getCheckedRadioButtonId()) {
            case R.id.rb_copy:
                str[0] = copyButton.getText().toString();
                break;
            case R.id.rb_other:
                str[0] = otherButton.getText().toString();
                break;
            case R.id.rb_sexual:
                str[0] = sexualButton.getText().toString();
                break;
            // No checked button, or one with an id outside these three, leaves the reason null.
            default:
                break;
        }
        String name = this.nameInput.getText().toString();
        String email = this.emailInput.getText().toString();
        String message = this.messageInput.getText().toString();
        String reason = str[0];
        String videoId = this.video.id;
        try {
            ProgressDialog progressDialog = new ProgressDialog(this.activity);
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(true);
            progressDialog.show();
            // enqueue returns at once, so the report dialog below closes while the request is
            // still running.
            ApiClient.getClient().create(ReportApi.class)
                    .submitReport("reportvideo", "" + reason, "" + name, "" + videoId, "" + message, "" + email)
                    .enqueue(new ReportCallback(this.activity, progressDialog));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after both the queued path and the caught-exception path of the try block.
        this.dialog.dismiss();
    }
}
