package us.zoom.proguard

/** The outcome of the phone's registration with its server: registered or not, and the server's code. */
class RegisterResult(val isRegistered: Boolean, val code: Int)
