/*
 * Loads contact photos into image views through Glide.
 */
package cn.priridex.BVUltra.im.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {
    private static final GlideUtils INSTANCE = new GlideUtils();

    public static GlideUtils getInstance() { return INSTANCE; }

    /** A contact's photo, cut to a circle. */
    public static void loadImage(Context context, String url, ImageView view) {
        // Glide.with(context) ties the request to that context's lifecycle; circleCropTransform
        // crops the image to a circle before display.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(view);
    }
}
