package us.zoom.proguard

/** The multitask top bar's listener, under the name its empty bar uses. */
typealias TopbarListener = MultitaskTopbarListener
