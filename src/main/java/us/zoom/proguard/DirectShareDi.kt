package us.zoom.proguard

/** The direct share's parts, as the direct share manager hands them out. */
typealias DirectShareDi = DirectShareHub.DirectShareDi
