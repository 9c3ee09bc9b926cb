/*
 * Shows the fragment_driver layout and otherwise only traces its lifecycle: each callback logs its
 * own name with the instance's toString, then defers to the base Fragment. Including this in every
 * line lets log lines from separate instances be told apart, such as an old fragment being
 * destroyed while its replacement is created.
 */
package us.zoom.component.features.driver.business.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import us.zoom.proguard.Logger2
import us.zoom.videomeetings.R

class ZmDriverFragment : Fragment() {

    companion object {
        private const val TAG = "ZmDriverFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger2.info(TAG, "onCreate called, this=$this")
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        Logger2.info(TAG, "onCreateView called, this=$this")
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; inflating with true would attach the view twice and fail.
        return inflater.inflate(R.layout.fragment_driver, container, false)
    }

    override fun onDestroy() {
        Logger2.info(TAG, "onDestroy called, this=$this")
        super.onDestroy()
    }

    /**
     * Runs before onDestroy when the view is torn down, and can run on its own while the fragment
     * instance stays alive on the back stack.
     */
    override fun onDestroyView() {
        Logger2.info(TAG, "onDestroyView called, this=$this")
        super.onDestroyView()
    }

    override fun onPause() {
        Logger2.info(TAG, "onPause called, this=$this")
        super.onPause()
    }

    override fun onResume() {
        Logger2.info(TAG, "onResume called, this=$this")
        super.onResume()
    }

    override fun onStart() {
        Logger2.info(TAG, "onStart called, this=$this")
        super.onStart()
    }

    override fun onStop() {
        Logger2.info(TAG, "onStop called, this=$this")
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger2.info(TAG, "onViewCreated called, this=$this")
        super.onViewCreated(view, savedInstanceState)
    }

}
