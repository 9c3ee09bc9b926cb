package us.zoom.zphone.zpbx.ui.efax

/** What a fax page's VIP contact menu entry does with the fax's number. */
enum class VIPContactItemType {
    ADD,
    REMOVE,
    CREATE,
}
