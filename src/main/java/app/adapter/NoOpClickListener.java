/*
 * Click listener whose onClick does nothing; it keeps the MySpannableTextView passed in but does
 * not act on it when clicked.
 */
package app.adapter;

import android.view.View;

import com.zq.huolient.base.MySpannableTextView;

public class NoOpClickListener implements View.OnClickListener {
    public final MySpannableTextView spannableView;

    public NoOpClickListener(MySpannableTextView view) {
        this.spannableView = view;
    }

    @Override
    public void onClick(View v) {

    }
}
