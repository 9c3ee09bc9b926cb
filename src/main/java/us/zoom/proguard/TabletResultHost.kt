package us.zoom.proguard

import android.os.Bundle

/** A page that, on tablets, hands its result to the page that opened it instead of an activity result. */
interface TabletResultHost {
    fun setTabletFragmentResult(result: Bundle?)
}
