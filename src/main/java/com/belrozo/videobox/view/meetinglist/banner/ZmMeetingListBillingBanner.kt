/*
 * Shows a home-page upgrade banner that starts in a built-in gradient style and can switch to a
 * style supplied by a marketing-banner response. The init block inflates the views, applies the
 * default look and requests banner data. mMobileMarketingBannerListener turns each response item
 * into a BannerStyleModel, stores it in the free-trial or non-free-trial slot by its display
 * location, and calls refreshUi. refreshUi picks the slot that matches current free-trial
 * availability and applies it; it falls back to default text when no slot is filled or applying
 * the style throws. Clicks and reportBannerShown send telemetry tagged with the message text and
 * the current notice id.
 */
package com.belrozo.videobox.view.meetinglist.banner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.belrozo.videobox.billing.BillingUtils
import com.belrozo.videobox.billing.SubscriptionActivity
import com.belrozo.videobox.billing.enums.EventFromLocation
import com.belrozo.videobox.ptapp.PTAppProtos
import com.belrozo.videobox.ptapp.ZmPTApp

import us.zoom.prism.layout.ZMPrismLinearLayout
import us.zoom.proguard.BannerStyleModel
import us.zoom.proguard.MarketingBannerListener
import us.zoom.proguard.ZmLogger
import us.zoom.telemetry.jni.TelemetryHelper
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmScheduleMeetingAddBillingBannerItemBinding

class ZmMeetingListBillingBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ZMPrismLinearLayout(context, attrs), View.OnClickListener {

    companion object {
        const val TAG = "ZmMeetingListBillingBanner"
    }

    /**
     * Maps a trimmed displayLocation string from a response item to a style slot; items whose
     * location matches neither value are not stored.
     */
    private enum class BannerDisplayLocation(val location: String) {
        FREE_TRIAL("HomePage - Free Trial"),
        NON_FREE_TRIAL("HomePage - Non Free Trial")
    }

    /**
     * Runs before the later property declarations, so it uses only binding, which initViews
     * assigns first; applyDefaultStyle needs that binding to exist.
     */
    init {
        initViews()
        applyDefaultStyle()
        ZmPTApp.getInstance().commonApp.requestMobileMarketingBanner()
    }

    private lateinit var binding: ZmScheduleMeetingAddBillingBannerItemBinding
    /**
     * Null until a response has filled the slot chosen by chooseStyleModel, which is the case that
     * makes refreshUi show the default texts.
     */
    private var currentStyle: BannerStyleModel? = null
    private var freeTrialStyle: BannerStyleModel? = null
    private var nonFreeTrialStyle: BannerStyleModel? = null

    /**
     * Applies the banner style received from the web, falling back to the
     * default style if applying it fails.
     */
    private fun applyRemoteBanner(): Boolean {
        // Picks the slot again on every call, so a change in free-trial availability takes effect
        // at the next refresh.
        chooseStyleModel()
        currentStyle?.let {
            try {
                applyStyle(it)
                // update interval
                BillingUtils.setBannerReappearInterval(currentStyle?.reappearIntervalMs)
                // Reached only when every color in the model parsed, because applyStyle throws out
                // of Color.parseColor on a malformed string before this line.
                return true
            } catch (e: Exception) {
                ZmLogger.error(TAG, "Exception occured when using banner model from web")
                // Restores the default colors and background; texts written by a partly applied
                // style are then replaced by the caller's default texts, because false is
                // returned.
                applyDefaultStyle()
                return false
            }
        }
        return false
    }

    private fun chooseStyleModel() {
        // For example, with a free trial available and only nonFreeTrialStyle received,
        // currentStyle becomes null and no remote style is applied.
        currentStyle = if (BillingUtils.isFreeTrialAvailable()) freeTrialStyle else nonFreeTrialStyle
    }

    private fun applyDefaultStyle() {
        // set background and tint
        val backgroundGradientArray = intArrayOf(
            Color.parseColor("#0735B1"),
            Color.parseColor("#0A55F0"),
            Color.parseColor("#6295FB")
        )
        // The gradient drawable reads this view's height at draw time, so it still fits if the
        // banner is resized later.
        binding.root.background = createGradientDrawable(backgroundGradientArray)
        binding.zmBillingBannerUpgradeBtn.setBackgroundColor(
            Color.parseColor("#00053D")
        )
        binding.zmBillingBannerTitle.setTextColor(
            context.getColor(R.color.zm_v1_white)
        )
        binding.zmBillingBannerMessage.setTextColor(
            context.getColor(R.color.zm_v1_white)
        )
        binding.zmBillingBannerUpgradeBtn.setBackgroundColor(
            Color.parseColor("#00053D")
        )
        binding.zmBillingBannerUpgradeBtn.setTextColor(
            context.getColor(R.color.zm_v1_white)
        )
    }

