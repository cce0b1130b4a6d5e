/*
 * Every row binds its click targets to TikTokActivity.onPopupAction with an action constant and
 * the row position; the activity decides what copy, edit and delete do. Whether edit and delete
 * are shown depends only on the position compared with systemCount.
 */
package app.base.core.player;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zq.huolient.R;
import com.zq.huolient.playerui.TikTokActivity;

import java.util.List;

/**
 * Rows of the fire dialog. The first systemCount entries are the preset comments, which can only
 * be copied; the user's own comments after them can also be edited and deleted. Tapping a row's
 * text copies it too. Rows are at least widthPx wide.
 */
public class FireCommentAdapter extends ArrayAdapter<String> {

    public final TikTokActivity activity;
    public final int layout;
    public final int systemCount;
    public final int widthPx;

    public FireCommentAdapter(TikTokActivity activity, int layout, List<String> comments, int systemCount, int widthPx) {
        super(activity, layout, comments);
        this.activity = activity;
        this.layout = layout;
        this.systemCount = systemCount;
        this.widthPx = widthPx;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(layout, parent, false);
            // The minimum width is applied only when a row is inflated; recycled rows keep it from
            // their first binding.
            convertView.setMinimumWidth(widthPx);
        }
        TextView content = convertView.findViewById(R.id.content);
        content.setText(getItem(position));
        // Listeners are reassigned on every bind because a recycled view still holds lambdas that
        // capture an earlier position.
        content.setOnClickListener(v -> activity.onPopupAction(TikTokActivity.ACTION_COPY, position));
        convertView.findViewById(R.id.copy).setOnClickListener(v -> activity.onPopupAction(TikTokActivity.ACTION_COPY, position));
        // Visibility is set both ways on every bind, since a recycled own row can land on a preset
        // position. With systemCount 3, positions 0 to 2 hide the buttons and 3 onward show them.
        int ownVisibility = position < systemCount ? View.GONE : View.VISIBLE;
        View edit = convertView.findViewById(R.id.edit);
        edit.setVisibility(ownVisibility);
        // The listener is attached even when hidden; a GONE view receives no clicks.
        edit.setOnClickListener(v -> activity.onPopupAction(TikTokActivity.ACTION_EDIT, position));
        View delete = convertView.findViewById(R.id.delete);
        delete.setVisibility(ownVisibility);
        delete.setOnClickListener(v -> activity.onPopupAction(TikTokActivity.ACTION_DELETE, position));
        return convertView;
    }
}
