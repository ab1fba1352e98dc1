/*
 * Common base for the screens. titleView must be assigned, normally in onCreate, before the first
 * onResume, because onResume calls applyTheme, which colours the window background and the title
 * text from the day-mode setting.
 */
package unnamed;

import android.app.Activity;
import android.widget.TextView;

import com.melderen.jingangjing.R;

public class BaseActivity extends Activity {

    public TextView titleView;

    public void applyTheme() {
        boolean dayMode = SettingsStore.getInstance(this).isDayMode();
        getWindow().getDecorView().setBackgroundColor(getColor(dayMode ? R.color.title_bg : R.color.bg_color_black));
        titleView.setTextColor(getColor(dayMode ? R.color.black : R.color.gray_text_color));
    }

    @Override
    public void onResume() {
        super.onResume();
        applyTheme();
    }
}
