package app.listener;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;
import com.bumptech.glide.Glide;

/**
 * Lets the banner library load each slide through Glide, using the application context so loads
 * aren't tied to the calling screen's lifecycle.
 */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context.getApplicationContext())
                .load(path)
                .into(imageView);
    }
}
