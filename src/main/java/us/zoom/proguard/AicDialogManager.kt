/*
 * Keeps one shared registry of the AI companion dialogs, keyed by dialog type, and describes how
 * such a dialog is built. Callers register a DialogFragment under its type, look it up, and
 * unregister it; the registry itself neither shows nor dismisses any dialog. DialogConfig holds a
 * dialog's text and buttons and turns them into an alert dialog, while its Builder collects those
 * values before build().
 */
package us.zoom.proguard

import android.app.Activity
import android.app.Dialog
import android.content.Context
import androidx.fragment.app.DialogFragment
import us.zoom.aicplus.conf.data.AicDialogFragmentType
import us.zoom.uicommon.dialog.ZMAlertDialog
import us.zoom.uicommon.dialog.ZmAlertDialog

/** The AI companion dialogs now shown, one per type, so that a type's dialog can be found or closed. */
class AicDialogManager private constructor() {
    /**
     * One entry per type: a later registration under the same type replaces the earlier fragment
     * in the map without closing it.
     */
    private val dialogs = HashMap<AicDialogFragmentType, DialogFragment>()

    fun registerDialog(type: AicDialogFragmentType, dialog: DialogFragment) {
        dialogs[type] = dialog
    }

    /**
     * Removes only the map entry and leaves the fragment as it is; removing a type that has no
     * entry does nothing.
     */
    fun unregisterDialog(type: AicDialogFragmentType) {
        dialogs.remove(type)
    }

    fun getDialog(type: AicDialogFragmentType): DialogFragment? = dialogs[type]

    /** What an AI companion dialog shows: title, message and up to three buttons (stacked when [verticalButtons]). */
    open class DialogConfig(
        val title: CharSequence?, val titleRes: Int, val message: CharSequence?, val messageRes: Int,
        val verticalButtons: Boolean, val positive: ButtonConfig?, val negative: ButtonConfig?, val neutral: ButtonConfig?
    ) {
        /** A button: shown when [visible], its text, and what a tap does (the dialog then closes). */
        open class ButtonConfig @JvmOverloads constructor(val visible: Boolean, val textRes: Int, val action: Runnable? = null)

        /**
         * Open so that a subclass can supply another builder; createDialog configures whatever
         * builder this returns.
         */
        protected open fun newBuilder(context: Context): ZMAlertDialog.Builder = ZmAlertDialog.Builder(context)

        /** The dialog on the activity, or null without one. */
        open fun createDialog(activity: Activity?): Dialog? {
            if (activity == null) return null
            val builder = newBuilder(activity).setVerticalOptionStyle(verticalButtons)
            /**
             * Text wins over a resource: with title "Hi" and a nonzero titleRes, "Hi" is shown,
             * and with a null title and titleRes 0 no title is set at all; the message follows the
             * same rule.
             */
            if (title != null) builder.setTitle(title) else if (titleRes != 0) builder.setTitle(titleRes)
            if (message != null) builder.setMessage(message) else if (messageRes != 0) builder.setMessage(messageRes)
            /**
             * A button is added only when it is configured and visible, and its click runs the
             * action only if one is set.
             */
            positive?.takeIf { it.visible }?.let { b -> builder.setPositiveButton(b.textRes) { _, _ -> b.action?.run() } }
            negative?.takeIf { it.visible }?.let { b -> builder.setNegativeButton(b.textRes) { _, _ -> b.action?.run() } }
            neutral?.takeIf { it.visible }?.let { b -> builder.setNeutralButton(b.textRes) { _, _ -> b.action?.run() } }
            return builder.create()
        }

        /**
         * B is the concrete builder type, so a subclass builder's setters keep returning that
         * subclass; the unchecked cast holds only when the subclass passes itself as B.
         */
        @Suppress("UNCHECKED_CAST")
        open class Builder<B : Builder<B>> {
            protected var title: CharSequence? = null
            protected var titleRes = 0
            protected var message: CharSequence? = null
            protected var messageRes = 0
            protected var verticalButtons = false
            protected var positive: ButtonConfig? = null
            protected var negative: ButtonConfig? = null
            protected var neutral: ButtonConfig? = null

            fun setTitle(title: CharSequence?): B = apply { this.title = title } as B
            fun setTitle(titleRes: Int): B = setTitleRes(titleRes)
            fun setTitleRes(titleRes: Int): B = apply { this.titleRes = titleRes } as B
            fun setMessage(message: CharSequence?): B = apply { this.message = message } as B
            fun setMessageRes(messageRes: Int): B = apply { this.messageRes = messageRes } as B
            fun setVerticalButtons(vertical: Boolean): B = apply { verticalButtons = vertical } as B
            fun setPositiveButton(button: ButtonConfig): B = apply { positive = button } as B
            fun setNegativeButton(button: ButtonConfig): B = apply { negative = button } as B
            fun setNeutralButton(button: ButtonConfig): B = apply { neutral = button } as B

            /**
             * Copies the builder's current values, so later setter calls do not change a config
             * that was already built.
             */
            open fun build(): DialogConfig =
                DialogConfig(title, titleRes, message, messageRes, verticalButtons, positive, negative, neutral)
        }
    }

    companion object {
        /**
         * Created once, when the companion object is initialized, and shared by every caller of
         * getInstance.
         */
        private val instance = AicDialogManager()

        @JvmStatic
        fun getInstance(): AicDialogManager = instance
    }
}
