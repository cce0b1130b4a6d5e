package app.listener;

import android.content.Context;
import android.widget.ImageView;

import d.C.a.b.a_2;
import d.f.a.d_2;

public class GlideImageLoader extends a_2 {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The application context is used, so the load is not bound to the caller's context.
        d_2.f(context.getApplicationContext())
                .b(path)
                .a(imageView);
    }
}
