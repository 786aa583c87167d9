/*
 * Builds the Retrofit client after checking the key's first character. A leading s or S selects
 * the dev server and turns on body logging; a leading p or P selects the production server. The
 * header interceptor is always attached, and fixed timeouts apply to every call.
 */
package com.zenlara.mentor.modulessdk.network.api;

import android.content.Context;

import com.zenlara.mentor.modulessdk.Constants;
import com.zenlara.mentor.modulessdk.network.exception.InvalidKeyException;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Class used to create Retrofit instance with logging and interceptor.
 */
public class ZenlaraRetrofit {

    /**
     * Both base URLs can be replaced by JVM system properties; the literals are used only when a
     * property is absent.
     */
    private final String SERVER_DEV_URL = System.getProperty("zenlara.dev.url", "https://dev-api.example/dev/");
    private final String SERVER_PRO_URL = System.getProperty("zenlara.pro.url", "https://prod-api.example/prod/");

    private Retrofit retrofit;

    public ZenlaraRetrofit(Context context,String accessKey) throws InvalidKeyException {

        // For example, "p123" and "S9" pass, while "p" fails the length check and "x123" fails the
        // prefix check.
        if ( accessKey == null || accessKey.isEmpty() || (!(isDevEnvironment(accessKey) || isProEnvironment(accessKey)))) {
            throw new InvalidKeyException();
        }

        RequestInterceptor requestInterceptor = new RequestInterceptor(context, accessKey);
        OkHttpClient.Builder okClientBuild = new OkHttpClient.Builder();
        // Interceptors run in the order they are added, so the logging interceptor below sees the
        // headers this one sets.
        okClientBuild.addInterceptor(requestInterceptor);

        if ( isDevEnvironment(accessKey) ) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.level(HttpLoggingInterceptor.Level.BODY);
            // keep the api key out of the logs
            logging.redactHeader("x-api-key");
            okClientBuild.addInterceptor(logging);
        }

        // Connect waits up to one minute, read up to 30 seconds and write up to 15 seconds.
        okClientBuild.connectTimeout(Constants.CONNECTION_TIMEOUT_MINUTE, TimeUnit.MINUTES)
                .readTimeout(Constants.READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(Constants.WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        OkHttpClient client = okClientBuild.build();

        String serverUrl = SERVER_PRO_URL;
        if ( isDevEnvironment(accessKey) ) serverUrl = SERVER_DEV_URL;
        retrofit =
                new Retrofit.Builder()
                        .baseUrl(serverUrl)
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    private boolean isDevEnvironment(String accessKey) {
        // Only the first character is compared, and case does not matter, so "Sabc" counts as dev.
        return accessKey.length() > 1 && accessKey.substring(0,1).toLowerCase().equals("s");
    }

    private boolean isProEnvironment(String accessKey) {
        return accessKey.length() > 1 && accessKey.substring(0,1).toLowerCase().equals("p");
    }
}
