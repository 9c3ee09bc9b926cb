package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import kotlin.jvm.functions.Function0;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts an app as Android would: its Application (Robolectric makes it from the manifest), then the
 * activity that answers MAIN/LAUNCHER through create, start and resume. Then it acts as a person would,
 * prints what is on screen and writes a screenshot.
 *
 * Actions, comma-separated: {@code click:TEXT} (the view whose text, or for a view that shows none its description, is
 * TEXT, or the Compose element whose text is TEXT), {@code longclick:TEXT} (a long press on it, or on the row whose
 * text holds TEXT), {@code type:NAME=TEXT} (focuses the EditText whose id, or else hint, is NAME and types into it),
 * {@code allow} / {@code deny} (answer the permissions asked for), {@code back}.
 * A click on a disabled view or Compose element fails, as it does nothing for a person.
 */
public final class AppStarter {
    private Activity activity;
    private final Deque<Activity> back = new ArrayDeque<>();  // the activities below the current one
    private BooleanSupplier busy = () -> false;
    private int toastsBefore;  // the toasts shown before the last action
    private ShadowActivity.PermissionsRequest answered;  // the last permission request that allow or deny answered
    /** Every screen built here: those of an app that an earlier test started stay open, and their pages keep running. */
    private static final List<Activity> opened = new ArrayList<>();

    /** What tells that the app still has background work (requests) whose answers it waits for. */
    public AppStarter(BooleanSupplier busy) {
        this.busy = busy;
    }

    public AppStarter() {
    }

