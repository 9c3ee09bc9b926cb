/*
 * Shows a phone-app SMS summary as a bottom sheet and delegates its content and teardown to a
 * PhoneAppSheetPresenter bound to the PT app instance. The presenter builds the view, receives the
 * sheet behavior after it has been configured, and is then told the starting state.
 */
package us.zoom.zapp.phoneapp.sms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import us.zoom.module.data.types.ZmZappMsgType
import us.zoom.proguard.PhoneAppSheetPresenter
import us.zoom.proguard.ZappHelper
import us.zoom.uicommon.fragment.ZMBaseBottomSheetFragment
import us.zoom.zapp.data.ZappAppInst

class PhoneSmsSummaryFragment : ZMBaseBottomSheetFragment() {

    private val presenter = PhoneAppSheetPresenter(
        this,
        ZappAppInst.PT_INST
    )

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDestroyView()
    }

    override fun onGetContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return presenter.createView(inflater, container, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        behavior?.run {
            state = BottomSheetBehavior.STATE_COLLAPSED
            // The peek height is the screen height divided by 1.8: for example, 2400 px gives 1333
            // px, about 56% of the screen.
            peekHeight = (resources.displayMetrics.heightPixels / 1.8).toInt()
            setSkipCollapsed(false)
        }

        setTopbar(false)
        presenter.setBottomSheetBehavior(behavior)
        // STATE_COLLAPSED is the state set above, so the presenter starts in step with the sheet.
        presenter.onBottomSheetStateChanged(BottomSheetBehavior.STATE_COLLAPSED)
    }

    companion object {

        @JvmStatic
        fun show(manager: FragmentManager?, bundle: Bundle) {
            // A null manager shows nothing, and the sheet is created only when shouldShow allows
            // it for this class-name tag, which showNow also uses.
            manager ?: return
            val classname = ZappHelper.getMainZappFragmentClass(ZmZappMsgType.OPEN_PHONE_APP_SMS_SUMMARY)
            if (shouldShow(manager, classname, null)) {
                val f = PhoneSmsSummaryFragment()
                f.arguments = bundle
                f.showNow(manager, classname)
            }
        }
    }
}
