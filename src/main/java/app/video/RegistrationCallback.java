/*
 * Parses the JSON answer to registerToken. A success other than 1 toasts the server's ack_msg, and
 * success stays silent.
 */
package app.video;

import android.widget.Toast;

import com.jalsaria.vflaysnackvideostatus.VFlayMainActivity;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Handles the server's answer to the push token registration; a refusal shows its message. */
public class RegistrationCallback implements Callback<ResponseBody> {

    public final VFlayMainActivity activity;

    public RegistrationCallback(VFlayMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            // A missing body, non-JSON text or an absent key lands in the catch and shows nothing.
            JSONObject jsonObject = new JSONObject(response.body().string());
            if (jsonObject.getInt("success") != 1) {
                Toast.makeText(this.activity.getApplicationContext(), "" + jsonObject.getString("ack_msg"), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable th) {
        // Network failures are only printed; the user sees nothing.
        System.out.println("error" + th);
    }
}
