/*
 * Glide request listener that retries a failed image load, each retry carrying a higher attempt
 * count.
 */
package app.common.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class RetryImageListener implements RequestListener<Drawable> {

    public final int attempt;
    public final Context context;
    public final String url;
    public final ImageView view;

    public RetryImageListener(int attempt, Context context, String url, ImageView view) {
        this.attempt = attempt;
        this.context = context;
        this.url = url;
        this.view = view;
    }

    /**
     * The new load is posted to the view's message queue rather than started inside this Glide
     * callback. A failure at attempt 1 schedules attempt 2 with a listener holding 2.
     */
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // loadImageWithLimit gives up after the fifth attempt
        view.post(() -> CommonUtils.loadImageWithLimit(context, url, view, attempt + 1,
                new RetryImageListener(attempt + 1, context, url, view)));
        // Returning false keeps Glide's own failure handling, such as an error drawable, while the
        // retry is pending.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide put the drawable on the target as usual.
        return false;
    }
}
