package com.belrozo.videobox.provider.stack

/** Which windows close when a page's window registers in the page stack. */
enum class ThreadDestroyStrategy {
    /** Every other window closes. */
    SingleInstance,

    /** The window on top closes when it shows a page of the same name. */
    SingleTop,

    /** The earlier windows of the same page name close. */
    UniqueInstance,

    /** The earliest window of the same page name closes, and so does every window above it. */
    UniqueInstanceAndViolentClearMiddleInstances,

    /** Nothing closes. */
    Duplicates,
}
