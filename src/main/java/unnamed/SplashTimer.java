/*
 * A single-shot countdown: the interval equals the whole duration, so nothing happens along the
 * way. When it finishes, it opens MainActivity and finishes the given activity, so Back does not
 * return to it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;

import com.melderen.jingangjing.MainActivity;

public final class SplashTimer extends CountDownTimer {

    public final Activity activity;

    public SplashTimer(Activity activity, long millis) {
        super(millis, millis);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
