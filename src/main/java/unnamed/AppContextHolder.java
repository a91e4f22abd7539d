/*
 * Keeps an application Context and a main-looper Handler in static fields, so any code can read
 * the context or post work to the main thread. getAppContext returns null until setAppContext has
 * been called.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppContextHolder {
    public static Context appContext;
    public static Handler mainHandler;

    public AppContextHolder() {
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void postOnMainThread(Runnable runnable) {
        postOnMainThreadDelayed(runnable, 0L);
    }

    public static void postOnMainThreadDelayed(Runnable runnable, long delay) {
        // The Handler is built on first use, so posting works even if nothing set it up
        // beforehand.
        if(mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        mainHandler.postDelayed(runnable, delay);
    }

    public static String getCallerMethodName() {
        // The fixed index 4 depends on how many frames the runtime puts ahead of this method, so
        // calling it through an extra helper changes which name comes back.
        return Thread.currentThread().getStackTrace()[4].getMethodName();
    }
}
