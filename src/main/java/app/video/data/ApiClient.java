package app.video.data;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the app. Its base URL is a setting: the system property
 * "videostatus.base_url", else the server's address.
 */
public class ApiClient {
    public static final String DEFAULT_BASE_URL = "https://api.example/videostatus/";
    public static Retrofit retrofit = null;

    public static String baseUrl() {
        return System.getProperty("videostatus.base_url", DEFAULT_BASE_URL);
    }

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
