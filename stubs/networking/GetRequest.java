/*
 * Stand-in for the networking library (not served): a GET request built by Builder (address, query
 * parameters, tag). fetch(Class, listener) runs it through the OkHttp client Network.client on the
 * request threads of RequestQueue, parses the JSON answer with Gson into that class (a String class
 * gets the text as it is) and hands the answer or the error to the listener on the main thread.
 */
package networking;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class GetRequest<T> {
    public Builder<T> builder;

    public GetRequest(Builder<T> builder) {
        this.builder = builder;
    }

    public <R> void fetch(final Class<R> type, final ResponseListener<R> listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        RequestQueue.executor.execute(new Runnable() {
            @Override
            public void run() {
                Object answer;
                try {
                    HttpUrl.Builder url = HttpUrl.get(builder.url).newBuilder();
                    for (Map.Entry<String, String> parameter : builder.queryParameters.entrySet())
                        url.addQueryParameter(parameter.getKey(), parameter.getValue());
                    try (Response response = Network.client.newCall(new Request.Builder().url(url.build()).tag(builder.tag).build()).execute()) {
                        String body = response.body().string();
                        if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + url);
                        answer = type == String.class ? body : new Gson().fromJson(body, type);
                    }
                } catch (Exception e) {
                    answer = e;
                }
                final Object result = answer;
                main.post(new Runnable() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void run() {
                        if (result instanceof Exception) listener.onError((Exception) result);
                        else listener.onResponse((R) result);
                    }
                });
            }
        });
    }

    /** The request's builder: the address, its query parameters and a tag. */
    public static class Builder<T> {
        public String url;
        public HashMap<String, String> queryParameters = new HashMap<>();
        public Object tag;

        public Builder(String url) {
            this.url = url;
        }
    }
}
