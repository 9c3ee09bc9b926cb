/*
 * Hosts a test screen for the unified web view. It is opened through SimpleActivity, using either
 * a given activity or the current front activity. Its layout provides a top bar and a container,
 * into which UnifyWebViewTestFragment is added as a child. The top bar's back action closes the
 * screen.
 */
package com.belrozo.videobox.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belrozo.videobox.SimpleActivity
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.proguard.Logger2
import us.zoom.proguard.startSafeTransaction
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.ZMFragment
import us.zoom.unite.logic.FragmentAction
import us.zoom.unite.test.UnifyWebViewTestFragment
import us.zoom.videomeetings.databinding.ZmFragmentSettingUnifywebviewTestBinding

class SettingUnifyWebViewTestFragment : ZMFragment() {

    private var _binding: ZmFragmentSettingUnifywebviewTestBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding: ZmFragmentSettingUnifywebviewTestBinding
        get() = _binding!!

    companion object {
        private const val TAG = "SettingUnifyWebViewTest"

        @JvmStatic
        fun show() {
            // With no front activity there is nothing to launch from, so the request is only
            // logged as an error.
            val frontActivity = ZMActivity.getFrontActivity()
            if (frontActivity != null) {
                show(frontActivity)
            } else {
                Logger2.error(TAG, "show but can't get front activity")
            }
        }

        @JvmStatic
        fun show(activity: ZMActivity) {
            // Launched with no arguments and a request code of 0.
            SimpleActivity.show(
                activity,
                SettingUnifyWebViewTestFragment::class.java.name,
                null,
                0,
                false
            )
        }
    }

    private fun dismiss() {
        // Closes this screen through FragmentAction.Close, which is the only exit wired to the top
        // bar.
        FragmentAction.Close(true).applyTo(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ZmFragmentSettingUnifywebviewTestBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy held by this fragment.
        _binding = null
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.unifywebviewTestTopBar.setNavigationAction(1)
        binding.unifywebviewTestTopBar.setActionListener(object :
            ZMPrismDefaultTopBar.TopBarActionListener {
            override fun onBack() {
                super.onBack()
                dismiss()
            }
        })

        // On re-creation the child fragment manager restores the earlier child itself, so a new
        // UnifyWebViewTestFragment is added only when the container is still empty.
        if (childFragmentManager.findFragmentById(binding.container.id) == null) {
            startSafeTransaction {
                add(binding.container.id, UnifyWebViewTestFragment())
            }
        }
    }
}
