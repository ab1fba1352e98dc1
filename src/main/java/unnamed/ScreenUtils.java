/*
 * Hides the status bar through the window flag, and both bars through the system UI flags; with
 * sticky immersive mode, a swipe shows the bars briefly before they hide again.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public final class ScreenUtils {

    public static void applyFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
