/*
 * Process-wide access to the private preferences file "settings", with one shared Editor.
 * getInstance builds the store again whenever the application context differs by identity. Day
 * mode defaults to true and font size to 22.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class SettingsStore {

    public static SettingsStore instance;

    public Context appContext;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    private SettingsStore(Context appContext) {
        this.appContext = appContext;
        prefs = appContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Every writer reuses this one editor, AppUtils.markAsRead included, and each put is
        // followed by commit, which writes synchronously.
        editor = prefs.edit();
    }

    public static synchronized SettingsStore getInstance(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new SettingsStore(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isDayMode() {
        return prefs.getBoolean("IsDayMode", true);
    }

    public int getFontSize() {
        return prefs.getInt("FontSize", 22);
    }

    public void setAdsRemoved(boolean adsRemoved) {
        editor.putBoolean("AdsRemoved", adsRemoved).commit();
    }
}
