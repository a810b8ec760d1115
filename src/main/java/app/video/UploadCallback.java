/*
 * Retrofit callback for a video upload from UploadVideoActivity: it closes the progress dialog,
 * and when the JSON body's error field reads false it toasts success and resets the description
 * and file-name views.
 */
package app.video;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.jalsaria.vflaysnackvideostatus.UploadVideoActivity;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadCallback implements Callback<ResponseBody> {

    public final UploadVideoActivity activity;
    public final ProgressDialog dialog;

    public UploadCallback(UploadVideoActivity uploadVideoActivity, ProgressDialog progressDialog) {
        this.activity = uploadVideoActivity;
        this.dialog = progressDialog;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable th) {
        // A failed call only closes the dialog; nothing is shown to the user.
        this.dialog.dismiss();
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            dialog.dismiss();
            JSONObject jsonObject = new JSONObject(response.body().string());
            // Only the exact text false counts as success; a missing key or an unreadable body
            // ends in the catch, and any other value leaves the form as is.
            if (jsonObject.getString("error").equals("false")) {
                Toast.makeText(this.activity, "Uploaded Successfully", Toast.LENGTH_SHORT).show();
                this.activity.description.setText("");
                this.activity.videoName.setText("Choose File Max Allow 5.0 MB");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
