package us.zoom.hybrid.safeweb.data

/** A message a page's JS sent to the app: its JSON text. */
class ZmJsRequest(val jsonMsg: String?)
