/*
 * Builds one StoreHelper, with itself as the argument, on the first getHelper call, and returns
 * that same instance on every later call.
 */
package us.zoom.proguard

class LazyStoreProvider(dataStore: DataStore) : BaseCallReceiver(dataStore), StoreProvider {
    private val _helper: StoreHelper by lazy { createStoreHelper(this) }

    override fun getHelper(): CallReceiverHandler = _helper

    companion object {
        private fun createStoreHelper(provider: LazyStoreProvider): StoreHelper =
            StoreHelper(provider)
    }

}
