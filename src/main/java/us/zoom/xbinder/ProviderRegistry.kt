package us.zoom.xbinder

import java.util.concurrent.ConcurrentHashMap
import us.zoom.proguard.RpcResult

/** Runs an RPC in its process and answers with the result or the error. */
fun interface RpcProvider {
    fun dispatch(argument: RpcArgument): RpcResult
}

/** The RPC provider of each process, by process name. */
class ProviderRegistry private constructor() {
    private val providers = ConcurrentHashMap<String, RpcProvider>()

    fun register(process: String, provider: RpcProvider) {
        providers[process] = provider
    }

    fun find(process: String): RpcProvider? = providers[process]

    fun remove(process: String) {
        providers.remove(process)
    }

    companion object {
        val instance = ProviderRegistry()
    }
}
