package us.zoom.hybrid.safeweb.data

/** A call of a page's JS: its message as the page posted it. */
class ZmJsRequest(val jsonMsg: String)
