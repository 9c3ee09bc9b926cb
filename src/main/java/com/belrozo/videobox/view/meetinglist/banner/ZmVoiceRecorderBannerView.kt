/*
 * A frame-layout banner that inflates its own layout once, during construction, and adds it as a
 * child. It exposes setters for the title, subtitle, action button and close button. Every setter
 * goes through the nullable binding, so a call made while binding is null changes nothing and does
 * not throw.
 */
package com.belrozo.videobox.view.meetinglist.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import us.zoom.prism.layout.ZMPrismFrameLayout
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmVocieRecorderBannerLayoutBinding

class ZmVoiceRecorderBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ZMPrismFrameLayoutStyle,
    defStyleRes: Int = 0,
): ZMPrismFrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    var binding: ZmVocieRecorderBannerLayoutBinding? = null

    init {
        inflateBinding()
    }

    private fun inflateBinding() {
        // Inflated with attachToRoot false so the binding can be made from the returned root
        // before addView attaches it to this frame.
        val bannerView = LayoutInflater.from(context).inflate(R.layout.zm_vocie_recorder_banner_layout, this, false)
        binding = ZmVocieRecorderBannerLayoutBinding.bind(bannerView)
        addView(bannerView)
    }

    fun setActionClickListener(listener: OnClickListener?) {
        binding?.navigationBannerAction?.setOnClickListener(listener)
    }

    /**
     * Overload for Kotlin lambdas that wraps the function in a click listener and passes the
     * clicked view through to it.
     */
    fun setActionClickListener(listener: (View) -> Unit) {
        binding?.navigationBannerAction?.setOnClickListener {
            listener(it)
        }
    }

    fun setActionText(actionText: String) {
        binding?.navigationBannerAction?.text = actionText
    }

    fun setActionVisible(isVisible: Boolean) {
        // isVisible from core-ktx sets GONE when false, so a hidden action takes no space in the
        // banner.
        binding?.navigationBannerAction?.isVisible = isVisible
    }

    fun setCloseClickListener(listener: OnClickListener?) {
        binding?.navigationBannerClose?.setOnClickListener(listener)
    }

    fun setSubtitle(subtitle: String) {
        binding?.navigationBannerSubtitle?.text = subtitle
    }

    fun setSubtitleVisible(isVisible: Boolean) {
        binding?.navigationBannerSubtitle?.isVisible = isVisible
    }

    fun setTitle(title: String) {
        binding?.navigationBannerTitle?.text = title
    }
}
