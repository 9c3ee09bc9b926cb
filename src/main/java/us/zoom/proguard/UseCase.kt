package us.zoom.proguard

/** A piece of behaviour plugged into a unified web view controller. */
interface UseCase {
    fun onAdded()

    fun onRemoved()
}
