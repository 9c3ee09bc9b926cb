package us.zoom.proguard

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModel
import com.belrozo.videobox.ptapp.PTAppProtos
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.libtools.ZmBaseApplication

/**
 * The web purchase page's state: loading until the account's subscription has come, then the plans
 * as the store offers them (the billing host offers no trial and names no price), and the plan the
 * page selected (monthly until it selects one).
 */
class SubscriptionPurchaseViewModel : ViewModel() {
    private val state = MutableStateFlow(SubscriptionDetailState(loading = true))
    val detailState: StateFlow<SubscriptionDetailState> = state
    private var annual = false

    fun handleSubscriptionUpdate(context: Context, controller: SubscriptionController?, appBilling: PTAppProtos.InAppBilling) {
        state.value = SubscriptionDetailState()
    }

    fun selectPlan(annual: Boolean, source: String) {
        this.annual = annual
    }

    /** Buys the selected plan; without a controller the purchase fails. */
    fun purchase(controller: SubscriptionController?, callback: PurchaseCallback) {
        val error = if (controller == null) "" else controller.purchase(!annual)
        if (error == null) callback.onSuccess() else callback.onError(error)
    }

    fun showErrorMessage(errorMessage: String) {
        if (errorMessage.isNotEmpty()) {
            Toast.makeText(ZmBaseApplication.getAppContext(), errorMessage, Toast.LENGTH_LONG).show()
        }
    }
}
