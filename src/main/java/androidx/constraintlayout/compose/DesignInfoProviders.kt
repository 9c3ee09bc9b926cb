package androidx.constraintlayout.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/** The library's designInfoProvider semantics property, set in the form the billing layouts call. */
fun setDesignInfoProvider(receiver: SemanticsPropertyReceiver, provider: DesignInfoProvider) {
    receiver.designInfoProvider = provider
}
