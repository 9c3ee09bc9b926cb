/*
 * Builds and positions a themed toast that is attached to an activity's decor view, with an icon
 * chosen by sentiment, a title, a message, an optional action button, an optional link and an
 * optional close button. The companion factories resolve text and a parent view, then return an
 * instance whose setters all return the same toast so calls can be chained before a show call. The
 * show overrides record whether the toast sits at the top or the bottom. The inset handler
 * (Android R and later) or the global layout listener (earlier versions) reads that flag and the
 * margin fields to recompute the toast's top or bottom margin whenever insets or layout change.
 * When the toast is shown, a callback reads text back from the content view and announces it for
 * accessibility.
 */
package us.zoom.prism.toast

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.method.MovementMethod
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import androidx.annotation.IntDef
import androidx.annotation.StringRes
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import us.zoom.prism.drawable.ZMPrismRoundedDrawable
import us.zoom.prism.layout.ZMPrismFrameLayout
import us.zoom.proguard.AccessibilityAnnouncer
import us.zoom.proguard.ColorResolverProvider
import us.zoom.proguard.ContextThemeHelper
import us.zoom.proguard.NavigationBarUtils
import us.zoom.proguard.ScreenUtils
import us.zoom.proguard.ToastContentView
import us.zoom.proguard.ToastHostUtils
import us.zoom.proguard.WindowInsetsUtils
import us.zoom.proguard.ZMLog
import us.zoom.videomeetings.R

/**
 * The constructor is private, so instances come only from the companion's create overloads, which
 * supply the parent view and content view and set the initial message, duration and bottom margin.
 */
class ZMPrismToast : ZMPrismBaseToast<ZMPrismToast> {

