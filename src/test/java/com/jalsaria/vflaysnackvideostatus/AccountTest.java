/*
 * Exercises the login, video upload and registration screens against the stub server. Each test
 * builds its activity, clicks views by id, and reads results from Robolectric's records of toasts,
 * dialogs, started activities and permission requests. Upload tests feed zero-filled files from
 * the cache folder through onActivityResult, and one upload is confirmed by searching the server
 * for its description. The register tests cover the picture dialog's gallery and camera paths and
 * the offline message.
 */
package com.jalsaria.vflaysnackvideostatus;

import static com.jalsaria.vflaysnackvideostatus.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.video.data.ApiClient;
import app.video.data.ReportApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
  /**
   * This is the label the upload screen shows when no file is chosen; it is expected back after a
   * finished upload and after a refused file.
   */
  private static final String LABEL = "Choose File Max Allow 5.0 MB";

  @Before
  public void setUp() {
    // Starts the stub server on first use and points the API client at it before any screen is
    // built.
    AppTestSupport.server();
  }

  /**
   * Writes a file of the given number of zero bytes into the app's cache folder and returns it,
   * replacing any file of that name.
   */
  private static File file(String name, int size) throws IOException {
    File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    try (FileOutputStream out = new FileOutputStream(f)) {
      out.write(new byte[size]);
    }
    return f;
  }

  @Test
  public void loginWithWrongPasswordShowsServerMessageAndStoresNothing() {
    VFlayLoginActivity login = Robolectric.setupActivity(VFlayLoginActivity.class);
    ((EditText) login.findViewById(R.id.mobile_edt)).setText("9000000001");
    ((EditText) login.findViewById(R.id.password_edt)).setText("wrong");
    login.findViewById(R.id.btn_login).performClick();
    // The login answer arrives asynchronously, so the main looper runs until a toast appears.
    waitFor("toast", () -> ShadowToast.getTextOfLatestToast() != null);
    assertEquals("Invalid mobile number or password", ShadowToast.getTextOfLatestToast());
    // An empty u_id preference means no user was stored, and the screen stays open.
    assertEquals("", login.prefs.getValue("u_id"));
    assertFalse(login.isFinishing());
  }

  @Test
  public void uploadSendsPickedVideoAsStoredUserAndClearsForm() throws Exception {
    // User id 2 is stored in the videostatus preferences before the screen is built; the server
    // check at the end expects that id on the upload.
    RuntimeEnvironment.getApplication().getSharedPreferences("videostatus", Context.MODE_PRIVATE)
        .edit().putString("u_id", "2").commit();
    UploadVideoActivity upload = Robolectric.setupActivity(UploadVideoActivity.class);
    upload.findViewById(R.id.btn_choose).performClick();
    IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
    // Answers the chooser with a 2048-byte file, and the screen takes the displayed name from the
    // file's URI.
    shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK,
        new Intent().setData(Uri.fromFile(file("my_clip.mp4", 2048))));
    TextView name = upload.findViewById(R.id.tv_video_name);
    assertEquals("my_clip.mp4", name.getText().toString());
    EditText description = upload.findViewById(R.id.description_edt);
    description.setText("Uploaded by test five");

    upload.findViewById(R.id.btn_upload).performClick();
    // The progress dialog is showing while the request runs; waitFor idles until it is dismissed,
    // which is when the form has been reset.
    Dialog progress = ShadowDialog.getLatestDialog();
    assertTrue(progress.isShowing());
    waitFor("upload answer", () -> !progress.isShowing());
    assertEquals(LABEL, name.getText().toString());
    assertEquals("", description.getText().toString());

    // The query differs from the description only in case; exactly one match with user_id 2 shows
    // that both the text and the stored user reached the server.
    String answer = ApiClient.getClient().create(ReportApi.class)
        .search("searchstatus", "1", "1", "uploaded by test five").execute().body().string();
    JSONArray found = new JSONObject(answer).getJSONArray("data");
    assertEquals(1, found.length());
    assertEquals("2", found.getJSONObject(0).getString("user_id"));
  }

  @Test
  public void uploadRefusesFilesOverFiveMegabytesAndUploadWithoutFile() throws Exception {
    UploadVideoActivity upload = Robolectric.setupActivity(UploadVideoActivity.class);
    // Tapping upload before any file is picked only shows a toast.
    upload.findViewById(R.id.btn_upload).performClick();
    assertEquals("Choose a video first", ShadowToast.getTextOfLatestToast());

    // The limit is 5 * 1024 * 1024 = 5,242,880 bytes. One byte over is refused, keeps the label
    // and leaves videoBytes null; exactly 5,242,880 is accepted below.
    upload.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("big.mp4", 5 * 1024 * 1024 + 1))));
    assertEquals("The video is larger than 5.0 MB", ShadowToast.getTextOfLatestToast());
    assertEquals(LABEL, ((TextView) upload.findViewById(R.id.tv_video_name)).getText().toString());
    assertNull(upload.videoBytes);

    upload.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("limit.mp4", 5 * 1024 * 1024))));
    assertEquals("limit.mp4", ((TextView) upload.findViewById(R.id.tv_video_name)).getText().toString());
  }

  @Test
  public void registerPictureDialogPicksFromGalleryAndAsksCameraPermissions() throws Exception {
    VFlayRegisterActivity register = Robolectric.setupActivity(VFlayRegisterActivity.class);
    // Tapping the profile picture opens a dialog offering gallery and camera.
    register.findViewById(R.id.img_profile).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    dialog.findViewById(R.id.iv_galary).performClick();
    IntentForResult pick = shadowOf(register).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
    assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
    // The gallery pick uses request code 1 and closes the dialog.
    assertEquals(1, pick.requestCode);
    assertFalse(dialog.isShowing());

    // The picked image is the app's own ic_camera drawable, given as an android.resource URI, so
    // the profile view can be checked by the resource it was built from.
    Uri picked = Uri.parse("android.resource://" + register.getPackageName() + "/" + R.drawable.ic_camera);
    shadowOf(register).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
    ImageView profile = register.findViewById(R.id.img_profile);
    assertEquals(R.drawable.ic_camera, shadowOf(profile.getDrawable()).getCreatedFromResId());

    register.findViewById(R.id.img_profile).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.iv_camera).performClick();
    PermissionsRequest asked = shadowOf(register).getLastRequestedPermission();
    assertEquals(1, asked.requestCode);
    // The camera choice asks for the camera and storage-write permissions together, under request
    // code 1.
    assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
        Arrays.asList(asked.requestedPermissions));

    // the camera is granted; while its folder can't be made (a link to itself stands there), it is not launched
    Path folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toPath().resolve("CameraDemo");
    Files.createSymbolicLink(folder, folder.getFileName());
    register.onRequestPermissionsResult(1, asked.requestedPermissions,
        new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
    // Storage write is denied here while the camera is granted.
    assertNull(register.cameraImageUri);
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    // The link is removed so the CameraDemo path is free again.
    Files.delete(folder);
  }

  @Test
  public void registerButtonHidesKeyboardAndSaysWhenOffline() {
    VFlayRegisterActivity register = Robolectric.setupActivity(VFlayRegisterActivity.class);
    // With no active network, the connection check takes its offline branch.
    shadowOf((ConnectivityManager) register.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    InputMethodManager imm = (InputMethodManager) register.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.showSoftInput(register.findViewById(R.id.name_edt), 0);
    assertTrue(shadowOf(imm).isSoftInputVisible());
    // One click both hides the keyboard and shows the offline toast.
    register.findViewById(R.id.btn_login).performClick();
    assertFalse(shadowOf(imm).isSoftInputVisible());
    assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
  }
}
