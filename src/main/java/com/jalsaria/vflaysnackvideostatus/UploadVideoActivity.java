/*
 * Uploading takes two steps. The choose button opens a GET_CONTENT picker for video, and
 * onActivityResult reads the picked content into memory in 8 KB chunks, stopping once it passes
 * MAX_BYTES. It then keeps the bytes and a display name for the form. The upload button sends a
 * multipart request with the upload action, the u_id value from ImagePicker, the description and
 * the video bytes. A progress dialog that cannot be cancelled shows meanwhile and is handed to
 * UploadCallback. Nothing is sent until a video has been read.
 */
package com.jalsaria.vflaysnackvideostatus;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.video.UploadCallback;
import app.video.data.ApiClient;
import app.video.data.ImagePicker;
import app.video.data.ReportApi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads a picked video of at most 5.0 MB with a description, as the logged-in user.
 * UploadCallback clears the form when the server took it.
 */
public class UploadVideoActivity extends AppCompatActivity {

    public static final int PICK_VIDEO = 1;
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes. The check is strictly greater-than, so a file of exactly
     * this size passes.
     */
    public static final long MAX_BYTES = 5 * 1024 * 1024;

    public EditText description;
    public TextView videoName;
    public byte[] videoBytes;
    public String videoFileName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_video);
        setSupportActionBar(findViewById(R.id.toolbar));
        description = findViewById(R.id.description_edt);
        videoName = findViewById(R.id.tv_video_name);

        findViewById(R.id.btn_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), PICK_VIDEO);
            }
        });
        findViewById(R.id.btn_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early for other request codes, cancelled picks and results without a URI.
        if (requestCode != PICK_VIDEO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, and the > 0 test also stops on a read of
            // zero bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                // The size is checked after each chunk, so at most one buffer past the limit is
                // held before giving up. On this path videoBytes and videoFileName keep the values
                // from any earlier pick.
                if (out.size() > MAX_BYTES) {
                    Toast.makeText(this, "The video is larger than 5.0 MB", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            videoBytes = out.toByteArray();
            videoFileName = displayName(uri);
            videoName.setText(videoFileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the provider's DISPLAY_NAME when the query gives a row with a non-null name. Otherwise,
     * including when no cursor comes back, it falls back to the URI's last path segment.
     */
    private String displayName(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        return uri.getLastPathSegment();
    }

    public void upload() {
        if (videoBytes == null) {
            Toast.makeText(this, "Choose a video first", Toast.LENGTH_SHORT).show();
            return;
        }
        // Not cancellable, so the user cannot dismiss it. It is passed to UploadCallback along
        // with this activity.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please Wait");
        progressDialog.setMessage("Uploading");
        progressDialog.setCancelable(false);
        progressDialog.show();
        MediaType text = MediaType.parse("text/plain");
        // The form part is named video and carries the display name as its filename.
        MultipartBody.Part video = MultipartBody.Part.createFormData("video", videoFileName,
                RequestBody.create(MediaType.parse("video/*"), videoBytes));
        // All parts except the video are text/plain; the first one carries the action name upload.
        ApiClient.getClient().create(ReportApi.class)
                .upload(RequestBody.create(text, "upload"), RequestBody.create(text, new ImagePicker(this).getValue("u_id")),
                        RequestBody.create(text, description.getText().toString()), video)
                .enqueue(new UploadCallback(this, progressDialog));
    }
}