    fun refreshUi() {
        // A successfully applied remote style already set the texts and colors, so the
        // default-text branch is skipped; this path does not change visibility.
        if (applyRemoteBanner()) return
        // hard coded default banner
        binding.root.visibility = View.VISIBLE
        ZmLogger.info(TAG, "refreshing UI styleModel:%s", currentStyle)
        // The same availability check as chooseStyleModel, so the default texts match the slot
        // that was found empty or failed.
        if (BillingUtils.isFreeTrialAvailable()) {
            // show free trial copywrite
            binding.zmBillingBannerTitle.setText(
                R.string.zm_iap_profile_banner_free_trial_title_992222
            )
            binding.zmBillingBannerMessage.setText(
                R.string.zm_iap_profile_banner_free_trial_message_v2_1005236
            )
            binding.zmBillingBannerUpgradeBtn.setText(
                R.string.zm_iap_profile_banner_free_trial_button_v2_1005236
            )
        } else {
            // show normal banner
            binding.zmBillingBannerTitle.setText(
                R.string.zm_iap_profile_banner_no_free_trial_title_992222
            )
            binding.zmBillingBannerMessage.setText(
                R.string.zm_iap_profile_banner_no_free_trial_message_v2_1005236
            )
            binding.zmBillingBannerUpgradeBtn.setText(
                R.string.zm_subscription_upgrade_now_501873
            )
        }
    }

    override fun onClick(v: View?) {
        // Read before the branches so telemetry records the message on screen at the moment of the
        // click.
        val copywriteText = binding.zmBillingBannerMessage.text.toString()
        if (v?.id == R.id.zm_billing_banner_close_btn) {
            binding.root.visibility = View.GONE
            // The closed flag and time go to BillingUtils, so state outside this view can see that
            // the user dismissed the banner.
            BillingUtils.setBannerClosed(true)
            BillingUtils.setBannerClosedTime(System.currentTimeMillis())
            // report banner closed
            currentStyle?.let {
                // The close is sent to the app only when a remote style is current; the default
                // banner has no notice id or type to send.
                ZmPTApp.getInstance().commonApp.closeMarketNoticeBannerInfo(it.noticeId, it.noticeType)
            }
            // 521 when a free trial is available, otherwise 522; the remaining arguments are the
            // same for both click types except this id.
            val telemetryEventId = if (BillingUtils.isFreeTrialAvailable()) 521 else 522
            TelemetryHelper.getInstance().trackEvent(
                telemetryEventId,
                87,
                155,
                230, 1,
                1,
                copywriteText,
                currentStyle?.noticeId ?: "")
        } else if (v?.id == R.id.zm_billing_banner_upgrade_btn) {
            SubscriptionActivity.launch(false, EventFromLocation.HOME_PAGE_BANNER)
            // 505 when a free trial is available, otherwise 523, picked by the same availability
            // check as the close branch.
            val telemetryEventId = if (BillingUtils.isFreeTrialAvailable()) 505 else 523
            TelemetryHelper.getInstance().trackEvent(
                telemetryEventId,
                87,
                155,
                230, 1,
                1,
                copywriteText,
                currentStyle?.noticeId ?: "")
        }
    }

    /**
     * Reports that the banner was shown.
     */
    fun reportBannerShown() {
        val copywriteText = binding.zmBillingBannerMessage.text.toString()
        // 519 with a free trial available, otherwise 520; unlike the click events, the fifth
        // argument here is 2 rather than 1.
        val telemetryEventId = if (BillingUtils.isFreeTrialAvailable()) 519 else 520
        TelemetryHelper.getInstance().trackEvent(
            telemetryEventId,
            87,
            155,
            230, 2,
            1,
            copywriteText,
            currentStyle?.noticeId ?: "")
    }

    /**
     * Handles each response item in order; a later item with the same location overwrites the
     * earlier style in that slot.
     */
    val mMobileMarketingBannerListener: MarketingBannerListener = object : MarketingBannerListener {
        override fun onMobileMarketingBannerUpdate(response: PTAppProtos.MobileMarketingBannerResponse?) {
            response?.let { it ->
                for (i in 0 until it.itemsCount) {
                    val item = it.getItems(i)
                    val newStyle = toStyleModel(
                        item.banner
                    )
                    val newLocation = item.displayLocation.trim()
                    // Compared after trim, so surrounding whitespace in the location string still
                    // matches the enum value.
                    if (newLocation == BannerDisplayLocation.FREE_TRIAL.location) {
                        ZmLogger.debug(TAG, "onMobileMarketingBannerUpdate(), " +
                                "free trial available and free trial banner loaded")
                        freeTrialStyle = newStyle
                    } else if (newLocation == BannerDisplayLocation.NON_FREE_TRIAL.location) {
                        nonFreeTrialStyle = newStyle
                        ZmLogger.debug(TAG, "onMobileMarketingBannerUpdate(), " +
                                "no free trial available and Non free trial banner loaded")
                    }
                    // Runs once per item, even for items whose location matched no slot, so a
                    // response with three items refreshes three times.
                    refreshUi()
                }
            }
        }
    }

