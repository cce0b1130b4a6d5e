/*
 * Backs the share dialog's grid with the list it was given; it keeps a reference to that list and
 * does not copy it. Rows are recycled, so getView rebinds both the name and the icon on every
 * call.
 */
package app.base.core.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zq.huolient.R;

import java.util.List;

/**
 * Share grid: each cell is the item's name with its icon above it.
 */
public class ShareAdapter extends BaseAdapter {

    public final Context context;
    public final List<ShareItem> items;

    public ShareAdapter(Context context, List<ShareItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ShareItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.share_grid_item, parent, false);
        }
        ShareItem item = getItem(position);
        TextView name = convertView.findViewById(R.id.name);
        name.setText(item.getName());
        // The icon is a drawable resource id drawn above the text; 0 in the other slots means no
        // drawable there.
        name.setCompoundDrawablesWithIntrinsicBounds(0, item.getIcon(), 0, 0);
        return convertView;
    }
}
