package us.zoom.zmsg.fragment.textmenu

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import us.zoom.proguard.OnTextMenuActionListener
import us.zoom.videomeetings.databinding.ZmChatInputTextMenusBinding

/**
 * The chat input's menus: photos, camera, files, emoji, voice, more, and the format button that opens the format
 * toolbar. A menu the listener takes shows selected.
 */
class TextMenusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    /** Each answers whether the menu was taken. */
    interface OnSelectedListener {
        fun onImageSelected(): Boolean
        fun onEmojiSelected(): Boolean
        fun onAudioSelected(): Boolean
        fun onFileSelected(): Boolean
        fun onCameraSelected(): Boolean
        fun onMoreSelected(): Boolean
    }

    val binding: ZmChatInputTextMenusBinding
    private var onActionListener: OnTextMenuActionListener? = null
    private var onSelectedListener: OnSelectedListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        binding = ZmChatInputTextMenusBinding.inflate(LayoutInflater.from(context), this)
        binding.menuImage.setOnClickListener { select(it, onSelectedListener?.onImageSelected()) }
        binding.menuCamera.setOnClickListener { select(it, onSelectedListener?.onCameraSelected()) }
        binding.menuFile.setOnClickListener { select(it, onSelectedListener?.onFileSelected()) }
        binding.menuEmoji.setOnClickListener { select(it, onSelectedListener?.onEmojiSelected()) }
        binding.menuAudio.setOnClickListener { select(it, onSelectedListener?.onAudioSelected()) }
        binding.menuMore.setOnClickListener { select(it, onSelectedListener?.onMoreSelected()) }
        binding.richTextPanelBtn.setOnClickListener { onActionListener?.onAction(TextMenuAction.ShowFormat) }
    }

    fun setOnActionListener(listener: OnTextMenuActionListener) {
        onActionListener = listener
    }

    fun setOnSelectedListener(listener: OnSelectedListener) {
        onSelectedListener = listener
    }

    private fun select(view: View, taken: Boolean?) {
        if (taken == true) {
            selectMenu(view = view)
        }
    }

    /** Shows [view] as the selected menu (a second tap on it clears it). */
    fun selectMenu(view: View) {
        val selected = !view.isSelected
        for (i in 0 until childCount) {
            getChildAt(i).isSelected = false
        }
        view.isSelected = selected
    }

    /** Shows the menus again after the bar changed. */
    fun refresh() {
        requestLayout()
    }
}
