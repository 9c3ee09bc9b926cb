package us.zoom.proguard

import android.view.View
import us.zoom.android.navigation.ZmNavigationBannerView
import us.zoom.videomeetings.databinding.NavigationBannerLayoutBinding

/** The banner over the navigation pages: its texts, action and close button, and the action's status. */
class BannerConfig {
    var title: CharSequence? = null
    var subtitle: CharSequence? = null
    var actionText: CharSequence? = null
    var actionClickListener: View.OnClickListener? = null
    var closeClickListener: View.OnClickListener? = null
    var status: Int = 0

    /** A click on the banner's action. */
    fun setOnBannerClick(listener: (View?) -> Unit) {
        actionClickListener = View.OnClickListener { listener(it) }
    }

    /** A click on the banner's second button (its close button). */
    fun setOnBannerSecondaryClick(listener: (View?) -> Unit) {
        closeClickListener = View.OnClickListener { listener(it) }
    }

    /** Shows this banner in view, inflating the banner layout the first time. */
    fun bind(view: ZmNavigationBannerView) {
        val binding = if (view.childCount == 0) {
            NavigationBannerLayoutBinding.inflate(android.view.LayoutInflater.from(view.context), view, true)
        } else {
            NavigationBannerLayoutBinding.bind(view.getChildAt(0))
        }
        binding.navigationBannerTitle.text = title
        binding.navigationBannerSubtitle.text = subtitle
        binding.navigationBannerSubtitle.visibility = if (subtitle == null) View.GONE else View.VISIBLE
        binding.navigationBannerAction.text = actionText
        binding.navigationBannerAction.visibility = if (actionText == null) View.GONE else View.VISIBLE
        binding.navigationBannerAction.setOnClickListener(actionClickListener)
        binding.navigationBannerClose.setOnClickListener(closeClickListener)
        view.setActionViewStatus(status)
    }
}
