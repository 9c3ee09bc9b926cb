/*
 * Shows the purchase web page as a dialog fragment and forwards each lifecycle step to a
 * SubscriptionPurchaseLogic, which builds the view and handles back presses. show puts the
 * caller's location into the arguments. onCreate sets that location on the logic, together with a
 * new SubscriptionController, before calling the logic's own onCreate. When
 * showPurchaseSuccessDialog is called, the fragment shows an alert whose OK closes the page.
 */
package com.belrozo.videobox.billing.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentDialog
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import us.zoom.proguard.PurchaseSuccessDialogCallback
import us.zoom.proguard.SubscriptionController
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R

/** The plans' web purchase page, over the subscription page; SubscriptionPurchaseLogic runs it. */
class SubscriptionPurchaseWebviewFragment : ZMDialogFragment(), PurchaseSuccessDialogCallback {
    companion object {
        private const val ARG_FROM_LOCATION = "from_location"

        /** Opens the page; [fromLocation] is where the subscription page was opened from. */
        fun show(fragmentManager: FragmentManager, fromLocation: Int) {
            // The location travels in the arguments bundle, so it survives fragment recreation;
            // the fragment is tagged with its class name.
            SubscriptionPurchaseWebviewFragment().apply { arguments = bundleOf(ARG_FROM_LOCATION to fromLocation) }
                .show(fragmentManager, SubscriptionPurchaseWebviewFragment::class.java.name)
        }
    }

    /**
     * Built when the fragment is constructed, so it already exists when onCreate configures it.
     */
    val logic = SubscriptionPurchaseLogic(this, this, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle takes effect only before the dialog is created, which is why it runs in
        // onCreate. It gives a full-screen light theme with no action bar.
        setStyle(STYLE_NORMAL, androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        // requireArguments throws if the fragment was made without show. The location and
        // controller are set before logic.onCreate runs.
        logic.fromLocation = requireArguments().getInt(ARG_FROM_LOCATION)
        logic.setController(SubscriptionController(requireContext()))
        logic.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        logic.onCreateView(inflater, container, savedInstanceState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? ComponentDialog)?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) { logic.onbackpressed() }
        // The back callback above is bound to viewLifecycleOwner, so it is removed with the view.
        // Navigation starts only once the view exists.
        logic.executeBusinessForNavigate()
    }

    override fun onResume() {
        super.onResume()
        logic.onResume()
    }

    override fun onPause() {
        super.onPause()
        logic.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logic.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        logic.onDestroy()
    }

    /**
     * Pressing OK dismisses this fragment as well, closing the purchase page.
     */
    override fun showPurchaseSuccessDialog() {
        AlertDialog.Builder(requireContext()).setMessage(R.string.zm_subscription_purchase_success_17)
            .setPositiveButton(android.R.string.ok) { _, _ -> dismiss() }.show()
    }
}
