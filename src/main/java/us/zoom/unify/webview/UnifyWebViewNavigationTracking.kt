/*
 * Works out how each page load in a web view was started and records it as a numeric navigation
 * type. Callers report the trigger first through onLoad, onReload, onBack, onForward, or a
 * redirecting onShouldOverrideUrlLoading. The next onPageStarted turns that pending trigger into a
 * code, clears it, and remembers the URL. If several triggers arrive before a page start, only the
 * last one counts.
 */
package us.zoom.unify.webview

import android.webkit.WebResourceRequest
import us.zoom.proguard.Logger2

class UnifyWebViewNavigationTracking {

	companion object {
		private const val TAG = "UnifyWebViewNavigateTypeTracking"

		private enum class NavigateTriggerType {
			None,
			Navigate,
			Reload,
			Back,
			Forward,
			Redirect,
		}
	}

	// navigation type code as named by getNavigationTypeName(), 0 while unknown
	private var navigationType: Int = 0
	private var navigateTriggerType = NavigateTriggerType.None
	private var lastUrl: String = ""

	fun onLoad(url: String) {
		Logger2.debug(TAG, "onLoad url=${url}")
		navigateTriggerType = NavigateTriggerType.Navigate
	}

	fun onPageStarted(url: String) {
		Logger2.debug(TAG, "onPageStarted url=${url}")

		// When no trigger is pending, a start on the same URL as the previous start gives 3; for
		// example, lastUrl "a" and url "a" give 3. The very first start, while lastUrl is still
		// empty, gives 1.
		navigationType = when(navigateTriggerType) {
			NavigateTriggerType.Navigate -> {
				5
			}
			NavigateTriggerType.Reload -> {
				2
			}
			NavigateTriggerType.Back, NavigateTriggerType.Forward -> {
				4
			}
			NavigateTriggerType.Redirect -> {
				7
			}
			else -> {
				if (lastUrl.isNotEmpty() && lastUrl == url) {
					3
				} else {
					1
				}
			}
		}

		// Clearing the trigger here means each reported trigger applies to one page start only.
		navigateTriggerType = NavigateTriggerType.None
		lastUrl = url

		Logger2.info(TAG, "Final navigationType=${getNavigationTypeName()}")
	}

	fun onReload(url: String?) {
		Logger2.debug(TAG, "onReload url=${url}")
		navigateTriggerType = NavigateTriggerType.Reload
	}

	fun onForward() {
		Logger2.debug(TAG, "onForward")
		navigateTriggerType = NavigateTriggerType.Forward
	}

	fun onBack() {
		Logger2.debug(TAG, "onBack")
		navigateTriggerType = NavigateTriggerType.Back
	}

	fun onShouldOverrideUrlLoading(request: WebResourceRequest) {
		// A request that is not a redirect leaves the pending trigger as it was.
		if (request.isRedirect) {
			navigateTriggerType = NavigateTriggerType.Redirect
		}
		Logger2.debug(
			TAG,
			"shouldOverrideUrlLoading isRedirect=${request.isRedirect}, requestUrl=${request.url}"
		)
	}

	fun getNavigationType() = navigationType

	private fun getNavigationTypeName() : String {
		// Code 6 is listed here, but onPageStarted never assigns it.
		return when (navigationType) {
			5 -> {
				"API"
			}
			2 -> {
				"Reload_API"
			}
			3 -> {
				"Reload_Script"
			}
			4 -> {
				"BackOrForward"
			}
			1 -> {
				"Others"
			}
			6 -> {
				"Script"
			}
			7 -> {
				"Redirect"
			}
			else -> {
				"Unknown"
			}
		}
	}
}
