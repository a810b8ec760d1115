package app.video;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.jalsaria.vflaysnackvideostatus.VFlayRegisterActivity;

/** Picks a profile picture from the gallery; the result comes back as request code 1. */
public class GalleryClickListener implements View.OnClickListener {

    public final VFlayRegisterActivity activity;

    public GalleryClickListener(VFlayRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, 1);
        activity.pictureDialog.dismiss();
    }
}
