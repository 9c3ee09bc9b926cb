/*
 * Mutable map of string keys to values of any type, with chainable put and typed reads.
 */
package us.zoom.zspaces.model

class ZMSpacesTaskParamGroup() {
    private val params = mutableMapOf<String, Any?>()

    constructor(params: Map<String, Any?>) : this() {
        this.params.putAll(params)
    }

    fun put(key: String, value: Any?): ZMSpacesTaskParamGroup {
        params[key] = value
        return this
    }

    /**
     * T is erased, so as? T never filters by type, and a mismatched value fails only where the
     * caller uses it.
     */
    fun <T> get(key: String): T? {
        @Suppress("UNCHECKED_CAST")
        return params[key] as? T
    }

    fun <T> get(key: String, defaultValue: T): T {
        @Suppress("UNCHECKED_CAST")
        return params[key] as? T ?: defaultValue
    }

    /**
     * True for a key stored with null, though get returns null for it.
     */
    fun contains(key: String): Boolean {
        return params.containsKey(key)
    }

    fun remove(key: String) {
        params.remove(key)
    }

    fun clear() {
        params.clear()
    }

    fun size(): Int {
        return params.size
    }

    fun getAll(): Map<String, Any?> {
        return HashMap(params)
    }

    override fun toString(): String {
        return "ZMSpacesTaskParamGroup{params=$params}"
    }
}
