/*
 * Implements the IZRAService entry point for the revenue accelerator module. It builds the
 * accelerator fragment for the main tab, and opens that fragment in a separate activity when a
 * chat link is followed. URL recognition is delegated to the call manager. The message and
 * module-creation hooks only log, and createModule returns null.
 */
package us.zoom.revenueaccelerator

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.belrozo.videobox.SimpleActivity
import us.zoom.core.model.ZmMainboardType
import us.zoom.module.api.zra.IZRAService
import us.zoom.proguard.CallManagerProvider
import us.zoom.proguard.Logger2
import us.zoom.proguard.MessageEnvelope
import us.zoom.proguard.ZraModule
import us.zoom.revenueaccelerator.ui.ZoomRevenueAcceleratorFragment
import us.zoom.uicommon.activity.ZMActivity

class ZRAServiceImpl : IZRAService {
    companion object {
        private const val TAG = "ZRAServiceImpl"
    }

    override fun getModuleName(): String {
        return "MODULE_ZRA"
    }

    override fun getZRATabFragment(): Fragment {
        val bundle = Bundle()
        // The source type is passed as the enum's ordinal, so reordering SourceType changes the
        // value sent here.
        bundle.putInt("ZRA_SourceType", IZRAService.SourceType.MainTab.ordinal)
        val fragment = ZoomRevenueAcceleratorFragment()
        fragment.arguments = bundle
        return fragment
    }

    override fun jumpToZRAFragmentWithUrl(url: String) {
        var activity = ZMActivity.getFrontActivity()
        // If there is no front activity, or it is not a ZMActivity, nothing opens and the request
        // is dropped without notice.
        if (activity is ZMActivity) {
            val bundle = Bundle()
            bundle.putInt("ZRA_SourceType", IZRAService.SourceType.Chat.ordinal)
            bundle.putString("ZRA_SourceUrl", url)
            SimpleActivity.show(
                activity,
                ZoomRevenueAcceleratorFragment::class.java.getName(),
                bundle,
                -1,
                3,
                false,
                1
            )
        }

    }

    override fun <T> onMessageReceived(msg: MessageEnvelope<T>) {
        Logger2.e(TAG, "onMessageReceived => ")
    }

    override fun createModule(mainboardType: ZmMainboardType): ZraModule? {
        Logger2.e(TAG, "createModule => ")
        return null
    }

    override fun isZRAUrlLink(url: String): Boolean {
        return CallManagerProvider.getInstance().getCallManager().isCheckIfZoomInternalNavigateURLAction(9, url)
    }
}
