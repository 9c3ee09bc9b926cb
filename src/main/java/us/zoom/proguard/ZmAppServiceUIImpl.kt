package us.zoom.proguard

/** The implementation injected into ZmAppServiceUISink; the sink asks it nothing yet. */
interface ZmAppServiceUIImpl {
}
