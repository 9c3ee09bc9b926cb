package us.zoom.zphone.zpsi.ui.avaya

import us.zoom.proguard.AvayaButtonModuleItem

/** A titled group of the Avaya button module (call routing, call handling, hunt groups) and its buttons in order. */
class AvayaButtonModuleGroupItem(val groupType: GroupType) : AvayaButtonModuleItem {
    enum class GroupType { CALL_ROUTING, CALL_HANDLING, HUNT_GROUP }

    private val buttonList = mutableListOf<AvayaButtonModuleButtonItem>()

    val buttons: List<AvayaButtonModuleButtonItem>
        get() = buttonList

    override val name: String
        get() = groupType.name

    fun addItem(item: AvayaButtonModuleButtonItem) {
        buttonList.add(item)
    }
}
