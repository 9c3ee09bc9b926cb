/*
 * Adapts the image picker library's ImageLoader interface to Glide, so that picked images are
 * shown from local file paths.
 */
package cn.priridex.BVUltra.common.view.glide;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {

        // The path is wrapped in a File so Glide reads it from disk. Width and height are not
        // passed on, so Glide sizes the image to the view.
        Glide.with(activity)
                .load(new File(path))
                .into(imageView);

    }

    @Override
    public void clearMemoryCache() {

    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {

    }

}
