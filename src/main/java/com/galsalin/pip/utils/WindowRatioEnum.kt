package com.galsalin.pip.utils

/** The shape of the picture-in-picture window. */
enum class WindowRatioEnum {
    PORTRAIT,
    LANDSCAPE
}
