package us.zoom.zphone.zpsi.ui.avaya

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import us.zoom.ktx.isDisplayed
import us.zoom.proguard.ActivityUtils
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmAvayaSingleInputContextMenuDialogBinding
import us.zoom.zmsg.view.BaseContextMenuDialog

/**
 * AvayaButtonModuleContextMenuDialog is a context menu dialog with a single text input and an optional toggle
 */
class AvayaButtonModuleContextMenuDialog() : BaseContextMenuDialog() {

    /**
     * Listener interface for handling value submission events in the dialog.
     */
    interface ActionListener {
        /**
         * Empty default body, so implementers override it only if needed. enabled is null when the
         * toggle is not displayed.
         */
        fun onValueSubmitted(buttonId: String, value: String, enabled: Boolean?) {}
    }

    // Context in which the dialog is created
    private var dialogContext: Context? = null
    /**
     * Set in onCreateView; submitInput reads it and is reached only from the save button wired up
     * there.
     */
    private lateinit var mViewBinding: ZmAvayaSingleInputContextMenuDialogBinding

    // Listener for handling value submission events
    var actionListener: ActionListener? = null

    companion object {
        private const val ARG_BUTTON_ID_KEY = "ARG_BUTTON_ID"
        private const val ARG_TITLE_KEY = "ARG_TITLE"
        private const val ARG_CONTENT_KEY = "ARG_CONTENT"
        private const val ARG_HINT_KEY = "ARG_HINT"
        private const val ARG_ENABLED_KEY = "ARG_ENABLED"
        private const val ARG_SHOW_TOGGLE_KEY = "ARG_SHOW_TOGGLE"
        const val TAG: String = "AvayaButtonModuleContextMenuDialog"

        /**
         * Creates a new Builder for AvayaButtonModuleContextMenuDialog with the given context.
         * @param context The context in which the dialog is created.
         * @return A new Builder.
         */
        fun newBuilder(context: Context): Builder {
            return Builder(context)
        }

        /**
         * Creates an instance of AvayaButtonModuleContextMenuDialog with the given parameters.
         * This method sets up the dialog with the provided context, button ID, title, content, hint, enabled state, show toggle state, and action listener.
         * @param builder The Builder object containing the parameters for the dialog
         * @return An instance of AvayaButtonModuleContextMenuDialog
         */
        private fun createDialog(builder: Builder): AvayaButtonModuleContextMenuDialog {
            // Only the arguments Bundle survives when the framework recreates the fragment through
            // the no-argument constructor; the listener and context set here are then null until
            // assigned again.
            return AvayaButtonModuleContextMenuDialog(builder.context).apply {
                actionListener = builder.actionListener
                initContext(builder.context)
                val args = Bundle()
                // buttonId stays null unless withButtonId was called, and submitInput then does
                // nothing.
                args.putString(ARG_BUTTON_ID_KEY, builder.buttonId)
                args.putString(ARG_TITLE_KEY, builder.title)
                args.putString(ARG_CONTENT_KEY, builder.content)
                args.putString(ARG_HINT_KEY, builder.hint)
                args.putBoolean(ARG_ENABLED_KEY, builder.enabled)
                args.putBoolean(ARG_SHOW_TOGGLE_KEY, builder.showToggle)
                arguments = args
            }
        }
    }

    constructor(context: Context?) : this() {
        dialogContext = context
    }

    /**
     * Builder class to create an instance of AvayaButtonModuleContextMenuDialog with various parameters.
     * @param context The context in which the dialog is created.
     */
    class Builder(val context: Context?) {
        var buttonId: String? = null
        var title: String? = null
        var content: String? = null
        var hint: String? = null
        var enabled: Boolean = false
        var showToggle: Boolean = false
        var actionListener: ActionListener? = null

        fun withButtonId(buttonId: String): Builder {
            this.buttonId = buttonId
            return this
        }

        fun withTitle(title: String?): Builder {
            this.title = title
            return this
        }

        fun withContent(content: String?): Builder {
            this.content = content
            return this
        }

        fun withHint(hint: String?): Builder {
            this.hint = hint
            return this
        }

        fun withEnabled(enabled: Boolean): Builder {
            this.enabled = enabled
            return this
        }

        fun withShowToggle(showToggle: Boolean): Builder {
            this.showToggle = showToggle
            return this
        }

        fun withActionListener(actionListener: ActionListener?): Builder {
            this.actionListener = actionListener
            return this
        }

        fun build(): AvayaButtonModuleContextMenuDialog {
            return createDialog(this)
        }

        fun show(fragmentManager: FragmentManager): AvayaButtonModuleContextMenuDialog {
            val dialog = build()
            dialog.show(fragmentManager)
            return dialog
        }
    }

    /**
     * The return on a missing button ID leaves this whole function, because let is inline, so the
     * dialog stays open. With no listener the dialog is still dismissed.
     */
    private fun submitInput() {
        actionListener?.let { listener ->
            // Retrieve buttonId from arguments
            val buttonId = arguments?.getString(ARG_BUTTON_ID_KEY) ?: return

            // Retrieve input value and switch state
            val value = mViewBinding.etContent.text.toString()  // Always non-null
            // null rather than false when the switch is not displayed, so the listener can tell a
            // hidden toggle from an unchecked one.
            val toggleValue =
                if (mViewBinding.switchInput.isDisplayed()) mViewBinding.switchInput.isChecked else null

            // Trigger callback
            listener.onValueSubmitted(buttonId, value, toggleValue)
        }
        dismiss()
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     * This method inflates the layout and sets up the view binding.
     * @param inflater The LayoutInflater object that can be used to inflate any views in the fragment,
     * @param container The parent view that the fragment's UI should be attached to.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state.
     * @return The root View of the fragment's UI.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false; the fragment attaches the returned root itself.
        mViewBinding = ZmAvayaSingleInputContextMenuDialogBinding.inflate(inflater, container, false)
        mViewBinding.btnSave.setOnClickListener {
            submitInput()
        }
        // Without arguments all views keep their layout defaults.
        arguments?.let {
            mViewBinding.tvTitle.text = it.getString(ARG_TITLE_KEY)
            mViewBinding.etContent.setText(it.getString(ARG_CONTENT_KEY))
            mViewBinding.etContent.hint = it.getString(ARG_HINT_KEY)
            mViewBinding.switchInput.isVisible = it.getBoolean(ARG_SHOW_TOGGLE_KEY)
            // Reads the title set above, so this must stay after it; the switch is announced by
            // the title text.
            mViewBinding.switchInput.contentDescription = mViewBinding.tvTitle.text.toString()
            // The checked state is applied even when the switch is hidden.
            mViewBinding.switchInput.isChecked = it.getBoolean(ARG_ENABLED_KEY)
        }
        return mViewBinding.root
    }

    /**
     * Called immediately after onCreateView has returned, but before any saved state has been restored in to the view.
     * On large screens this limits the content layout to half of the display width.
     * @param view The View returned by onCreateView
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val contentLayout = view.findViewById<ConstraintLayout>(R.id.content_layout)
        // A null mContext counts as not a large screen. Example: a display width of 2000 limits
        // the content to 1000.
        if (mContext?.let { ActivityUtils.isLargeScreen(it) } == true) {
            contentLayout.maxWidth = ActivityUtils.getDisplayWidth(mContext!!) / 2
        }
    }
}
