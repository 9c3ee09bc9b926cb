/*
 * Asks the user to confirm turning on an AIC feature in a regulated conference, then enables it.
 * showRegulatedDialog packs the conference info, feature id and transcript flag into the fragment
 * arguments, and onCreate reads them back. buildDialog uses them to show a title, a red warning
 * message and Cancel and confirm buttons. The confirm button enables the single feature through
 * the meeting SDK controller, optionally updates the transcript status, then records a tracking
 * event.
 */
package us.zoom.aicplus.conf.dialog.regulated

import android.app.Dialog
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import us.zoom.aicplus.conf.data.AicDialogFragmentType
import us.zoom.aicplus.conf.dialog.ZmAicBaseDialogFragment
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.proguard.AicAlertDialogHelper
import us.zoom.proguard.AicEventTracker
import us.zoom.proguard.AicRegulatedTipsHelper
import us.zoom.proguard.ConfInfoBundleUtils
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.StringUtils
import us.zoom.videomeetings.R

class ZmAicTurnOnAiInRegulatedDialogFragment : ZmAicBaseDialogFragment() {
    private var feature = 0

    private var transcript = false

    /**
     * With no arguments, feature stays 0, transcript stays false and activityConfInfo is left as
     * it was. If no conference info is set, buildDialog returns an empty dialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            activityConfInfo = ConfInfoBundleUtils.getConfInfo(args, "conf_info")
            feature = args.getInt("aic_feature")
            transcript = args.getBoolean("transcript")
        }
    }

    companion object {
        @JvmStatic
        fun showRegulatedDialog(
            manager: FragmentManager,
            info: ConfInstInfo,
            aicFeature: Int,
            openTranscript: Boolean,
        ) {
            val args = Bundle()
            ConfInfoBundleUtils.putConfInfo(args, "conf_info", info)
            args.putInt("aic_feature", aicFeature)
            args.putBoolean("transcript", openTranscript)
            // Each call creates a fresh instance tagged with the class name, even if one with that
            // tag is already shown.
            ZmAicTurnOnAiInRegulatedDialogFragment().apply {
                arguments = args
            }.show(manager, ZmAicTurnOnAiInRegulatedDialogFragment::class.java.name)
        }
    }

    override fun getDialogType() = AicDialogFragmentType.ZmAicTurnOnAiInRegulatedDialogFragment

    /**
     * Returns the stored conference's regulated warning, colored red over its whole length. It
     * returns an empty string when the fragment has no activity, no conference info, or the
     * warning is empty or null.
     */
    private fun buildWarningText(): CharSequence {
        val activity = activity ?: return ""
        activityConfInfo?.also {
            val warningText = AicRegulatedTipsHelper.getRegulatedWarning(it)
            if (!StringUtils.isEmptyOrNull(warningText)) {
                val start = SpannableStringBuilder()
                val startExtend = start.length
                start.append(warningText)
                val endExtend = start.length
                // The builder starts empty, so the span runs from 0 to the warning length, e.g. 0
                // to 40 for a 40-character warning. EXCLUSIVE_EXCLUSIVE leaves any text inserted
                // at either edge uncolored.
                start.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(activity, R.color.zm_v1_red_200)),
                    startExtend,
                    endExtend,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                return start
            }
        }
        return ""
    }

    override fun buildDialog(savedInstanceState: Bundle?): Dialog {
        // Without conference info, the base class's empty dialog is returned instead of the
        // confirmation.
        activityConfInfo ?: return createEmptyDialog()

        return AicAlertDialogHelper.Config.Builder().setTitle(R.string.zm_aic_plus_regulated_users_host_title_1001629)
            .setMessage(buildWarningText())
            .setNegativeButton(
                AicAlertDialogHelper.Config.Button(
                    true,
                    R.string.zm_btn_cancel,
                    null,
                ),
            )
            .setPositiveButton(
                AicAlertDialogHelper.Config.Button(
                    true,
                    R.string.zm_aic_plus_regulated_users_turn_on_anyway_1001629,
                    { confirmTurnOnAi(this) },
                ),
            ).build()
            .createDialog(activity)
    }

    /**
     * Called from the confirm button with this fragment. The feature is wrapped in a one-element
     * list for enableAicFeatures, and the transcript status is set to 1 only when the transcript
     * flag was passed. The tracking event is recorded even when conference info is null and
     * nothing was enabled.
     */
    private fun confirmTurnOnAi(dialog: ZmAicTurnOnAiInRegulatedDialogFragment) {
        val features = ArrayList<Int>()
        features.add(dialog.feature)

        val confInstInfo = dialog.activityConfInfo
        if (confInstInfo != null) {
            with(ZmMeetingSDKMgr) {
                getInstance().getConfBeanProvider()
                    .getAicFeatureController()
                    .enableAicFeatures(confInstInfo, features)
                if (dialog.transcript) {
                    getInstance().getMeetingUiProvider().getTranscriptController()
                        .updateTranscriptStatus(confInstInfo, 1)
                }
            }
        }

        AicEventTracker.getInstance().trackEvent(
            1 + 2,
            false,
            true,
            0L,
            dialog.feature,
            "",
        )
    }
}