    public Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        return launch(main);
    }

    /** Starts the activity of this app that the system would pick for the intent (a launcher or a link). */
    public Activity launch(Intent intent) throws Exception {
        stopEarlierPages();
        freeComposeFrames();
        ComposeNodesKt.holdInfiniteAnimations();
        Context context = RuntimeEnvironment.getApplication();
        String name = context.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo.name;
        intent.setClassName(context, name);
        activity = build(name, intent);
        settle();
        return activity;
    }

    /**
     * Compose's main dispatcher lives across tests, while Robolectric drops the looper's messages between them: a frame
     * an earlier test left scheduled is never delivered and Compose waits for it. Forget it, so it schedules again; the
     * views' frame likewise (a screen a test builds itself lays out only then).
     */
    public static void freeComposeFrames() throws Exception {
        freeViewFrames();
        Object main = androidx.compose.ui.platform.AndroidUiDispatcher.Companion.getMain()
                .get(kotlin.coroutines.ContinuationInterceptor.Key);
        for (String flag : new String[] {"scheduledFrameDispatch", "scheduledTrampolineDispatch"}) {
            java.lang.reflect.Field field = main.getClass().getDeclaredField(flag);
            field.setAccessible(true);
            field.setBoolean(main, false);
        }
    }

    /** FileProvider keeps the roots it first read for the whole run, but each test has a cache folder of its own. */
    public static void forgetFileProviderRoots() {
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
    }

    /**
     * Robolectric drops the main looper's messages between tests, and a frame asked for around then (an earlier test's
     * pages still run) can go with them while the frame clock still counts it as asked for: it asks for no other, no
     * view lays out, and all the app posts waits behind a layout's barrier (a sign-in answer never came). Forget that
     * frame, so the next one is asked for again; a frame still on its way is asked for again by the next layout.
     */
    private static void freeViewFrames() {
        org.robolectric.util.ReflectionHelpers.setField(android.view.Choreographer.getInstance(), "mFrameScheduled", false);
    }

    public Activity current() {
        return activity;
    }

    /** Runs what the main looper holds, and follows a started activity as the system would. */
    public void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (int wait = 0; wait < 100; wait++) {  // background work the app waits for
                boolean working = busy.getAsBoolean();
                shadowOf(Looper.getMainLooper()).idle();  // with what the work posted before it ended
                if (!working && !busy.getAsBoolean()) {  // an answer may have started more work
                    break;
                }
                Thread.sleep(50);
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next == null || next.getComponent() == null) {
                if (!activity.isFinishing() || back.isEmpty()) {
                    return;
                }
                Activity finished = activity;  // a finished screen shows the one below again, which settles as any screen does
                activity = back.pop();
                returnResult(finished, activity);
                continue;
            }
            back.push(activity);
            activity = build(next.getComponent().getClassName(), next);
        }
    }

    /** A screen opened for a result hands its result to the screen below, as the system would. */
    private static void returnResult(Activity finished, Activity below) {
        try {
            shadowOf(below).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        } catch (RuntimeException notOpenedForResult) {
            // the screen below didn't ask for a result
        }
    }

    private static Activity build(String name, Intent intent) throws ClassNotFoundException {
        Activity built = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        opened.add(built);
        return built;
    }

    /**
     * An earlier test's app is closed, as the system ends its process: its pages (the Meetings tab's clock and refresh
     * spinner) loop on real time and post their frames to the main looper this test shares, where a pending frame holds
     * back what the app posts next.
     */
    private static void stopEarlierPages() {
        for (Activity old : opened) {
            if (old.getApplication() != RuntimeEnvironment.getApplication() && !old.isDestroyed()) {
                try {
                    controllerOf(old).pause().stop().destroy();
                } catch (RuntimeException leftBehind) {
                    // its app's services went with the earlier test
                }
            }
        }
        opened.removeIf(old -> old.getApplication() != RuntimeEnvironment.getApplication());
    }

    /** The controller that built {@code built} (Robolectric keeps it on the activity's shadow). */
    private static org.robolectric.android.controller.ActivityController<?> controllerOf(Activity built) {
        return org.robolectric.util.ReflectionHelpers.getField(shadowOf(built), "controller");
    }

    /** The current screen made again from its saved state, as on a configuration change. */
    public void recreate() throws Exception {
        activity = controllerOf(activity).recreate().get();
        opened.add(activity);
        settle();
    }

    public void act(String actions) throws Exception {
        if (actions == null || actions.isEmpty()) {
            return;
        }
        for (String action : actions.split(",")) {
            toastsBefore = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
            if (action.startsWith("click:")) {
                View view = find(action.substring(6));
                boolean composed = view == null && clickCompose(action.substring(6));
                for (int wait = 0; view == null && !composed && wait < 40; wait++) {  // a page that background work still builds
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                    view = find(action.substring(6));
                    composed = view == null && clickCompose(action.substring(6));
                }
                if (composed) {
                    settle();
                    continue;
                }
                if (view == null) {
                    throw new IllegalArgumentException("nothing on screen shows " + action.substring(6));
                }
                // A tap on a text inside a row reaches the row when the text itself takes no taps (a list's row: the list's item click).
                while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof android.widget.AdapterView)) {
                    view = (View) view.getParent();
                }
                if (!view.isClickable() && view.getParent() instanceof android.widget.AdapterView) {
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                    int position = list.getPositionForView(view);
                    android.widget.Adapter adapter = list.getAdapter();
                    boolean enabled = list.isEnabled() && !(adapter instanceof android.widget.ListAdapter
                            && !((android.widget.ListAdapter) adapter).isEnabled(position));
                    requireEnabled(enabled, action);
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                } else {
                    requireEnabled(view.isEnabled(), action);
                    view.performClick();
                }
            } else if (action.startsWith("longclick:")) {
                View view = find(action.substring(10), false);
                if (view == null) {  // a row that shows more than TEXT (a meeting's date, topic and number)
                    view = find(action.substring(10), true);
                }
                if (view == null) {
                    throw new IllegalArgumentException("nothing on screen shows " + action.substring(10));
                }
                // A long press on a text inside a row reaches the row when the text itself takes none (a list's row: the list's item long press).
                while (!view.isLongClickable() && view.getParent() instanceof View && !(view.getParent() instanceof android.widget.AdapterView)) {
                    view = (View) view.getParent();
                }
                if (!view.isLongClickable() && view.getParent() instanceof android.widget.AdapterView) {
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                    int position = list.getPositionForView(view);
                    requireEnabled(list.isEnabled(), action);
                    list.getOnItemLongClickListener().onItemLongClick(list, view, position, list.getItemIdAtPosition(position));
                } else {
                    requireEnabled(view.isEnabled(), action);
                    view.performLongClick();
                }
            } else if (action.startsWith("type:")) {
                String[] idText = action.substring(5).split("=", 2);
                EditText field = field(idText[0]);
                field.requestFocus();  // a person taps the field first
                field.setText(idText[1]);
            } else if ("allow".equals(action) || "deny".equals(action)) {
                ShadowActivity.PermissionsRequest asked = asked();
                if (asked == null) {
                    throw new IllegalStateException(action + ": no permission is asked for");
                }
                int[] results = new int[asked.requestedPermissions.length];
                if ("allow".equals(action)) {
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                } else {
                    java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                }
                answered = asked;
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
            } else if ("back".equals(action)) {
                Dialog dialog = dialog();
                View top = topWindow();
                if (top != activity.getWindow().getDecorView() && (dialog == null || top != dialog.getWindow().getDecorView())) {
                    top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                    top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
                } else if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    activity.onBackPressed();
                }
            }
            settle();
        }
    }

    /** The field with that id, or else the one whose hint is that name (a field with no id). */
    private EditText field(String name) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        List<View> views = new ArrayList<>();
        reachable().forEach(window -> collect(window, views));
        EditText hinted = null;
        for (View view : views) {
            if (id != 0 && view.getId() == id) {
                return (EditText) view;
            }
            if (hinted == null && view instanceof EditText && view.isShown() && ((EditText) view).getHint() != null
                    && name.contentEquals(((EditText) view).getHint())) {
                hinted = (EditText) view;
            }
        }
        if (hinted == null) {
            throw new IllegalArgumentException("no field has the id or hint " + name);
        }
        return hinted;
    }

    /** The permissions the current screen asks for that no {@code allow} or {@code deny} answered yet, or null. */
    private ShadowActivity.PermissionsRequest asked() {
        ShadowActivity.PermissionsRequest last = shadowOf(activity).getLastRequestedPermission();
        return last != answered ? last : null;
    }

    /** A person's tap on a disabled control does nothing: the run stops there. */
    private static void requireEnabled(boolean enabled, String action) {
        if (!enabled) {
            throw new IllegalStateException(action + ": the control is disabled");
        }
    }

    /** The dialog on top: the last shown that still shows. */
    private Dialog dialog() {
        Dialog top = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                top = dialog;
            }
        }
        return top;
    }

    private View topWindow() {
        List<View> windows = windows();
        return windows.get(windows.size() - 1);
    }

    /** The windows a person's touch reaches, top first: the popups over the dialog (or the activity), then that window. */
    private List<View> reachable() {
        List<View> windows = windows();
        Dialog dialog = dialog();
        View modal = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        List<View> reached = new ArrayList<>();
        for (int i = windows.size() - 1; i >= 0 && !reached.contains(modal); i--) {
            reached.add(windows.get(i));
        }
        return reached;
    }

    /**
     * The windows on screen, bottom first: the activity's, then, in the order they opened, the dialog on top and the
     * popups (Compose popups, popup windows) of the activity.
     */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        View decor = activity.getWindow().getDecorView();
        windows.add(decor);
        View dialogDecor = dialog() != null ? dialog().getWindow().getDecorView() : null;
        for (View window : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window == dialogDecor || window != decor && window.isShown()
                    && !(window instanceof com.android.internal.policy.DecorView) && ownedByActivity(window.getContext())) {
                windows.add(window);
            }
        }
        if (dialogDecor != null && !windows.contains(dialogDecor)) {
            windows.add(dialogDecor);
        }
        return windows;
    }

    private boolean ownedByActivity(Context context) {
        while (context instanceof android.content.ContextWrapper && context != activity) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context == activity;
    }

    private View find(String text) {
        return find(text, false);
    }

    /** The shown view whose text (or description) is TEXT, or with {@code within} holds it. */
    private View find(String text, boolean within) {
        List<View> views = new ArrayList<>();
        reachable().forEach(window -> collect(window, views));
        for (View view : views) {
            // a control that shows no text (an icon) is known by its description
            CharSequence shown = view instanceof TextView && ((TextView) view).length() > 0
                    ? ((TextView) view).getText() : view.getContentDescription();
            if (shown != null && (within ? shown.toString().contains(text) : text.contentEquals(shown)) && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /** A tap on a Compose element that shows the text and takes taps (or is disabled), when a reachable window has one. */
    private boolean clickCompose(String text) {
        List<View> views = new ArrayList<>();
        reachable().forEach(window -> collect(window, views));
        for (View view : views) {
            if (!(view instanceof ViewRootForTest)) {
                continue;
            }
            for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(((ViewRootForTest) view).getSemanticsOwner(), true, true)) {
                List<AnnotatedString> shown = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
                AccessibilityAction<Function0<Boolean>> click =
                        SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick());
                boolean disabled = node.getConfig().contains(SemanticsProperties.INSTANCE.getDisabled());
                if (shown != null && (disabled || click != null && click.getAction() != null)
                        && shown.stream().anyMatch(line -> text.equals(line.getText()))) {
                    requireEnabled(!disabled, "click:" + text);
                    click.getAction().invoke();
                    return true;
                }
            }
        }
        return false;
    }

    /** The first view of [type] in [root]'s tree, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        List<View> all = new ArrayList<>();
        collect(root, all);
        return all.stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The texts on screen, the activity's first, then those of the dialog and popups over it. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View window : windows()) {
            List<View> views = new ArrayList<>();
            collect(window, views);
            for (View view : views) {
                if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
                    texts.add(((TextView) view).getText().toString());
                }
                if (view instanceof ViewRootForTest && view.isShown()) {  // a Compose page's texts
                    for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(((ViewRootForTest) view).getSemanticsOwner(), true, true)) {
                        List<AnnotatedString> shown = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
                        if (shown != null) {
                            shown.forEach(line -> texts.add(line.getText()));
                        }
                    }
                }
            }
        }
        return texts;
    }

    public void print() {
        System.out.println("Activity: " + activity.getClass().getName());
        if (dialog() != null) {
            System.out.println("Dialog:   " + dialog().getClass().getName());
        }
        if (asked() != null) {
            System.out.println("Asks:     " + String.join(", ", asked().requestedPermissions) + " (allow or deny)");
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (Toast toast : toasts.subList(toastsBefore, toasts.size())) {
            System.out.println("Toast:    " + org.robolectric.util.ReflectionHelpers.getField(shadowOf(toast), "text"));
        }
        for (String text : texts()) {
            System.out.println("  | " + text.replace("\n", "\n  | "));
        }
    }

    /** Draws the activity's window, then over it a shown dialog's window centred and the popups where they stand. */
    public void screenshot(String file) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        Dialog dialog = dialog();
        for (View window : windows().subList(1, windows().size())) {
            canvas.save();
            if (dialog != null && window == dialog.getWindow().getDecorView()) {
                canvas.drawColor(0x99000000);
                canvas.translate((width - window.getWidth()) / 2f, (height - window.getHeight()) / 2f);
            } else if (window.getLayoutParams() instanceof android.view.WindowManager.LayoutParams) {
                android.view.WindowManager.LayoutParams place = (android.view.WindowManager.LayoutParams) window.getLayoutParams();
                // where the window manager puts it: x and y from its gravity's sides, moved back onto the screen
                android.graphics.Rect screen = new android.graphics.Rect(0, 0, width, height);
                android.graphics.Rect frame = new android.graphics.Rect();
                android.view.Gravity.apply(place.gravity, window.getWidth(), window.getHeight(), screen, place.x, place.y, frame,
                        window.getLayoutDirection());
                android.view.Gravity.applyDisplay(place.gravity, screen, frame);
                canvas.translate(frame.left, frame.top);
            }
            window.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
