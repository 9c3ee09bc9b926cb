package us.zoom.zmsg.list

/** When a list page loads its data: once on first resume, on every resume, or as the page itself decides. */
enum class DataLoadStrategy {
    ONCE,
    REPEAT,
    NONE,
}