    // region Types
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        SENTIMENT_INFORMATION,
        SENTIMENT_SUCCESS,
        SENTIMENT_WARNING,
        SENTIMENT_DANGER,
    )
    /**
     * Source-retained IntDef, so it only lets lint flag sentiment arguments outside the four
     * SENTIMENT_ constants; nothing checks the value at runtime.
     */
    annotation class ToastSentiment

    @Deprecated(message = "Use [ToastSentiment]")
    @Retention(AnnotationRetention.SOURCE)
    annotation class ToastType

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        ACCESSIBILITY_NONE,
        ACCESSIBILITY_TITLE_AND_MESSAGE,
        ACCESSIBILITY_MESSAGE_ONLY
    )
    /**
     * Source-retained IntDef limiting accessibilityBehavior to the three ACCESSIBILITY_ constants,
     * which announce() switches on.
     */
    annotation class ToastAccessibilityBehavior
    // endregion

    // region Members
    private val contentView: ToastContentView

    /**
     * Kept in addition to the text set on the content view so that describe() can report it; null
     * until setMessage is called.
     */
    private var message: CharSequence? = null

    /**
     * Holds the raw value passed to setTitle, including null or empty, even when the title view is
     * hidden.
     */
    private var title: CharSequence? = null

    /**
     * Stored by the four-argument setLink even when the link ends up hidden because the listener
     * was null.
     */
    private var linkText: CharSequence? = null

    /**
     * Stored by setAction whether or not the action button is shown; only describe() reads it.
     */
    private var actionText: CharSequence? = null

    /**
     * Holds the raw value passed to setToastSentiment, so an unknown value is kept here even
     * though the icon falls back to the information one.
     */
    @ToastSentiment
    private var sentiment: Int = SENTIMENT_INFORMATION

    /**
     * Only describe() reads this; the close view's visibility is what actually shows or hides the
     * button.
     */
    private var closeVisible: Boolean = false

    /**
     * Set by the showAtTop and showAtBottom overrides before they call super, and read by both
     * positioning paths to pick between topMargin and bottomMargin.
     */
    private var topPositioned: Boolean = false

    /**
     * Pixel value of R.dimen.zm_prism_toast_bottom_margin, resolved once in the constructor;
     * MARGIN_DEFAULT maps to it.
     */
    private var defaultBottomMargin: Int = 0
    /**
     * Default margin plus R.dimen.zm_prism_navigation_bar_height; for example 16 px and 48 px give
     * 64 px. MARGIN_NAVIGATION_BAR maps to it.
     */
    private var navBarBottomMargin: Int = 0
    /**
     * Used instead of currentBottomMargin when extra space sits below the toast (R and later) or
     * when the navigation bar is reported visible (earlier versions).
     */
    private var customBottomMargin: Int = 0
    /**
     * Margin used in the common case, and also added to the status bar height or top inset when
     * the toast is shown at the top.
     */
    private var currentBottomMargin: Int = 0

    @ToastAccessibilityBehavior
    private var accessibilityBehavior: Int = ACCESSIBILITY_TITLE_AND_MESSAGE

    // endregion
    private constructor(
        context: Context,
        parent: ViewGroup,
        contentView: ToastContentView,
    ) : super(
        context,
        parent,
        contentView,
    ) {
        // Kept as the concrete type so the title, message, action, link, icon and close children
        // can be reached without casts.
        this.contentView = contentView
        this.defaultBottomMargin =
            context.resources.getDimensionPixelSize(R.dimen.zm_prism_toast_bottom_margin)
        this.navBarBottomMargin =
            defaultBottomMargin + context.resources.getDimensionPixelSize(R.dimen.zm_prism_navigation_bar_height)
        this.currentBottomMargin = defaultBottomMargin
        // Both margin fields start equal to the default, so the toast is placed the same way until
        // setBottomMargin or setCustomBottomMargin changes one of them.
        this.customBottomMargin = currentBottomMargin

        this.accessibilityBehavior = ACCESSIBILITY_TITLE_AND_MESSAGE
        // The rounded background is built here rather than in XML: radius, fill, stroke colour and
        // stroke width are resolved through the theme-aware ColorResolverProvider and then set as
        // the toast view's background.
        ZMPrismRoundedDrawable().apply {
            setRadius(context.resources.getDimension(R.dimen.dimension_control_radius_lg))
            setColor(ColorResolverProvider.getInstance().getColor(context, R.color.fill_fill_default))
            setStrokeColor(
                ColorResolverProvider.getInstance().getColor(context, R.color.border_border_subtle_neutral)
            )
            setStrokeWidth(context.resources.getDimension(R.dimen.dimension_control_stroke_md))
            getToastView().background = this
        }

        // Padding is cleared and every kind of clipping is turned off on the toast view so that
        // the content view's own layout and the rounded stroke are not cut at the edges.
        getToastView().setPadding(0, 0, 0, 0)
        getToastView().clipChildren = false
        getToastView().clipToOutline = false
        getToastView().clipToPadding = false

        (getToastView().layoutParams as ViewGroup.MarginLayoutParams).apply {
            val margin = context.resources.getDimensionPixelSize(R.dimen.zm_prism_toast_horizontal_margin)
            setMargins(margin, 0, margin, 0)
            getToastView().layoutParams = this
        }

        // The close button hides the toast with event code 2, whereas action and link clicks use
        // 0.
        contentView.close.setOnClickListener {
            hide(2)
        }

        // On R and later, placement reacts to window insets. Earlier versions have no such
        // callback here, so they fall back to a global layout listener that runs on every layout
        // pass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsUtils.doOnApplyWindowInsets(
                getToastView()
            ) { view, windowInsetsCompat, viewPaddings ->
                val toastView = getToastView()
                (toastView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // hasHost decides whether the navigation bar height is subtracted from the
                    // view's bottom inset below; when no host is found, the whole bottom inset
                    // counts as extra space.
                    val hasHost =
                        ToastHostUtils.findHost(getParentView()) != null

                    if (topPositioned) {
                        // For a top toast, only topMargin is written, leaving bottomMargin at
                        // whatever it held before; for example, a 24 px status bar and a 16 px
                        // margin give 40 px.
                        topMargin =
                            currentBottomMargin + ScreenUtils.getStatusBarHeight(getContext())
                    } else {
                        val bottomInset = ScreenUtils.getNavigationBarHeight(getContext())

                        // Space below the toast view that the navigation bar does not already cover
                        val rest = ScreenUtils
                            .getViewBottomInset(getToastView())
                            .minus(if (hasHost) bottomInset else 0)
                            .coerceAtLeast(0)

                        // Example with a 48 px navigation bar and a host present: a bottom inset
                        // of 48 gives rest 0 and a margin of 48 + currentBottomMargin, while a
                        // bottom inset of 300 gives rest 252 and a margin of 300 +
                        // customBottomMargin.
                        bottomMargin =
                            (rest + bottomInset) + if (rest == 0) {
                                currentBottomMargin
                            } else {
                                customBottomMargin
                            }
                    }
                    // The params are assigned back so the view requests a new layout with the
                    // changed margin.
                    toastView.layoutParams = this
                }
            }
        } else {
            val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                // Remembers the last margin applied. Assigning layoutParams requests another
                // layout pass, so writing them only when the value changes stops the listener from
                // feeding itself on every pass.
                private var lastMargin = 0
                override fun onGlobalLayout() {
                    // The type check guards the cast so that a parent which supplied other layout
                    // params leaves the margins untouched instead of crashing.
                    if (getToastView().layoutParams is ViewGroup.MarginLayoutParams) {
                        val layoutParams = getToastView().layoutParams as ViewGroup.MarginLayoutParams
                        if (topPositioned) {
                            // The top margin is the top inset plus currentBottomMargin, matching
                            // the status bar based value used on newer versions.
                            val newMargin =
                                ScreenUtils
                                    .getTopInset(getContext())
                                    .plus(currentBottomMargin)
                            if (newMargin != lastMargin) {
                                lastMargin = newMargin
                                layoutParams.topMargin = newMargin
                                getToastView().layoutParams = layoutParams
                            }
                        } else {
                            val bottomInset = ScreenUtils
                                .getBottomInset(getContext())
                            // Unlike the R path, the choice here depends on whether the navigation
                            // bar is visible: a visible bar gives inset plus customBottomMargin,
                            // otherwise inset plus currentBottomMargin.
                            val navigationBarVisible =
                                NavigationBarUtils.isNavigationBarVisible(getContext(), bottomInset)
                            val newMargin =
                                bottomInset.plus(if (navigationBarVisible) customBottomMargin else currentBottomMargin)
                            if (lastMargin != newMargin) {
                                lastMargin = newMargin
                                layoutParams.bottomMargin = newMargin
                                getToastView().layoutParams = layoutParams
                            }
                        }
                    }
                }
            }
            // Registered immediately, so margins are also tracked before the toast is shown.
            getToastView().viewTreeObserver.addOnGlobalLayoutListener(
                globalLayoutListener
            )
            addCallback(
                object : ZMPrismBaseToast.BaseCallback<ZMPrismToast> {
                    override fun onDismissed(toast: ZMPrismToast, event: Int) {
                        // Removing the listener on dismissal stops a hidden toast from rewriting
                        // its margins on later layout passes of the window.
                        getToastView().viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
                    }

                    override fun onShown(toast: ZMPrismToast) {
                        // The listener is removed first so it is never registered twice, because
                        // the constructor has already added it once. lastMargin is not reset
                        // between shows.
                        getToastView().viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
                        getToastView().viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
                    }
                }
            )
        }

        // Registered after the positioning callback on older versions; announcement happens on
        // every show, including repeated shows of the same instance.
        addCallback(
            object : ZMPrismBaseToast.BaseCallback<ZMPrismToast> {
                override fun onDismissed(toast: ZMPrismToast, event: Int) {
                }

                override fun onShown(toast: ZMPrismToast) {
                    announce()
                }
            }
        )
    }

    /**
     * Reads text back from the content view rather than from the stored fields. ACCESSIBILITY_NONE
     * and any unknown value match no branch, so nothing is announced.
     */
    private fun announce() {
        when (accessibilityBehavior) {
            // The toast view itself is handed to AccessibilityAnnouncer.announceContent, so what
            // is read out is whatever that helper derives from the view.
            ACCESSIBILITY_MESSAGE_ONLY -> {
                AccessibilityAnnouncer
                    .announceContent(getToastView())
            }
            ACCESSIBILITY_TITLE_AND_MESSAGE -> {
                // Builds "title,message" from the title view's current text; for example, title
                // "Saved" and message "File stored" give "Saved,File stored", and an empty title
                // text gives just the message.
                val text = StringBuilder(this.contentView.title.text)
                if (text.isNotEmpty()) {
                    text.append(",")
                }
                text.append(this.contentView.message.text)
                AccessibilityAnnouncer
                    .announceText(getToastView(), text.toString())
            }
        }
    }

    /**
     * Reports to the base class whether the toast has any clickable action: true when either the
     * action button or the link is visible. Both setAction and setLink call it after changing
     * visibility.
     */
    private fun applyActionVisibility() {
        this.setHasAction(
            this.contentView.action.visibility == View.VISIBLE ||
                this.contentView.link.visibility == View.VISIBLE
        )
    }

    /**
     * Builds a single line of text from the stored fields, with nulls written as empty text; for
     * example "message:Hi|title:|linkText:|actionText:|sentiment:0|showClose:false".
     */
    override fun describe(): String {
        return StringBuilder()
            .append("message:")
            .append(message?.toString() ?: "")
            .append("|title:")
            .append(title?.toString() ?: "")
            .append("|linkText:")
            .append(linkText?.toString() ?: "")
            .append("|actionText:")
            .append(actionText?.toString() ?: "")
            .append("|sentiment:")
            .append(sentiment)
            .append("|showClose:")
            .append(closeVisible)
            .toString()
    }

    companion object {
        private const val TAG = "ZMPrismToast"

        // Toast sentiments
        const val SENTIMENT_INFORMATION = 0
        /**
         * These values match the deprecated TYPE_ constants one for one, so old callers passing
         * TYPE_ values get the same sentiment.
         */
        const val SENTIMENT_SUCCESS = 1
        const val SENTIMENT_WARNING = 2
        const val SENTIMENT_DANGER = 3

        @Deprecated(message = "Use [SENTIMENT_INFORMATION]")
        const val TYPE_INFORMATION = 0

        @Deprecated(message = "Use [SENTIMENT_SUCCESS]")
        const val TYPE_SUCCESS = 1

        @Deprecated(message = "Use [SENTIMENT_WARNING]")
        const val TYPE_WARNING = 2

        @Deprecated(message = "Use [SENTIMENT_DANGER]")
        const val TYPE_DANGER = 3

        // Used to set accessibility behavior
        const val ACCESSIBILITY_NONE = 0
        const val ACCESSIBILITY_TITLE_AND_MESSAGE = 1
        const val ACCESSIBILITY_MESSAGE_ONLY = 2

        // Used to set bottom margin
        const val MARGIN_NAVIGATION_BAR = -2
        /**
         * Negative values are sentinels that setBottomMargin resolves to dimension-based pixel
         * values; MARGIN_ZERO and any other non-negative number are used directly as pixels.
         */
        const val MARGIN_DEFAULT = -1
        const val MARGIN_ZERO = 0
        /**
         * The fallback constants are aliases, so passing them behaves exactly like MARGIN_DEFAULT
         * and MARGIN_NAVIGATION_BAR.
         */
        const val MARGIN_FALLBACK = MARGIN_DEFAULT
        const val MARGIN_NAV_FALLBACK = MARGIN_NAVIGATION_BAR

        @JvmStatic
        @JvmOverloads
        fun create(
            context: Context,
            resId: Int,
            duration: Int = 0
        ): ZMPrismToast {
            // Resolves the string resource with getText, which keeps any styled spans, then goes
            // through the CharSequence overload so every context-based path ends in createToast.
            val text = context.getText(resId)
            return create(context, text, duration)
        }

        @JvmStatic
        @JvmOverloads
        fun dismiss(
            context: Context,
            resId: Int,
            duration: Int = 0
        ) {
            // Despite its name, this creates a new toast and shows it at the bottom.
            create(context, resId, duration)
                .showAtBottom()
        }

        @JvmStatic
        @JvmOverloads
        fun show(
            context: Context,
            resId: Int,
            duration: Int = 0
        ) {
            // Creates a new toast and shows it at the top, so it has the opposite placement to the
            // matching dismiss overload.
            create(context, resId, duration)
                .showAtTop()
        }

        @JvmStatic
        @JvmOverloads
        fun create(
            context: Context,
            text: CharSequence,
            duration: Int = 0
        ): ZMPrismToast {
            // The window is looked up from the context here; createToast falls back to searching
            // for a decor view if no window is found.
            return createToast(
                context = context,
                window = ContextThemeHelper.findWindow(context),
                text = text,
                duration = duration
            )
        }

        @JvmStatic
        @JvmOverloads
        fun dismiss(
            context: Context,
            text: CharSequence,
            duration: Int = 0
        ) {
            create(context, text, duration)
                .showAtBottom()
        }

        @JvmStatic
        @JvmOverloads
        fun show(
            context: Context,
            text: CharSequence,
            duration: Int = 0
        ) {
            create(context, text, duration)
                .showAtTop()
        }

        @JvmStatic
        @JvmOverloads
        fun create(
            window: Window,
            resId: Int,
            duration: Int = 0
        ): ZMPrismToast {
            // Text comes from the window's context, so it follows that window's resources and
            // configuration.
            val text = window.context.getText(resId)
            return create(window, text, duration)
        }

        @JvmStatic
        @JvmOverloads
        fun dismiss(
            window: Window,
            resId: Int,
            duration: Int = 0
        ) {
            create(window, resId, duration)
                .showAtBottom()
        }

        @JvmStatic
        @JvmOverloads
        fun show(
            window: Window,
            resId: Int,
            duration: Int = 0
        ) {
            create(window, resId, duration)
                .showAtTop()
        }

        @JvmStatic
        @JvmOverloads
        fun create(
            window: Window,
            text: CharSequence,
            duration: Int = 0
        ): ZMPrismToast {
            // The window is passed in directly, so its decor view is used as the parent without
            // any lookup.
            return createToast(
                context = window.context,
                window = window,
                text = text,
                duration = duration
            )
        }

        @JvmStatic
        @JvmOverloads
        fun dismiss(
            window: Window,
            text: CharSequence,
            duration: Int = 0
        ) {
            create(window, text, duration)
                .showAtBottom()
        }

        @JvmStatic
        @JvmOverloads
        fun show(
            window: Window,
            text: CharSequence,
            duration: Int = 0
        ) {
            create(window, text, duration)
                .showAtTop()
        }

        private fun createToast(
            context: Context,
            window: Window?,
            text: CharSequence,
            duration: Int
        ): ZMPrismToast {
            // Find decorView
            var decorView: View? = window?.decorView ?: ContextThemeHelper.findDecorView(context)
            // If neither a window nor a decor view lookup yields a ViewGroup, an error is logged
            // and a new ZMPrismFrameLayout is used as the parent, so construction still succeeds.
            if (decorView !is ViewGroup) {
                ZMLog.error(TAG, "[init] cannot find decor view.")
                decorView = ZMPrismFrameLayout(context)
            }

            // The content view fills the parent's width and wraps its height; the horizontal inset
            // comes from the margins the constructor sets on the toast view.
            val layoutParams = ZMPrismFrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )

            val contentView = ToastContentView(context)
            contentView.layoutParams = layoutParams

            return ZMPrismToast(
                context,
                decorView,
                contentView
            )
                .setMessage(text)
                .apply {
                    setDuration(duration)
                    // The starting bottom margin is looked up in ToastMarginStore using the
                    // context's class as the key, and defaults to MARGIN_DEFAULT. Passing it
                    // through setBottomMargin resolves any sentinel to pixels.
                    val contextClass = context.javaClass
                    setBottomMargin(
                        ToastMarginStore
                            .getInstance()
                            .getMargin(contextClass, MARGIN_DEFAULT)
                    )
                }
        }

        @JvmStatic
        private fun handleActionClick(
            actionListener: View.OnClickListener?,
            dismissAfterClick: Boolean,
            toast: ZMPrismToast,
            view: View,
        ) {
            // The listener may be null, in which case the click only dismisses the toast when
            // dismissAfterClick is true.
            actionListener?.onClick(view)
            if (dismissAfterClick) {
                toast.hide(0)
            }
        }

        @JvmStatic
        private fun handleLinkClick(
            listener: View.OnClickListener,
            dismissAfterClick: Boolean,
            toast: ZMPrismToast,
            view: View,
        ) {
            // Unlike the action handler, the listener here is non-null, because setLink shows the
            // link only when a listener was supplied.
            listener.onClick(view)
            if (dismissAfterClick) {
                toast.hide(0)
            }
        }
    }

    // region Functions

    fun setAccessibilityBehavior(
        @ToastAccessibilityBehavior accessibilityBehavior: Int
    ): ZMPrismToast {
        // Read only when the toast is shown, so it must be set before showing to affect the
        // announcement.
        this.accessibilityBehavior = accessibilityBehavior
        return this
    }

    fun setCloseButtonVisible(show: Boolean): ZMPrismToast {
        this.closeVisible = show
        // GONE rather than INVISIBLE, so a hidden close button takes up no space in the content
        // layout.
        this.contentView.close.visibility = if (show) {
            View.VISIBLE
        } else {
            View.GONE
        }
        return this
    }

    fun setTitle(text: CharSequence?): ZMPrismToast {
        this.title = text
        val title = this.contentView.title
        // Null and empty text both hide the title view; its previous text is left in place in that
        // case.
        return if (!text.isNullOrEmpty()) {
            title.visibility = View.VISIBLE
            title.text = text
            this
        } else {
            title.visibility = View.GONE
            this
        }
    }

    fun setTitle(@StringRes resId: Int): ZMPrismToast {
        return this.setTitle(this.getContext().getText(resId))
    }

    fun setMessage(message: CharSequence): ZMPrismToast {
        this.message = message
        this.contentView.message.text = message
        return this
    }

    fun setMessage(message: CharSequence, movementMethod: MovementMethod): ZMPrismToast {
        this.message = message
        // The movement method is set before the text so that links or spans in the message are
        // clickable as soon as it is displayed.
        this.contentView.message.movementMethod = movementMethod
        this.contentView.message.text = message
        return this
    }

    fun setMessageTextColor(textColor: ColorStateList?): ZMPrismToast {
        this.contentView.message.setTextColor(textColor)
        return this
    }

    fun setMessageTextColor(textColor: Int): ZMPrismToast {
        this.contentView.message.setTextColor(textColor)
        return this
    }

    /**
     * Applies directly to the message TextView; how overflow is shown depends on that view's own
     * ellipsize setting.
     */
    fun setMessageMaxLines(maxLines: Int): ZMPrismToast {
        this.contentView.message.maxLines = maxLines
        return this
    }

    @Deprecated(
        message = "Use [setToastSentiment]"
    )
    fun setToastType(@ToastSentiment type: Int): ZMPrismToast {
        return setToastSentiment(type)
    }

    /**
     * Icons based on Sentiment
     */
    fun setToastSentiment(@ToastSentiment sentiment: Int): ZMPrismToast {
        this.sentiment = sentiment
        // Determine Icon
        val drawableRes = when (sentiment) {
            SENTIMENT_INFORMATION -> R.drawable.zm_prism_toast_information_icon
            SENTIMENT_SUCCESS -> R.drawable.zm_prism_toast_success_icon
            SENTIMENT_WARNING -> R.drawable.zm_prism_toast_warning_icon
            SENTIMENT_DANGER -> R.drawable.zm_prism_toast_danger_icon
            else -> R.drawable.zm_prism_toast_information_icon
        }

        ColorResolverProvider
            .getInstance()
            .getDrawable(getContext(), drawableRes)
            .let { drawable ->
                this.contentView.icon.setImageDrawable(drawable)
            }

        return this
    }

    fun setActionTextColor(textColor: ColorStateList?): ZMPrismToast {
        this.contentView.action.setTextColor(textColor)
        return this
    }

    fun setAction(
        @StringRes actionTextRes: Int,
        listener: View.OnClickListener?
    ): ZMPrismToast {
        // The shorter setAction overloads pass dismissAfterClick = true, so an action click closes
        // the toast unless the four-argument form is used.
        return setAction(
            actionText = getContext().getText(actionTextRes),
            dismissAfterClick = true,
            listener = listener
        )
    }

    fun setAction(
        actionText: CharSequence?,
        listener: View.OnClickListener?
    ): ZMPrismToast {
        return setAction(
            actionText = actionText,
            dismissAfterClick = true,
            listener = listener
        )
    }

    fun setAction(
        @StringRes actionTextRes: Int,
        dismissAfterClick: Boolean,
        listener: View.OnClickListener?
    ): ZMPrismToast {
        return setAction(
            actionText = getContext().getText(actionTextRes),
            dismissAfterClick = dismissAfterClick,
            listener = listener
        )
    }

    fun setAction(
        actionText: CharSequence?,
        dismissAfterClick: Boolean,
        listener: View.OnClickListener?
    ): ZMPrismToast {
        this.actionText = actionText
        val actionButton = this.contentView.action
        // Null or empty text hides the action and removes its click listener, so a cleared action
        // cannot still be clicked.
        if (actionText == null || actionText.isEmpty()) {
            actionButton.visibility = View.GONE
            actionButton.setOnClickListener(
                null
            )
        } else {
            actionButton.visibility = View.VISIBLE
            actionButton.text = actionText
            // The click listener captures this toast, so handleActionClick can hide the right
            // instance after the caller's listener has run.
            actionButton.setOnClickListener {
                handleActionClick(
                    listener,
                    dismissAfterClick,
                    this,
                    it
                )
            }
        }
        // Must run after the visibility change above so that the base class sees the action's
        // current state.
        this.applyActionVisibility()
        return this
    }

    fun setActionColor(textColor: Int): ZMPrismToast {
        this.contentView.action.setTextColor(textColor)
        return this
    }

    fun setLink(
        linkText: CharSequence?,
        listener: View.OnClickListener?
    ): ZMPrismToast {
        // Defaults dismissAfterClick to true, matching the action overloads.
        return setLink(
            linkText,
            true,
            listener
        )
    }

    fun setLink(
        @StringRes linkTextRes: Int,
        listener: View.OnClickListener
    ): ZMPrismToast {
        return setLink(
            getContext().getText(linkTextRes),
            true,
            listener
        )
    }

    fun setLink(
        @StringRes linkTextRes: Int,
        dismissAfterClick: Boolean,
        listener: View.OnClickListener
    ): ZMPrismToast {
        return setLink(
            getContext().getText(linkTextRes),
            dismissAfterClick,
            listener
        )
    }

    fun setLink(
        linkText: CharSequence?,
        dismissAfterClick: Boolean,
        listener: View.OnClickListener?
    ): ZMPrismToast {
        // Every link set through this overload gets the standard link icon from the theme-aware
        // resolver; the five-argument form accepts a custom drawable or null.
        val drawable =
            ColorResolverProvider
                .getInstance()
                .getDrawable(getContext(), R.drawable.zm_prism_toast_link_icon)
        return setLink(linkText, drawable, dismissAfterClick, listener)
    }

    fun setLink(
        linkText: CharSequence?,
        linkDrawable: Drawable?,
        dismissAfterClick: Boolean,
        linkListener: View.OnClickListener?
    ): ZMPrismToast {
        this.linkText = linkText
        val link = this.contentView.link
        // The link stays hidden unless it has both non-empty text and a listener, so a link
        // without a handler is never shown.
        if (linkText == null || linkText.isEmpty() || linkListener == null) {
            link.visibility = View.GONE
            link.setOnClickListener(
                null
            )
        } else {
            link.visibility = View.VISIBLE
            link.text = linkText
            // The icon is applied only in the visible branch, so hiding the link leaves its
            // previous icon in place.
            link.setIcon(linkDrawable)
            link.setOnClickListener {
                handleLinkClick(
                    linkListener,
                    dismissAfterClick,
                    this,
                    it
                )
            }
        }
        this.applyActionVisibility()
        return this
    }

    /**
     * Negative Margins usage:
     *
     * ZMPrismToast.MARGIN_DEFAULT (-1): This is the default margin value. When this value
     *   is used, the toast will use the margin value defined by the dimension
     *   R.dimen.zm_prism_toast_bottom_margin
     *
     * ZMPrismToast.MARGIN_NAVIGATION_BAR (-2): The default margin plus the height defined by
     *   the dimension R.dimen.zm_prism_navigation_bar_height.
     *
     * @param margin The margin value to set. If the value is negative, it will use
     *   predefined constants.
     */
    fun setBottomMargin(margin: Int): ZMPrismToast {
        // For example, MARGIN_DEFAULT becomes defaultBottomMargin, MARGIN_NAVIGATION_BAR becomes
        // navBarBottomMargin, and 0 or 24 are kept as 0 or 24 pixels.
        this.currentBottomMargin = when (margin) {
            MARGIN_NAVIGATION_BAR -> {
                this.navBarBottomMargin
            }

            MARGIN_DEFAULT -> {
                this.defaultBottomMargin
            }

            else -> {
                margin
            }
        }

        // While the toast is on screen, the positioning code runs again: on R and later,
        // requesting insets calls the inset handler again, and on earlier versions the new layout
        // pass triggers the global layout listener.
        if (isShowing()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                getToastView().requestApplyInsets()
            } else {
                getToastView().requestLayout()
            }
        }
        return this
    }

    fun setCustomBottomMargin(margin: Int): ZMPrismToast {
        // Only MARGIN_DEFAULT is translated here; any other value is stored as passed.
        this.customBottomMargin = when (margin) {
            MARGIN_DEFAULT -> {
                this.defaultBottomMargin
            }
            else -> {
                margin
            }
        }

        // Triggers the same repositioning as setBottomMargin, so a change while the toast is
        // visible takes effect on the next inset or layout pass.
        if (isShowing()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                getToastView().requestApplyInsets()
            } else {
                getToastView().requestLayout()
            }
        }
        return this
    }

    override fun showAtTop(allowDuplicate: Boolean) {
        // The flag is set before super so that the inset or layout pass caused by showing already
        // reads the new placement.
        this.topPositioned = true
        super.showAtTop(allowDuplicate)
    }

    override fun showAtBottom() {
        // Clearing the flag makes the positioning code write bottomMargin, and leave topMargin
        // alone, on its next run.
        this.topPositioned = false
        super.showAtBottom()
    }

    override fun showAtTop() {
        this.topPositioned = true
        super.showAtTop()
    }

    override fun showAtBottom(allowDuplicate: Boolean) {
        this.topPositioned = false
        super.showAtBottom(allowDuplicate)
    }

    @Deprecated(
        message = "Use setCloseButtonVisible instead",
        replaceWith = ReplaceWith("setCloseButtonVisible(show)")
    )
    fun setShowCloseButton(show: Boolean): ZMPrismToast {
        return setCloseButtonVisible(show)
    }

    /**
     * getText keeps styled spans from the resource, and the message view's movement method is left
     * as it was.
     */
    fun setMessageResource(@StringRes resId: Int): ZMPrismToast {
        val message = this.getContext().getText(resId)
        return this.setMessage(message)
    }

    // endregion
}
