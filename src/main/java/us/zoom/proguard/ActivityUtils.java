package us.zoom.proguard;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.content.res.Configuration;

import us.zoom.libtools.ZmBaseApplication;

/** Helpers about the app's activities and their look. */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Whether the app shows in the night (dark) theme. */
    public static boolean isDarkMode() {
        Context context = ZmBaseApplication.getAppContext();
        if (context == null) {
            return false;
        }
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }

    /** Whether the app shows in the day (light) theme. */
    /** Hides the soft keyboard that the view's window shows. */
    public static void hideSoftKeyboard(android.view.View view) {
        if (view == null) {
            return;
        }
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** The app shows its dark theme: the same as dark mode. */
    public static boolean isDarkTheme() {
        return isDarkMode();
    }

    public static boolean isLightMode() {
        return !isDarkMode();
    }

    /** The status bar mode of the app's pages: light (dark icons) in the light theme. */
    public static boolean getStatusBarMode() {
        return isLightMode();
    }

    /** Same as isDarkMode: whether the app shows in the night (dark) theme. */
    public static boolean isDarkModeEnabled() {
        return isDarkMode();
    }

    /** Opens url in the browser (or the app that handles it); false when url is empty or nothing handles it. */
    public static boolean openUrl(Context context, String url) {
        if (context == null || StringUtils.isEmptyOrNull(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return ActivityLauncher2.startActivity(context, intent);
    }

    /** The display metrics of the context's resources, or null without a context. */
    @androidx.annotation.Nullable
    public static android.util.DisplayMetrics getDisplayMetrics(@androidx.annotation.Nullable Context context) {
        return context == null ? null : context.getResources().getDisplayMetrics();
    }

    /** The display's full size (width, height) in pixels, or null without a context. */
    @androidx.annotation.Nullable
    public static android.graphics.Point getDisplaySize(@androidx.annotation.Nullable Context context) {
        android.util.DisplayMetrics metrics = getDisplayMetrics(context);
        return metrics == null ? null : new android.graphics.Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getScreenWidth(@androidx.annotation.NonNull Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(@androidx.annotation.NonNull Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** dp in pixels on the app's screen. */
    public static int dpToPx(float dp) {
        return dpToPxForContext(AppContextHolder.getAppContext(), dp);
    }

    /** dp in pixels on the context's screen. */
    public static int dpToPx(@androidx.annotation.Nullable Context context, float dp) {
        return dpToPxForContext(context, dp);
    }

    public static int dpToPxForContext(@androidx.annotation.Nullable Context context, float dp) {
        Context c = context != null ? context : AppContextHolder.getAppContext();
        return Math.round(dp * getDisplayMetrics(c).density);
    }

    /** A tablet-sized screen (see ScreenUtils.isLargeScreen). */
    public static boolean isLargeScreen(@androidx.annotation.NonNull Context context) {
        return ScreenUtils.isLargeScreen(context);
    }

    /** The width of the screen in pixels. */
    public static int getDisplayWidth(@androidx.annotation.NonNull Context context) {
        return getScreenWidth(context);
    }

    public static int getDisplayHeight(@androidx.annotation.NonNull Context context) {
        return getScreenHeight(context);
    }

    /** The activity that view's context belongs to, or null. */
    @androidx.annotation.Nullable
    public static android.app.Activity getActivity(@androidx.annotation.Nullable android.view.View view) {
        Context context = view == null ? null : view.getContext();
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof android.app.Activity) {
                return (android.app.Activity) context;
            }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The fragment activity that view's context belongs to, or null. */
    @androidx.annotation.Nullable
    public static androidx.fragment.app.FragmentActivity getFragmentActivity(@androidx.annotation.Nullable android.view.View view) {
        android.app.Activity activity = getActivity(view);
        return activity instanceof androidx.fragment.app.FragmentActivity ? (androidx.fragment.app.FragmentActivity) activity : null;
    }

    /** The view's width: its laid-out width, else the width it wants (a hidden view is measured). */
    public static int getViewWidth(@androidx.annotation.NonNull android.view.View view) {
        if (view.getWidth() > 0) {
            return view.getWidth();
        }
        measureUnspecified(view);
        return view.getMeasuredWidth();
    }

    /** The view's height: its laid-out height, else the height it wants (a hidden view is measured). */
    public static int getViewHeight(@androidx.annotation.NonNull android.view.View view) {
        if (view.getHeight() > 0) {
            return view.getHeight();
        }
        measureUnspecified(view);
        return view.getMeasuredHeight();
    }

    private static void measureUnspecified(@androidx.annotation.NonNull android.view.View view) {
        int spec = android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }

    /** [dp] in pixels of the app's display. */
    public static int dip2px(float dp) {
        return Math.round(dp * android.content.res.Resources.getSystem().getDisplayMetrics().density);
    }

    /** Scaled pixels (text sizes) to pixels. */
    public static int sp2px(float sp) {
        return Math.round(sp * android.content.res.Resources.getSystem().getDisplayMetrics().scaledDensity);
    }

    /** A tablet: the smallest screen width is 600 dp or more. */
    public static boolean isTablet(@androidx.annotation.Nullable Context context) {
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isLandscape(@androidx.annotation.Nullable Context context) {
        return context != null && context.getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    /** [fraction] of the context's screen width, in pixels. */
    public static int getWidthFraction(@androidx.annotation.NonNull Context context, float fraction) {
        return (int) (getScreenWidth(context) * fraction);
    }

    /** [dp] in pixels of context's display. */
    public static int dip2px(@androidx.annotation.Nullable Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** Whether the context's activity shows full screen (its window hides the status bar). */
    public static boolean isFullScreen(@androidx.annotation.Nullable Context context) {
        android.app.Activity activity = null;
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof android.app.Activity) { activity = (android.app.Activity) context; break; }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        if (activity == null || activity.getWindow() == null) return false;
        return (activity.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /** The owner a fragment's observers live by: its view's once it has one, else the fragment. */
    public static androidx.lifecycle.LifecycleOwner getLifecycleOwner(@androidx.annotation.NonNull androidx.fragment.app.Fragment fragment) {
        androidx.lifecycle.LifecycleOwner viewOwner = fragment.getViewLifecycleOwnerLiveData().getValue();
        return viewOwner != null ? viewOwner : fragment;
    }

    /** Whether the context shows in the night (dark) theme. */
    public static boolean isDarkModeOn(@androidx.annotation.Nullable Context context) {
        if (context == null) return false;
        int night = context.getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
        return night == android.content.res.Configuration.UI_MODE_NIGHT_YES;
    }

    /** A part of the window: where it starts and its size, in px. */
    public static final class DensitySize {
        private final int left;
        private final int width;
        private final int height;

        public DensitySize(int left, int width, int height) {
            this.left = left;
            this.width = width;
            this.height = height;
        }

        public int getLeft() {
            return left;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        /** The padding before the content, in px (where it starts). */
        public int getLeftPadding() {
            return left;
        }

        /** The margin before the content, in px: none (the start already holds it). */
        public int getLeftMargin() {
            return 0;
        }
    }

    /** Whether popups over the content are shifted by its left padding: only in the tablet layout. */
    public static boolean shouldAddLeftPadding(@androidx.annotation.Nullable Context context) {
        return context != null && us.zoom.libtools.utils.ZmDeviceUtils.isTabletNew(context);
    }

    /** Whether the activity shows beside another app (multi-window). */
    public static boolean isInSplitMode(@androidx.annotation.Nullable android.app.Activity activity) {
        return activity != null && activity.isInMultiWindowMode();
    }

    /** 1 on a tablet, 0 on a phone. */
    public static int getScreenType(@androidx.annotation.Nullable Context context) {
        return isTablet(context) ? 1 : 0;
    }

    /** Makes an image button of a bar reachable: clickable and focusable. */
    public static void setupToolbarButton(@androidx.annotation.Nullable android.widget.ImageView button) {
        if (button == null) return;
        button.setClickable(true);
        button.setFocusable(true);
    }

    public static void prepareButton(@androidx.annotation.Nullable android.widget.ImageView button) {
        setupToolbarButton(button);
    }

    /** Makes the view take clicks and focus (reached by keyboard and accessibility too). */
    public static void setupClickableView(@androidx.annotation.NonNull android.view.View view) {
        view.setClickable(true);
        view.setFocusable(true);
    }

    /** Clips the view to a rounded rectangle of [radius] pixels. */
    public static void applyCornerRadius(@androidx.annotation.NonNull final android.view.View view, final int radius) {
        view.setOutlineProvider(new android.view.ViewOutlineProvider() {
            @Override
            public void getOutline(android.view.View v, android.graphics.Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }
}
