package us.zoom.proguard

/** One conference instance: its type (main meeting, sub room ...) and the room it stands for. */
data class ConfInstInfo(val confInstType: Int, val roomId: Int)
