package us.zoom.switchscene.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import us.zoom.proguard.BaseAddOrRemoveConfLiveData

/**
 * A page that shows one scene [T] inside the meeting screen's main scene. Its live data and UI
 * listeners are set up once its view stands and taken away with the view.
 */
abstract class BaseInsideSceneFragment<T> : Fragment() {

    @JvmField
    protected val mBaseAddOrRemoveConfLiveDataImpl = BaseAddOrRemoveConfLiveData()

    protected abstract fun getFragmentTAG(): String?

    abstract fun getTAG(): String

    protected abstract fun initLiveData()

    protected abstract fun registerUIs()

    protected abstract fun unRegisterUIs()

    abstract fun getCurrentInsideScene(): T

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initLiveData()
        registerUIs()
    }

    override fun onDestroyView() {
        unRegisterUIs()
        mBaseAddOrRemoveConfLiveDataImpl.removeObservers()
        super.onDestroyView()
    }
}