    /**
     * Converts the banner proto into a style model.
     */
    fun toStyleModel(bannerProto: PTAppProtos.MobileMarketingBanner): BannerStyleModel {
        // Copies the proto fields into the model as they are; color strings are not checked here,
        // so bad values only show up when applyStyle parses them.
        val noticeId = bannerProto.noticeId
        val noticeType = bannerProto.noticeType
        val reappearIntervalMs = bannerProto.reappearIntervalMs
        val title = bannerProto.title.content
        val titleColor = bannerProto.title.color
        val body = bannerProto.body.content
        val bodyColor = bannerProto.body.color
        val buttonText = bannerProto.button.text
        val buttonTextColor = bannerProto.button.textColor
        val buttonBackgroundColor = bannerProto.button.backgroundColor
        val iconColor = bannerProto.closeButton.color
        val panelBackgroundColor = bannerProto.background.color
        return BannerStyleModel(
            noticeId, noticeType, reappearIntervalMs,
            title, titleColor, body, bodyColor,
            buttonText, buttonTextColor, buttonBackgroundColor,
            iconColor, panelBackgroundColor
        )
    }

    /**
     * Set up banner's style by applying BannerStyleModel
     */
    private fun applyStyle(styleModel: BannerStyleModel) {
        val backgroundColorString = styleModel.backgroundColor
        // A comma marks a gradient list: "c1,c2,c3" is split into three parsed colors, while a
        // single value becomes a flat background color.
        if (backgroundColorString.contains(',')) {
            val backgroundGradientArray = backgroundColorString.split(",")
                .map { Color.parseColor(it) }
                .toIntArray()
            binding.root.background = createGradientDrawable(backgroundGradientArray)
        } else {
            binding.root.setBackgroundColor(
                Color.parseColor(styleModel.backgroundColor)
            )
        }

        binding.zmBillingBannerTitle.text = styleModel.title
        binding.zmBillingBannerTitle.setTextColor(
            Color.parseColor(styleModel.titleColor)
        )
        binding.zmBillingBannerMessage.text = styleModel.message
        binding.zmBillingBannerMessage.setTextColor(
            Color.parseColor(styleModel.messageColor)
        )

        binding.zmBillingBannerUpgradeBtn.text = styleModel.buttonText
        binding.zmBillingBannerUpgradeBtn.setTextColor(
            Color.parseColor(styleModel.buttonTextColor)
        )
        binding.zmBillingBannerUpgradeBtn.setBackgroundColor(
            Color.parseColor(styleModel.buttonBackgroundColor)
        )

        // Tints the drawable currently set on the close button with the parsed color.
        binding.zmBillingBannerCloseBtn.drawable.setTint(
            Color.parseColor(styleModel.closeButtonColor)
        )
    }

    private fun initViews() {
        // Attaches the inflated layout to this view; both buttons share onClick, which tells them
        // apart by view id.
        binding = ZmScheduleMeetingAddBillingBannerItemBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        binding.zmBillingBannerUpgradeBtn.setOnClickListener(this)
        binding.zmBillingBannerCloseBtn.setOnClickListener(this)
    }

    /**
     * Returns a rectangle drawable that paints a vertical linear gradient over its bounds.
     */
    private fun createGradientDrawable(colors: IntArray): Drawable {
        val shape = RectShape()
        return object : ShapeDrawable(shape) {
            override fun draw(canvas: Canvas) {
                val paint = this.paint
                // Built on every draw from the banner's current height, with stops at 0, 0.5 and 1
                // matched to the colors by index; CLAMP repeats the edge colors past either end.
                val gradient = LinearGradient(
                    0f, 0f, 0f, this@ZmMeetingListBillingBanner.height.toFloat(),
                    colors, floatArrayOf(0f, 0.5f, 1f), Shader.TileMode.CLAMP
                )
                paint.shader = gradient
                canvas.drawRect(bounds.left.toFloat(), bounds.top.toFloat(),
                    bounds.right.toFloat(), bounds.bottom.toFloat(), paint)
            }
        }
    }
}
