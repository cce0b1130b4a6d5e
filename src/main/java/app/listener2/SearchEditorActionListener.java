/*
 * Starts a search from the search field when the keyboard's search action or Enter is used. It
 * passes the trimmed text and the activity's current sort order, and it consumes those events so
 * they go no further.
 */
package app.listener2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zq.huolient.longvideo.YouSearchActivity;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final YouSearchActivity activity;

    public SearchEditorActionListener(YouSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Without a key event only the keyboard's search action is handled.
        if (event == null && actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        // With a null event only the search action gets this far, and the first operand
        // short-circuits, so getKeyCode is never called on null.
        if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // Enter sends both a down and an up event. Acting on up alone runs one search per
            // press, while a null event from the search action runs it at once.
            if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                activity.showResults(
                        activity.searchEdit.getText().toString().trim(),
                        activity.currentSortOrder);
            }
            // Down events are consumed too, even though only up triggers the search.
            return true;
        }
        return false;
    }
}
