package us.zoom.proguard

/** The apps SDK's modules. */
interface ZmAppModuleProvider {

    fun getAppModule(): ZmAppModule

    fun getSinkModule(): ZmAppSinkModule

    fun getServiceModule(): ZmAppServiceModule
}
