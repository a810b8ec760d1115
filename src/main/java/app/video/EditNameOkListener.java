package app.video;

import android.content.DialogInterface;

import com.jalsaria.vflaysnackvideostatus.VFlayProfileActivity;

/**
 * The edit-name dialog's OK button. The dialog's show listener takes the button's clicks over, so
 * that an empty name keeps the dialog open; this one only stands for the button.
 */
public class EditNameOkListener implements DialogInterface.OnClickListener {

    public final VFlayProfileActivity activity;

    public EditNameOkListener(VFlayProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
