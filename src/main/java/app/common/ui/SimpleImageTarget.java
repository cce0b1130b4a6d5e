/*
 * Glide target that puts a loaded drawable on one ImageView. The transition argument is ignored,
 * so the image appears without animation.
 */
package app.common.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class SimpleImageTarget extends SimpleTarget<Drawable> {

    public final ImageView view;

    public SimpleImageTarget(ImageView view) {
        this.view = view;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        view.setImageDrawable(resource);
    }
}
