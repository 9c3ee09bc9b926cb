package us.zoom.proguard

import android.webkit.WebViewClient

/** The web client a unite page gives its safe web view. */
open class WebClient : WebViewClient()
