package us.zoom.proguard

/** How a chat list loads: its first load, or a refresh that replaces what it shows. */
object LoadType {
    enum class Mode {
        INIT,
        REFRESH;

        companion object {
            @JvmStatic
            fun forInit(): Mode = INIT

            @JvmStatic
            fun forRefresh(): Mode = REFRESH
        }
    }
}

/** Why a chat list (re)loads, and how. */
data class ListLoadArg(val reason: String, val mode: LoadType.Mode)
