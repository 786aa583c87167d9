package com.zenlara.mentor.modulessdk.network.api;

import android.content.Context;
import android.os.Build;

import com.zenlara.mentor.modulessdk.Constants;
import com.zenlara.mentor.modulessdk.util.Utility;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 * Class used to intercept all request from this SDK and add required header
 * before request will be send.
 */
public class RequestInterceptor implements Interceptor {

    private final Context context;
    private final String sdkKey;

    public RequestInterceptor(Context context,String sdkKey) {
        this.context = context;
        // Drops the leading s or p, so only the rest of the key is sent as x-api-key.
        // ZenlaraRetrofit has already ensured the key is at least two characters.
        this.sdkKey = sdkKey.substring(1);
    }

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {

        Request originalRequest = chain.request();

        // device-id is read from preferences, so it stays the same across requests once stored.
        Headers headers = new Headers.Builder()
                .add("x-api-key", sdkKey)
                .add("device-id", Utility.getDeviceId(context))
                .add("ED_OS_PLATFORM","Android")
                .add("ED_OS_VERSION", ""+Build.VERSION.SDK_INT)
                .add("ED_APP","MentorModulesSDK")
                .add("ED_LOCALE", Locale.getDefault().toString())
                .add("ED_APP_VERSION", Constants.SDK_VERSION)
                .build();

        // headers() replaces every header of the original request rather than adding to them.
        Request newRequest = originalRequest.newBuilder().headers(headers)
                .build();
        return chain.proceed(newRequest);
    }
}
