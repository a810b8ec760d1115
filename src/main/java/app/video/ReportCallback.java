/*
 * Retrofit callback for a sent report: it closes the progress dialog on either outcome, and on a
 * response reads the body as JSON and shows a toast.
 */
package app.video;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportCallback implements Callback<ResponseBody> {

    public final ProgressDialog dialog;
    public final Activity activity;

    public ReportCallback(Activity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.dialog = progressDialog;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable th) {
        this.dialog.dismiss();
        // A failure is only printed; the user sees no message.
        System.out.println("error" + th);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            this.dialog.dismiss();
            // body() is null on an unsuccessful HTTP response, and that or any JSON error lands in
            // the catch below; success 1 toasts Report Sent, and any other value toasts the
            // server's ack_msg.
            JSONObject jsonObject = new JSONObject(response.body().string());
            (jsonObject.getInt("success") == 1 ? Toast.makeText(this.activity, "Report Sent", Toast.LENGTH_LONG) : Toast.makeText(this.activity.getApplicationContext(), "" + jsonObject.getString("ack_msg"), Toast.LENGTH_LONG)).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
