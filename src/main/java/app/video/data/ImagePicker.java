package app.video.data;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's "videostatus" preferences: the logged-in user and the push token. */
public class ImagePicker {
    public static final String PREFS_NAME = "videostatus";

    public Context context;

    public ImagePicker(Context context) {
        this.context = context;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The stored value, or "" when unset. */
    public String getValue(String key) {
        return prefs().getString(key, "");
    }

    public void setValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** Stores the user a login answered with. */
    public void setLogin(String userId, String name, String loginType, String profileImage) {
        prefs().edit()
                .putString("u_id", userId)
                .putString("name", name)
                .putString("login_type", loginType)
                .putString("profile_image", profileImage)
                .apply();
    }
}
