/*
 * Shows a bottom sheet with an optional title, an optional message and a clickable list of
 * actions, all inside a view binding inflated in onCreateView. Title, message and items can be set
 * before or after the view exists. Each setter stores its value in a field, onViewCreated copies
 * those fields into the binding, and later calls also update the live views. The header bar and
 * the list padding follow whether the title or message is visible. One adapter instance lasts for
 * the whole fragment and holds the click listener, and each row click forwards its item and then
 * dismisses the sheet.
 */
package us.zoom.prism.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import us.zoom.prism.image.ZMPrismImageView
import us.zoom.prism.recyclerview.ZMPrismLinearLayoutManager
import us.zoom.prism.text.ZMPrismTextView
import us.zoom.proguard.ActionSheetItem
import us.zoom.proguard.ColorResolverProvider
import us.zoom.proguard.PrismBottomSheetDialog
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmPrismActionSheetLayoutBinding
import us.zoom.videomeetings.databinding.ZmPrismActionSheetListItemLayoutBinding

/**
 * An implementation of [ZMPrismBottomSheetDialogFragment] showing an optional title, an optional message
 * and a list of actions.
 */
abstract class ZMPrismActionSheetFragment : ZMPrismBottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever the fragment has no
     * view; every view update checks it first.
     */
    private var bindingLayout: ZmPrismActionSheetLayoutBinding? = null

    /**
     * Kept so onViewCreated can apply values set before the view existed.
     */
    private var titleText: CharSequence? = null
    private var messageText: CharSequence? = null

    /**
     * Last list passed to setItems; null means the adapter keeps whatever list it already has.
     */
    private var items: List<ActionSheetItem>? = null

    // Keep a reference to the adapter so we can notify changes to it later.
    private val adapter = ItemAdapter()

    /**
     * Hides the title bar only when both title and message are hidden. With the bar shown, the
     * list gets top and bottom padding, otherwise bottom padding alone. Does nothing without a
     * context or binding.
     */
    private fun updateSectionVisibility() {
        val ctx = context ?: return
        val binding = bindingLayout ?: return

        val isTitleShown = (binding.title.visibility == View.VISIBLE || binding.message.visibility == View.VISIBLE)
        binding.titleBar.visibility = if (isTitleShown) View.VISIBLE else View.GONE
        if (isTitleShown) {
            binding.recyclerView.setPadding(
                0,
                ctx.resources.getDimensionPixelSize(R.dimen.zm_prism_action_sheet_list_top_padding),
                0,
                ctx.resources.getDimensionPixelSize(R.dimen.zm_prism_action_sheet_list_bottom_padding)
            )
        } else {
            binding.recyclerView.setPadding(
                0,
                0,
                0,
                ctx.resources.getDimensionPixelSize(R.dimen.zm_prism_action_sheet_list_bottom_padding)
            )
        }
    }

    /**
     * Lets subclasses supply a binding in place of the one inflated in onCreateView.
     */
    protected fun setBindingLayout(binding: ZmPrismActionSheetLayoutBinding?) {
        bindingLayout = binding
    }

    fun setTitle(title: CharSequence?) {
        this.titleText = title
        bindingLayout?.apply {
            this.title.text = title
            // An empty string hides the title just as null does.
            this.title.isVisible = !title.isNullOrEmpty()
            updateSectionVisibility()
        }
    }

    protected fun getBindingLayout(): ZmPrismActionSheetLayoutBinding? = bindingLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is stored here, before onViewCreated runs and reads it.
        return ZmPrismActionSheetLayoutBinding.inflate(inflater, container, false).also {
            this.bindingLayout = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped once the view is gone so setters stop touching dead views; their values stay in
        // the fields for the next view.
        bindingLayout = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindingLayout?.apply {
            val ctx = requireContext()
            title.text = titleText
            title.isVisible = !titleText.isNullOrEmpty()
            this.message.text = messageText
            this.message.isVisible = !messageText.isNullOrEmpty()
            updateSectionVisibility()
            val layoutManager = ZMPrismLinearLayoutManager(ctx)
            recyclerView.layoutManager = layoutManager
            // Links the layout manager with the same adapter that is set on the list below.
            layoutManager.setAdapterCallback(ZMPrismLinearLayoutManager.AdapterCallback(layoutManager, adapter))
            recyclerView.adapter = adapter

            // Pushes items that were set before the view existed; with null the adapter keeps its
            // empty list.
            items?.let {
                adapter.setItems(it)
                adapter.notifyDataSetChanged()
            }
        }
    }

    fun setItems(items: List<ActionSheetItem>?) {
        this.items = items
        // Before the view exists only the field is stored and onViewCreated applies it later. A
        // null list leaves the adapter's old items but still refreshes.
        if (bindingLayout != null && isAdded) {
            items?.let { adapter.setItems(it) }
            adapter.notifyDataSetChanged()
        }
    }

    protected fun getAdapter(): ItemAdapter = adapter

    override fun onCreateDialog(savedInstanceState: Bundle?): PrismBottomSheetDialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Overrides the base dialog's background with the default background color.
            setBackgroundColor(context.getColor(R.color.background_bg_default))
        }
    }

    fun setMessage(message: CharSequence?) {
        this.messageText = message
        bindingLayout?.apply {
            this.message.text = message
            this.message.isVisible = !message.isNullOrEmpty()
            updateSectionVisibility()
        }
    }

    /**
     * The click lambda reads the adapter's listener at click time, so a listener set later also
     * reaches rows bound earlier.
     */
    fun setItemClickListener(itemClickListener: ItemClickListener?) {
        adapter.setClickListener(itemClickListener)
    }

    protected class ItemViewHolder(
        itemView: View,
        private val action: ZMPrismTextView,
        private val leadingIcon: ZMPrismImageView
    ) : RecyclerView.ViewHolder(itemView) {

        fun getAction(): ZMPrismTextView = action

        fun getLeadingIcon(): ZMPrismImageView = leadingIcon
    }

    /**
     * Inner class so a row click can dismiss the enclosing fragment.
     */
    protected inner class ItemAdapter : RecyclerView.Adapter<ItemViewHolder>() {
        private var items: List<ActionSheetItem> = emptyList()

        private var clickListener: ItemClickListener? = null

        fun setItems(list: List<ActionSheetItem>) {
            items = list
        }

        fun getItems(): List<ActionSheetItem> = items

        override fun getItemCount(): Int = items.size

        fun getClickListener(): ItemClickListener? = clickListener

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // Out-of-range positions leave the row as it was.
            val item = items.getOrNull(position) ?: return

            // The listener runs before dismissal; dismissAllowingStateLoss lets the sheet close
            // even after state was saved.
            holder.itemView.setOnClickListener {
                clickListener?.onItemClick(item)
                dismissAllowingStateLoss()
            }

            val ctx = holder.itemView.context
            holder.itemView.isEnabled = item.isEnabled()
            holder.getAction().text = item.getTitle()
            // The icon is resolved against the row's context; a null icon makes the image view
            // gone, so it takes no space.
            val icon = item.getIcon()?.let {
                it.getDrawable(ctx)
            }
            holder.getLeadingIcon().setImageDrawable(icon)
            holder.getLeadingIcon().isVisible = icon != null

            // Text and icon tint share one color list, the destructive one or the default, and
            // both branches set both, so a reused row never keeps the other style.
            if (item.isDestructive()) {
                holder.getAction().setTextColor(
                    ColorResolverProvider.getInstance().getColorStateList(ctx, R.color.zm_prism_destructive_text_color)
                )
                holder.getLeadingIcon().imageTintList =
                    ColorResolverProvider.getInstance().getColorStateList(ctx, R.color.zm_prism_destructive_text_color)
            } else {
                holder.getAction().setTextColor(
                    ColorResolverProvider.getInstance().getColorStateList(ctx, R.color.zm_prism_default_text_color)
                )
                holder.getLeadingIcon().imageTintList =
                    ColorResolverProvider.getInstance().getColorStateList(ctx, R.color.zm_prism_default_text_color)
            }
        }

        /**
         * Each holder keeps direct references to the action text and leading icon from the item
         * binding.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val binding =
                ZmPrismActionSheetListItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ItemViewHolder(binding.root, binding.action, binding.leadingIcon)
        }

        fun setClickListener(listener: ItemClickListener?) {
            this.clickListener = listener
        }
    }

    /**
     * Receives the tapped item just before the sheet dismisses itself.
     */
    interface ItemClickListener {
        fun onItemClick(item: ActionSheetItem)
    }
}
