package us.zoom.proguard

import us.zoom.zphone.zpbx.server.IPBXModule
import us.zoom.zphone.zpsi.server.avaya.IAvayaModule
import us.zoom.zphone.zpsi.server.mitel.IMitelModule

/**
 * Where the phone code finds the native engine's phone modules. Nothing is kept: each call asks the
 * engine, so callers follow whichever module is there and get null when there is none.
 */
class PBXModuleProvider private constructor() {

    companion object {
        private val INSTANCE: PBXModuleProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PBXModuleProvider() }

        @JvmStatic
        fun getInstance(): PBXModuleProvider = INSTANCE
    }

    fun getPbxModule(): IPBXModule? = IPBXModule.fromEngine()

    /** The module in use: the cloud PBX one (the third-party modules have no translation service). */
    fun getCurrentModule(): IPBXModule? = getPbxModule()

    /** The engine's Avaya module; [create] asks the engine to make it when there is none yet. */
    fun getAvayaModule(create: Boolean): IAvayaModule? = IAvayaModule.fromEngine(create)

    /** The engine's Mitel module, or null when it has none. */
    fun getMitelModule(): IMitelModule? = IMitelModule.fromEngine()
}
