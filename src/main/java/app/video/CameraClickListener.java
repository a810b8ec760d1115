package app.video;

import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalsaria.vflaysnackvideostatus.VFlayRegisterActivity;

/** Takes a profile picture with the camera once its permissions are granted. */
public class CameraClickListener implements View.OnClickListener {

    /** The request code the register screen answers by launching the camera. */
    public static final int REQUEST_CAPTURE_IMAGE_PERMISSION = 1;

    public final VFlayRegisterActivity activity;

    public CameraClickListener(VFlayRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        for (String permission : activity.permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, activity.permissions, REQUEST_CAPTURE_IMAGE_PERMISSION);
                return;
            }
        }
        activity.launchCamera();
    }
}
