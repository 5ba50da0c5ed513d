/*
 * Stand-in for the networking library (not served): holds the OkHttp client that its requests use.
 */
package a.e.g;

import okhttp3.OkHttpClient;

public class c_2 {
    public static OkHttpClient a_4;
}
