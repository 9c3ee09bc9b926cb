package us.zoom.uicommon.widget

/** The app's toast helper (duration 0 short, 1 long). */
typealias ToastHelper = us.zoom.proguard.ZmToastUtils
