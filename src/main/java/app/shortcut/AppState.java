package app.shortcut;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps the application context for code that has no other.
 */
public class AppState extends Application {
    private static Context context;
    // The ad-free purchase. No billing service exists here, so it stays unpaid.
    private static boolean adFree;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isAdFree() {
        return adFree;
    }
}
