/*
 * Retrofit declarations for the server requests. Each returns the raw ResponseBody, which the
 * callbacks parse as JSON.
 */
package app.video.data;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Every call the screens make to the server. Each one names its action; answers are read as JSON.
 */
public interface ReportApi {

    /**
     * Form-encoded POSTs to api.php: the action field chooses what the server does, and the other
     * fields are its arguments.
     */
    @FormUrlEncoded
    @POST("api.php")
    Call<ResponseBody> appUpdate(@Field("action") String action);

    /**
     * The only call sent to register.php, and the only one without an action field.
     */
    @FormUrlEncoded
    @POST("register.php")
    Call<ResponseBody> registerToken(@Field("reg_id") String regId, @Field("device_id") String deviceId);

    @FormUrlEncoded
    @POST("api.php")
    Call<ResponseBody> search(@Field("action") String action, @Field("page") String page,
                              @Field("status") String status, @Field("search_text") String searchText);

    /**
     * Differs from getStatusList only by the user_id field.
     */
    @FormUrlEncoded
    @POST("api.php")
    Call<ResponseBody> statusList(@Field("action") String action, @Field("ori_type") String oriType,
                                  @Field("user_id") String userId, @Field("page") String page);

    @FormUrlEncoded
    @POST("api.php")
    Call<ResponseBody> getStatusList(@Field("action") String action, @Field("ori_type") String oriType,
                                     @Field("page") String page);

    @FormUrlEncoded
    @POST("api.php")
    Call<ResponseBody> getAd(@Field("action") String action);

    @FormUrlEncoded
    @POST("api.php")
    Call<ResponseBody> submitReport(@Field("action") String action, @Field("reason") String reason,
                                    @Field("name") String name, @Field("video_id") String videoId,
                                    @Field("message") String message, @Field("email") String email);

    @FormUrlEncoded
    @POST("api.php")
    Call<ResponseBody> updateStatus(@Field("action") String action, @Field("video_id") String videoId);

    /**
     * The credentials go as form fields in the POST body, not in the URL.
     */
    @FormUrlEncoded
    @POST("api.php")
    Call<ResponseBody> login(@Field("action") String action, @Field("mobile") String mobile,
                             @Field("password") String password);

    /**
     * Multipart because the video travels as a file part. The text fields must be wrapped as
     * RequestBody, and the video part carries its own name and file name.
     */
    @Multipart
    @POST("api.php")
    Call<ResponseBody> upload(@Part("action") RequestBody action, @Part("user_id") RequestBody userId,
                              @Part("description") RequestBody description, @Part MultipartBody.Part video);
}
