/*
 * Cancels the edit-name dialog from its negative button, leaving the stored name and the profile
 * as they were.
 */
package app.video;

import android.content.DialogInterface;

import com.jalsaria.vflaysnackvideostatus.VFlayProfileActivity;

/** Closes the edit-name dialog without changing the name. */
public class EditNameCancelListener implements DialogInterface.OnClickListener {

    public final VFlayProfileActivity activity;

    public EditNameCancelListener(VFlayProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
