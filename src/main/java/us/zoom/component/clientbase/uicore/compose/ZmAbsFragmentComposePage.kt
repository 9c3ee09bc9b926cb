/*
 * Embeds an Android Fragment in a Compose page. FragmentContent places a FragmentContainerView
 * whose id is generated once per page instance. MainPage's launched effect waits for that view to
 * be attached to a window, then either reattaches a detached fragment found by tag or creates a
 * new one, sets its arguments and adds it. Only a fragment created here is stored in the field,
 * and both the dispose effect and onFragmentDetach remove that stored fragment. If the subclass
 * never shows FragmentContent, the wait gives up and no fragment is added.
 */
package us.zoom.component.clientbase.uicore.compose

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import kotlinx.coroutines.delay
import us.zoom.proguard.Logger2
import us.zoom.proguard.PageHost
import us.zoom.proguard.SafeTransactionHelper

abstract class ZmAbsFragmentComposePage(
    private val controller: ZmAbsComposePageController,
    private val host: PageHost,
    private val parent: ZmAbsComposePage?
) : ZmAbsComposePage(controller, host, parent) {

    companion object {
        private const val TAG = "ZmAbsFragmentComposePage"
        private const val RETRY_DELAY_MS = 100L
        private const val MAX_RETRIES = 5
    }

    /**
     * Generated once per page instance, so the container view and every add() use the same id for
     * the page's whole life.
     */
    private val containerId = View.generateViewId()

    private var fragment: Fragment? = null
    private var containerView: View? = null

    abstract fun getFragmentTag(): String
    abstract fun createFragment(): Fragment?
    abstract fun getFragmentArguments(): Bundle?

    override fun onFragmentDetach() {
        super.onFragmentDetach()

        // Without an attached activity no transaction can run, but the references below are still
        // cleared.
        val activity = host.getAttachedActivity()
        if (activity != null) {
            fragment?.let { f ->
                SafeTransactionHelper.startSafeTransaction(activity) {
                    setReorderingAllowed(true)
                    remove(f)
                }
            }
        }
        fragment = null
        containerView = null
    }

    @Composable
    override fun MainPage() {
        super.MainPage()

        LaunchedEffect(Unit) {
            val targetTag = getFragmentTag()
            val activity = host.getAttachedActivity() ?: return@LaunchedEffect

            // 可能调用时容器还没准备好, 等待容器准备好后再操作
            var retryCount = 0
            // Up to MAX_RETRIES lookups in total. With 5 retries and 100 ms each, a container that
            // never attaches is checked 5 times over roughly 400 ms of delays before the effect
            // logs and returns.
            while (true) {
                val container = activity.findViewById<View>(containerId)
                if (container?.isAttachedToWindow == true) {
                    break
                }
                retryCount++
                if (retryCount >= MAX_RETRIES) {
                    Logger2.error(TAG, "FragmentContainer not ready after $MAX_RETRIES retries, skipping fragment operation")
                    return@LaunchedEffect
                }
                delay(RETRY_DELAY_MS)
            }

            val fragmentManager = activity.supportFragmentManager
            val existingFragment = fragmentManager.findFragmentByTag(targetTag)
            // A fragment already registered under this tag is reused rather than duplicated. If it
            // is attached, nothing is done.
            if (existingFragment != null) {
                if (existingFragment.isDetached) {
                    SafeTransactionHelper.startSafeTransaction(activity) {
                        setReorderingAllowed(true)
                        setAllowStateLoss(true)
                        attach(existingFragment)
                    }
                }
            } else {
                // A null result only logs a warning, so the page shows an empty container.
                val newFragment = createFragment()
                if (newFragment != null) {
                    this@ZmAbsFragmentComposePage.fragment = newFragment
                    getFragmentArguments()?.let { args ->
                        newFragment.arguments = args
                    }

                    SafeTransactionHelper.startSafeTransaction(activity) {
                        setReorderingAllowed(true)
                        setAllowStateLoss(true)
                        add(containerId, newFragment, targetTag)
                    }
                } else {
                    Logger2.warn(TAG, "no valid fragment! tag=$targetTag")
                }
            }
        }

        DisposableEffect(Unit) {
            onDispose {
                // Take the fragment out of the container when the page leaves composition
                val activity = host.getAttachedActivity()
                // Copied to a local so the null check holds inside the transaction lambda.
                val p = fragment
                if (activity != null && p != null) {
                    SafeTransactionHelper.startSafeTransaction(activity) {
                        setReorderingAllowed(true)
                        remove(p)
                    }
                }
            }
        }
    }

    @Composable
    protected fun FragmentContent(modifier: Modifier) {
        // The factory reuses the cached containerView when one exists, so a recreated AndroidView
        // gets the same view and id that the fragment was added to.
        AndroidView(
            factory = { _ ->
                containerView ?: FragmentContainerView(controller.getContext()).also {
                    it.id = containerId
                    containerView = it
                }
            },
            modifier = modifier,
        )
    }
}
