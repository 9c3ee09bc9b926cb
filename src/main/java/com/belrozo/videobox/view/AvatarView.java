package com.belrozo.videobox.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import java.io.InputStream;

/**
 * A person's picture: the image at the params' path when it can be read, otherwise the first
 * letter of the name on a circle whose colour follows the name's key.
 */
public class AvatarView extends AppCompatImageView {
    private static final int[] BG_COLORS = {0xFF2D8CFF, 0xFF22A06B, 0xFFE8730C, 0xFF8C3AD9, 0xFFD93A5C};
    private static final int SIZE_PX = 96;

    @Nullable
    private String mShownName;

    public AvatarView(@NonNull Context context) {
        this(context, null);
    }

    public AvatarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public static class AvatarParams {
        private final int mBgColorIndex;
        private final boolean mCircle;
        @Nullable
        private String mName;
        @Nullable
        private String mNameKey;
        @Nullable
        private String mPath;

        public AvatarParams(int bgColorIndex, boolean circle) {
            mBgColorIndex = bgColorIndex;
            mCircle = circle;
        }

        @NonNull
        public AvatarParams setName(@Nullable String name, @Nullable String key) {
            mName = name;
            mNameKey = key;
            return this;
        }

        @NonNull
        public AvatarParams setPath(@Nullable String path) {
            mPath = path;
            return this;
        }

        private int mResId;

        /** A drawable shown in place of a picture or an initial (e.g. the no-avatar face). */
        @NonNull
        public AvatarParams setResource(int resId, @Nullable String key) {
            mResId = resId;
            mNameKey = key;
            return this;
        }

        @NonNull
        public AvatarParams withPlaceholder(int resId, @Nullable String key) {
            return setResource(resId, key);
        }

        /** The picture shown when there is neither a path nor a name: the drawable [resId] (key names it, may be null). */
        @NonNull
        public AvatarParams setDefaultAvatar(int resId, @Nullable String key) {
            mResId = resId;
            return this;
        }
    }

    /** Builds the avatar's params by name and local picture path, as the caption list asks. */
    public static class ParamsBuilder extends AvatarParams {
        public ParamsBuilder(int bgColorIndex, boolean circle) {
            super(bgColorIndex, circle);
        }

        @NonNull
        @Override
        public ParamsBuilder setName(@Nullable String name, @Nullable String key) {
            super.setName(name, key);
            return this;
        }

        @NonNull
        public ParamsBuilder setLocalPath(@Nullable String path) {
            setPath(path);
            return this;
        }
    }

    /** Shows the avatar of [params]. */
    public void show(@Nullable AvatarParams params) {
        setAvatar(params);
    }

    /** The name whose initial the view shows, or null while it shows a picture. */
    @Nullable
    public String getShownName() {
        return mShownName;
    }

    /** Shows the drawable resId (0: the empty avatar) instead of a picture or an initial. */
    public void setAvatarResource(int resId, boolean circle) {
        setAvatar(new AvatarParams(0, circle).setResource(resId, null));
    }

    public void setAvatar(@Nullable AvatarParams params) {
        if (params == null) {
            mShownName = null;
            setImageDrawable(null);
            return;
        }
        Bitmap picture = readPicture(params.mPath);
        if (picture != null) {
            mShownName = null;
            setImageBitmap(picture);
            return;
        }
        if (params.mResId != 0 && params.mName == null) {
            mShownName = null;
            setImageResource(params.mResId);
            return;
        }
        mShownName = params.mName;
        setImageBitmap(drawInitial(params));
    }

    @Nullable
    private Bitmap readPicture(@Nullable String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        Uri uri = Uri.parse(path);
        try (InputStream in = uri.getScheme() == null ? new java.io.FileInputStream(path)
                : getContext().getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    @NonNull
    private static Bitmap drawInitial(@NonNull AvatarParams params) {
        Bitmap bitmap = Bitmap.createBitmap(SIZE_PX, SIZE_PX, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        String key = params.mNameKey != null ? params.mNameKey : params.mName;
        int index = key == null ? params.mBgColorIndex : Math.abs(key.hashCode() + params.mBgColorIndex) & Integer.MAX_VALUE;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(BG_COLORS[index % BG_COLORS.length]);
        if (params.mCircle) {
            canvas.drawCircle(SIZE_PX / 2f, SIZE_PX / 2f, SIZE_PX / 2f, paint);
        } else {
            canvas.drawRect(0, 0, SIZE_PX, SIZE_PX, paint);
        }
        String name = params.mName == null ? "" : params.mName.trim();
        if (!name.isEmpty()) {
            paint.setColor(Color.WHITE);
            paint.setTextSize(SIZE_PX / 2f);
            paint.setTextAlign(Paint.Align.CENTER);
            String initial = name.substring(0, name.offsetByCodePoints(0, 1)).toUpperCase();
            float y = SIZE_PX / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(initial, SIZE_PX / 2f, y, paint);
        }
        return bitmap;
    }
}
