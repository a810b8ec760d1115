/*
 * Builds a registration form whose only working parts here are the profile picture picker, the
 * back button and a login button that hides the keyboard and checks connectivity; the text fields
 * are never read. Tapping the profile image opens a dialog with camera and gallery choices. The
 * camera route makes a timestamped JPEG path, turns it into a FileProvider content URI kept in
 * cameraImageUri, and starts capture with request code 0. onActivityResult then picks the URI by
 * request code, resolves it to imageFile through FileUtils.getFile, and shows it in profileImage.
 */
package com.jalsaria.vflaysnackvideostatus;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.jalsaria.vflaysnackvideostatus.netutils.VFlayGlobalElements;

import de.hdodenhof.circleimageview.CircleImageView;

import app.util.FileUtils;
import app.video.CameraClickListener;
import app.video.GalleryClickListener;
import app.video.data.ImagePicker;
import app.video.utils.ErrorClearingWatcher;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VFlayRegisterActivity extends AppCompatActivity {

    public ImageView backbtn;
    public EditText nameEdt,mobileEdt,passwordEdt;
    public Button loginBtn;
    public TextInputLayout mobileLayout,passwordLayout;

    public CircleImageView profileImage;

    /**
     * File behind selectedImageUri; when FileUtils.getFile throws, the exception is swallowed and
     * this keeps its previous value.
     */
    public File imageFile;
    public Uri selectedImageUri;
    /**
     * Null until the profile image is first tapped; each tap replaces it with a new Dialog, and
     * launchCamera dismisses the current one after starting the capture.
     */
    public Dialog pictureDialog = null;
    public ImagePicker imagePicker;
    /**
     * Activity.RESULT_OK. Every result branch except request code 2 compares against it.
     */
    public int resultOk = RESULT_OK;
    /**
     * Set by launchCamera before capture and read back in onActivityResult, because the camera
     * writes to this URI instead of returning one in the result intent.
     */
    public Uri cameraImageUri;
    public String[] permissions ={Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int REQUEST_CAPTURE_IMAGE_PERMISSION = 1;

    public void launchCamera(){
        Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // getUriForFile throws IllegalArgumentException unless a FileProvider with this exact
        // authority is declared and its paths cover storageDir.
        String authority = this.getApplicationContext().getPackageName() + ".provider";

        File storageDir = new File(Environment.
                getExternalStoragePublicDirectory
                        (Environment.DIRECTORY_PICTURES), "CameraDemo");

        File file = null;
        // mkdirs runs only when the folder is absent, so an existing folder goes straight to
        // naming the file.
        if (!storageDir.exists() && !storageDir.mkdirs()) {
            // Without the folder there is no file to hand the camera: the dialog stays open.
            return;
        } else {
            // Names have one-second resolution, so two captures within the same second get the
            // same file name.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageName = "IMG_" + timeStamp + ".jpg";
            file = new File(storageDir.getPath() + File.separator + imageName);
        }

        cameraImageUri = FileProvider.getUriForFile(
                this,
                authority,
                file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Request code 0 routes the result to the first case of onActivityResult.
        startActivityForResult(intent, 0);
        pictureDialog.dismiss();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 0:
                if (resultCode != resultOk) {
                    return;
                }
                // The capture result carries no URI of its own, so the URI stored before launch is
                // used.
                selectedImageUri = cameraImageUri;
                try {
                    imageFile = FileUtils.getFile(this, selectedImageUri);

                } catch (Exception e) {
                }
                break;
            case 1:
                if (resultCode != resultOk) {
                    return;
                }
                // Only this branch reads the returned intent, which carries the chosen item's URI.
                selectedImageUri =data.getData();
                try {
                    imageFile = FileUtils.getFile(this, selectedImageUri);

                } catch (Exception e) {

                }
                break;
            case 2:
                // Takes the stored camera URI like case 0, whatever resultCode is.
                selectedImageUri = cameraImageUri;
                try {
                    imageFile = FileUtils.getFile(this, selectedImageUri);
                } catch (Exception e) {

                }
                break;
            default:
                // Unknown request codes return here, so the profile image changes only for codes 0
                // to 2.
                return;
        }
        // Runs even when getFile failed, so the preview can show a URI for which imageFile was not
        // updated.
        profileImage.setImageURI(selectedImageUri);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only index 0 of grantResults decides, and a grant there relaunches the camera flow
        // directly.
        if (requestCode == REQUEST_CAPTURE_IMAGE_PERMISSION) {
            // the result arrays are empty when the request was interrupted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        Window window =getWindow();
        View view=window.getDecorView();

        backbtn=view.findViewById(R.id.btn_back);
        nameEdt=view.findViewById(R.id.name_edt);
        // The name layout stays local and gets no watcher, unlike the mobile and password layouts.
        TextInputLayout nameLayout=view.findViewById(R.id.name_layout);

        mobileEdt=view.findViewById(R.id.mobile_edt);
        mobileLayout=view.findViewById(R.id.mobile_layout);

        passwordEdt=view.findViewById(R.id.password_edt);
        passwordLayout=view.findViewById(R.id.password_layout);

        loginBtn=view.findViewById(R.id.btn_login);

        profileImage=view.findViewById(R.id.img_profile);

        imagePicker=new ImagePicker(this);


        mobileEdt.addTextChangedListener(new ErrorClearingWatcher(mobileLayout));
        passwordEdt.addTextChangedListener(new ErrorClearingWatcher(passwordLayout));

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built anew on every tap and stored in the field, so launchCamera can dismiss
                // whichever dialog is current.
                pictureDialog = new Dialog(VFlayRegisterActivity.this);
                pictureDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pictureDialog.setCancelable(true);
                pictureDialog.setContentView(R.layout.dialog_choose_picture);
                ((ImageView) pictureDialog.findViewById(R.id.iv_camera)).setOnClickListener(new
                        CameraClickListener(VFlayRegisterActivity.this));

                ((ImageView) pictureDialog.findViewById(R.id.iv_galary)).setOnClickListener(new
                        GalleryClickListener(VFlayRegisterActivity.this));

                pictureDialog.show();
            }
        });

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard and checks connectivity only; no field is read or sent here.
                VFlayGlobalElements.hideKeyboard(VFlayRegisterActivity.this);
                VFlayGlobalElements.checkInternet(VFlayRegisterActivity.this);
            }
        });

    }
}
