package us.zoom.proguard

/** Holds the waiting room's video player (the host's waiting-room video), as the engine plays it. */
class PlayerHolder private constructor() {

    private val player = Player()

    fun player(): Player = player

    class Player {
        fun initialize() = nativeInitialize()

        private external fun nativeInitialize()
    }

    companion object {
        private val instance = PlayerHolder()

        @JvmStatic
        fun instance(): PlayerHolder = instance
    }
}
