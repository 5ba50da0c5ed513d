/*
 * One shared instance carries the application context, copied from MyApplication.appContext when
 * the class loads.
 */
package app.shared.core.config;

import android.content.Context;

import com.galtario.SorularlaIslamiyet.MyApplication;

/**
 * Gives services the application context.
 */
public class AppHelper {
    public static AppHelper instance = new AppHelper();

    public Context context = MyApplication.appContext;
}
