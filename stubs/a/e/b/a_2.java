/*
 * Stand-in for the networking library (not served), under the short names its callers use: a GET
 * request built by c_2 (address, query parameters f, tag d). f(Class, listener) runs it through the
 * OkHttp client a.e.g.c_2.a_4 on the request threads of a.e.g.b, parses the JSON answer with Gson
 * into that class (a String class gets the text as it is) and hands the answer or the error to the
 * listener on the main thread.
 */
package a.e.b;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class a_2<T> {
    public c_2<T> a_4;

    public a_2(c_2<T> builder) {
        a_4 = builder;
    }

    public <R> void f(final Class<R> type, final ResponseListener<R> listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        a.e.g.b.a.execute(new Runnable() {
            @Override
            public void run() {
                Object answer;
                try {
                    HttpUrl.Builder url = HttpUrl.get(a_4.a).newBuilder();
                    for (Map.Entry<String, String> parameter : a_4.f.entrySet())
                        url.addQueryParameter(parameter.getKey(), parameter.getValue());
                    try (Response response = a.e.g.c_2.a_4.newCall(new Request.Builder().url(url.build()).tag(a_4.d).build()).execute()) {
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
    public static class c_2<T> {
        public String a;
        public HashMap<String, String> f = new HashMap<>();
        public Object d;

        public c_2(String url) {
            a = url;
        }
    }
}
