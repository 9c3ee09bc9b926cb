package us.zoom.proguard

/**
 * Which message types a list page shows: all, or those in [types] (with the types mapped to them, see
 * [addTypeMapping]) and [extraTypes].
 */
class MessageTypeConfig {
    var isAllowAll: Boolean = false
    val types: MutableSet<Int> = LinkedHashSet()
    val extraTypes: MutableSet<Int> = LinkedHashSet()
    private val typeMappings = LinkedHashMap<List<Int>, Set<Int>>()

    /** Turns the type filter on (only the configured types show) or off (all show). */
    fun setEnabled(enabled: Boolean) {
        isAllowAll = !enabled
    }

    /** Shows the messages of [messageTypes]; [relatedTypes] are the types of the parts they hold. */
    fun addTypeMapping(messageTypes: List<Int>, relatedTypes: Set<Int>) {
        typeMappings[messageTypes] = relatedTypes
        types.addAll(messageTypes)
    }

    /** The types of the parts that messages of [type] hold (empty: none mapped). */
    fun relatedTypesOf(type: Int): Set<Int> =
        typeMappings.entries.firstOrNull { type in it.key }?.value ?: emptySet()

    fun allows(type: Int): Boolean = isAllowAll || types.contains(type) || extraTypes.contains(type)
}

class MessageTypeHolder {
    val config = MessageTypeConfig()

    val messageTypeConfig: MessageTypeConfig
        get() = config
}
