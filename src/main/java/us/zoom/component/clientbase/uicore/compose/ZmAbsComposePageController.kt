package us.zoom.component.clientbase.uicore.compose

import android.content.Context

/**
 * State and actions behind a Compose page. The lifecycle methods are called by whoever owns the
 * controller; all do nothing by default.
 */
abstract class ZmAbsComposePageController {

    abstract fun getContext(): Context

    open fun onCreate() {
    }

    open fun onPrepare() {
    }

    open fun onStart() {
    }

    open fun onResume() {
    }

    open fun onPause() {
    }

    open fun onStop() {
    }

    open fun onClear() {
    }

    open fun onDestroy() {
    }
}
