package us.zoom.proguard

/**
 * The menus of a message list's rows: a page makes a config ([createConfig]) naming the message types that get a
 * menu and the factories of its entries.
 */
class MessageMenuProvider {
    /** A menu: on or off, for which message types, with which entries (one factory each, in order). */
    class Config {
        var isEnabled = false
        val types: MutableList<Int> = ArrayList()
        val factories: MutableList<(MessageItem) -> MessageMenuItem> = ArrayList()
    }

    private val configs = ArrayList<Config>()

    fun createConfig(): Config = Config().also { configs.add(it) }

    /** The entries of [item]'s menu, from every enabled config for its type. */
    fun menuFor(item: MessageItem): List<MessageMenuItem> =
        configs.filter { it.isEnabled && item.messageType in it.types }.flatMap { config -> config.factories.map { it(item) } }
}
