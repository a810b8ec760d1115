package app.video;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.jalsaria.vflaysnackvideostatus.VFlayProfileActivity;

/**
 * Once the edit-name dialog shows, its OK button keeps it open with an error while the name is
 * empty; otherwise it stores the name, shows it on the profile and closes the dialog.
 */
public class EditNameShowListener implements DialogInterface.OnShowListener {

    public final VFlayProfileActivity activity;
    public final AlertDialog dialog;
    public final EditText nameInput;

    public EditNameShowListener(VFlayProfileActivity activity, AlertDialog dialog, EditText nameInput) {
        this.activity = activity;
        this.dialog = dialog;
        this.nameInput = nameInput;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameInput.getText().toString().trim();
                if (name.isEmpty()) {
                    nameInput.setError("Enter a name");
                    return;
                }
                activity.prefs.setValue("name", name);
                activity.nameView.setText(name);
                activity.getSupportActionBar().setTitle(name);
                dialog.dismiss();
            }
        });
    }
}
