package us.zoom.zmsg.list

/** Marks the calls that bind a list's data to a lifecycle scope (attach, load, observe). */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
annotation class DataScopeGuard
