package us.zoom.proguard

import androidx.fragment.app.FragmentActivity

/** What hosts a Compose page: the activity it is shown in, and closing it. */
interface PageHost {

    fun getAttachedActivity(): FragmentActivity?

    fun requestClosePage(data: Any?)
}
