/*
 * Makes the keyboard's search action, or a press of a hardware Enter key, act as a click on the
 * given button, so both paths share that button's listener.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class EnterKeyListener implements TextView.OnEditorActionListener {

    public final View button;

    public EnterKeyListener(View button) {
        this.button = button;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The event may be null, as it is for IME actions, hence the check. An Enter key-up
        // returns false and does not click a second time.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            button.performClick();
            return true;
        }
        return false;
    }
}
