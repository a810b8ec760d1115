/*
 * login() sends the login action with the mobile number and password. The Retrofit callback parses
 * the JSON answer on the main thread. When success is 1, it stores the user through
 * ImagePicker.setLogin and finishes with RESULT_OK. Any other value shows the ack_msg text. Parse
 * errors are only printed, and a network failure shows a fixed toast.
 */
package com.jalsaria.vflaysnackvideostatus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.video.data.ApiClient;
import app.video.data.ImagePicker;
import app.video.data.ReportApi;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logs in with mobile and password. On success the user is stored (u_id, name, login_type "3",
 * profile_image) and the screen returns RESULT_OK; a refusal shows the server's message.
 */
public class VFlayLoginActivity extends AppCompatActivity {

    public EditText mobileEdt, passwordEdt;
    public Button loginBtn, registerBtn;
    public ImagePicker prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setSupportActionBar(findViewById(R.id.toolbar));
        prefs = new ImagePicker(this);
        mobileEdt = findViewById(R.id.mobile_edt);
        passwordEdt = findViewById(R.id.password_edt);
        loginBtn = findViewById(R.id.btn_login);
        registerBtn = findViewById(R.id.btn_register);

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VFlayLoginActivity.this, VFlayRegisterActivity.class));
            }
        });
    }

    public void login() {
        ApiClient.getClient().create(ReportApi.class)
                .login("login", mobileEdt.getText().toString().trim(), passwordEdt.getText().toString())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // On an HTTP error status the body is null, so this line throws and
                            // the error is only printed, with no message to the user.
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if (jsonObject.getInt("success") == 1) {
                                JSONObject user = jsonObject.getJSONObject("data");
                                // login_type is always "3" from this screen. If id, name or image
                                // is missing, getString throws before setLogin runs, so nothing is
                                // stored and the screen stays open.
                                prefs.setLogin(user.getString("id"), user.getString("name"), "3", user.getString("image"));
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                // If ack_msg is missing, getString throws and the catch only
                                // prints the error, so no toast appears.
                                Toast.makeText(VFlayLoginActivity.this, "" + jsonObject.getString("ack_msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Reached on network-level failures only; answers with an HTTP error
                        // status go to onResponse.
                        Toast.makeText(VFlayLoginActivity.this, "Login failed", Toast.LENGTH_LONG).show();
                    }
                });
    }
}
