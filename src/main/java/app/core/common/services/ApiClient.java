package app.core.common.services;

import android.os.Handler;
import android.os.Looper;

import app.common.core.util.AppConfig;

import java.io.IOException;

import networking.Network;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts JSON to the site's API ({site}/mobilapp/{islem}) through the app's OkHttp client and hands
 * the answer to the callback on the main thread.
 */
public class ApiClient {
    public static final ApiClient instance = new ApiClient();

    public interface Callback {
        /** The answer's text, or null when the post failed. */
        void onResponse(String response);
    }

    /**
     * timeoutSeconds: callers pass -1, the client's own timeouts.
     */
    public void post(final Callback callback, String islem, String json, int timeoutSeconds) {
        Request request = new Request.Builder()
                .url(AppConfig.getInstance().currentSite.getUrl() + "/mobilapp/" + islem)
                .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), json))
                .build();
        final Handler main = new Handler(Looper.getMainLooper());
        Network.client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    answer(response.isSuccessful() ? response.body().string() : null);
                } finally {
                    response.close();
                }
            }

            private void answer(final String text) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(text);
                    }
                });
            }
        });
    }
}
