/*
 * Presents the whiteboard canvas as an inside scene of the main scene. onCreateView inflates the
 * wrapper layout and keeps its binding, and getCurrentInsideScene always reports WhiteboardScene.
 * The register, unregister and live-data hooks do nothing. findCanvasFragment reads the canvas
 * child from the child fragment manager under R.id.canvasUiFragment.
 */
package com.belrozo.videobox.webwb.ui.canvas

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import us.zoom.component.features.webwhiteboard.ui.canvas.ZMWbCanvasFragmentKt
import us.zoom.proguard.BaseAddOrRemoveConfLiveData
import us.zoom.switchscene.fragment.BaseInsideSceneFragment
import us.zoom.switchscene.ui.data.MainInsideScene
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.WebwbCanvasFragmentWrapperLayoutBinding

class ZMWbCanvasFragmentWrapper : BaseInsideSceneFragment<MainInsideScene>() {

    companion object {
        private const val TAG = "ZMWbCanvasFragmentWrapper"
    }

    /**
     * Null until onCreateView runs, which sets it to the inflated wrapper layout.
     */
    private var binding: WebwbCanvasFragmentWrapperLayoutBinding? = null

    /**
     * Identifies the fragment itself and is distinct from the TAG returned by getTAG.
     */
    override fun getFragmentTAG(): String {
        return "cloud_document_fragment"
    }

    override fun getTAG(): String {
        return TAG
    }

    override fun registerUIs() {

    }

    override fun unRegisterUIs() {

    }

    override fun initLiveData() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = WebwbCanvasFragmentWrapperLayoutBinding.inflate(inflater)
        return binding?.root
    }

    /**
     * Returns the instance held in mBaseAddOrRemoveConfLiveDataImpl, so code outside the fragment
     * can reach it.
     */
    fun getBaseAddOrRemoveConfLiveData(): BaseAddOrRemoveConfLiveData {
        return this.mBaseAddOrRemoveConfLiveDataImpl
    }

    private fun findCanvasFragment(): ZMWbCanvasFragmentKt? {
        val canvasFragment = childFragmentManager.findFragmentById(R.id.canvasUiFragment)
        // Yields null when the container holds no fragment, and also when the fragment there is of
        // another type.
        if (canvasFragment != null && canvasFragment is ZMWbCanvasFragmentKt) {
            return canvasFragment
        }
        return null
    }

    override fun getCurrentInsideScene(): MainInsideScene {
        return MainInsideScene.WhiteboardScene
    }
}
