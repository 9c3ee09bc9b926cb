package us.zoom.proguard

/** The chat-mail views convert dp under this name. */
typealias DensityUtils = DimensionUtil
