package us.zoom.proguard

/** An entry of the Avaya button module's list: a button or a group of buttons, shown under its name. */
interface AvayaButtonModuleItem {
    val name: String
}
