/*
 * Handles a choice in the search screen's sort dialog. The chosen entry becomes the current sort
 * order, and the search runs again with the trimmed text from the search box.
 */
package app.listener2;

import android.content.DialogInterface;

import com.zq.huolient.longvideo.YouSearchActivity;

public class SearchSortClickListener implements DialogInterface.OnClickListener {
    public final YouSearchActivity activity;

    public SearchSortClickListener(YouSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The value of which must index sortValues. It is stored before the search, whose
        // order argument reads it back.
        activity.currentSortOrder = activity.sortValues[which];
        // Because of the trim, a query of only spaces goes out as an empty string.
        activity.showResults(activity.searchEdit.getText().toString().trim(),
                activity.currentSortOrder);
    }
}
