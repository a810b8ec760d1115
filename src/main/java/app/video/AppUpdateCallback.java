/*
 * Compares the server's app_version with the installed versionName through isNewer and shows the
 * update dialog before handing control to setupTabs.
 */
package app.video;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.jalsaria.vflaysnackvideostatus.VFlayMainActivity;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the "app_update" answer: offers the update when the server's version is newer than the
 * installed one. Answer or failure, the main screen's tabs are set up afterwards.
 */
public class AppUpdateCallback implements Callback<ResponseBody> {

    public final VFlayMainActivity activity;

    public AppUpdateCallback(VFlayMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            JSONObject jsonObject = new JSONObject(response.body().string());
            String installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            // Any parse error, including a version part that isn't a number, goes to the catch and
            // shows no dialog.
            if (jsonObject.getInt("success") == 1 && isNewer(jsonObject.getString("app_version"), installed)) {
                final String url = jsonObject.getString("app_url");
                new AlertDialog.Builder(activity)
                        .setTitle("Update available")
                        .setMessage("A new version of the app is available.")
                        .setPositiveButton("Update", (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))))
                        .setNegativeButton("Later", null)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so the tabs are set up whatever the answer held.
        activity.setupTabs();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable th) {
        System.out.println("error" + th);
        // Same as after a response, so the main screen never stays without tabs because of this
        // call.
        activity.setupTabs();
    }

    /** Compares dotted versions number by number: "1.10" is newer than "1.9". */
    public static boolean isNewer(String offered, String installed) {
        // Versions are trimmed and split on dots. For "1.10" against "1.9", 1 equals 1 and then 10
        // is greater than 9, so the result is true. Missing parts count as 0, so "2" and "2.0" are
        // equal and give false.
        String[] a = offered.trim().split("\\.");
        String[] b = installed.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }
}
