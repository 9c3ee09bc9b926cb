package us.zoom.proguard

/** A value holder that a view model exposes read-only and changes itself. */
class ObservableValue<T>(var value: T)
