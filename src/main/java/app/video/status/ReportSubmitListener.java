package app.video.status;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalsaria.vflaysnackvideostatus.R;
import com.jalsaria.vflaysnackvideostatus.VideoViewActivity;

import app.video.ReportCallback;
import app.video.data.ApiClient;
import app.video.data.ReportApi;

/**
 * Sends a report for the player's video with the reason checked in the dialog and its name, email
 * and text, then closes the dialog.
 */
public class ReportSubmitListener implements View.OnClickListener {

    public final VideoViewActivity activity;
    public final Dialog dialog;
    public final RadioGroup group;
    public final RadioButton copyButton;
    public final RadioButton otherButton;
    public final RadioButton sexualButton;
    public final EditText emailInput;
    public final EditText nameInput;
    public final EditText messageInput;

    public ReportSubmitListener(VideoViewActivity videoViewActivity, RadioGroup radioGroup,
                                RadioButton copyRadio, RadioButton otherRadio, RadioButton sexualRadio,
                                EditText emailEditText, EditText nameEditText,
                                EditText messageEditText, Dialog dialog) {
        this.activity = videoViewActivity;
        this.group = radioGroup;
        this.copyButton = copyRadio;
        this.otherButton = otherRadio;
        this.sexualButton = sexualRadio;
        this.emailInput = emailEditText;
        this.nameInput = nameEditText;
        this.messageInput = messageEditText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String reason = null;
        int checkedId = this.group.getCheckedRadioButtonId();
        if (checkedId == R.id.rb_copy) {
            reason = copyButton.getText().toString();
        } else if (checkedId == R.id.rb_other) {
            reason = otherButton.getText().toString();
        } else if (checkedId == R.id.rb_sexual) {
            reason = sexualButton.getText().toString();
        }
        try {
            ProgressDialog progressDialog = new ProgressDialog(this.activity);
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(true);
            progressDialog.show();
            ApiClient.getClient().create(ReportApi.class)
                    .submitReport("reportvideo", "" + reason, "" + nameInput.getText(), "" + this.activity.videoData.id,
                            "" + messageInput.getText(), "" + emailInput.getText())
                    .enqueue(new ReportCallback(this.activity, progressDialog));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.dialog.dismiss();
    }
}
