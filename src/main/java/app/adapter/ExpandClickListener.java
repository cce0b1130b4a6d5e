/*
 * Click listener that toggles the expanded state of the ExpandableTextView it was built with,
 * whichever view was actually clicked.
 */
package app.adapter;

import android.view.View;

import com.zq.huolient.base.ExpandableTextView;

public class ExpandClickListener implements View.OnClickListener {
    public final ExpandableTextView view;

    public ExpandClickListener(ExpandableTextView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.toggleExpanded();
    }
}
