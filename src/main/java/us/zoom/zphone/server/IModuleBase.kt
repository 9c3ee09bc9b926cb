package us.zoom.zphone.server

/** What every phone module has in common: which kind of phone system it talks to. */
interface IModuleBase {
    enum class SipModuleType {
        PBX,
        Avaya,
        Mitel,
    }
}
