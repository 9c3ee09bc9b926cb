package us.zoom.proguard

/** A page told that its host's search bar was clicked; true if it handled the click. */
interface SearchBarListener {
    fun onClickSearchBar(): Boolean
}
