package us.zoom.proguard

/** An entry of a message row's menu: its label and the action it stands for. */
open class MessageMenuItem(private val label: String, private val action: Int) : ActionMenuItem() {
    override fun getAction(): Int = action
    fun getLabel(): String = label
    override fun toString(): String = label
}
