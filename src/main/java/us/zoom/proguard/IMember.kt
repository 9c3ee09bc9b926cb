package us.zoom.proguard

/** A member of the user's department, as the phone service reports it. */
interface IMember {
    val jid: String
    val name: String
    val email: String
}
