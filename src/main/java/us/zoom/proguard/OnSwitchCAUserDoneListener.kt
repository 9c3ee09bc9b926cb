package us.zoom.proguard

/** The answer to a switch of the common-area phone's account: result 0 with the new account's sign-in token. */
interface OnSwitchCAUserDoneListener {
    fun onSwitchCAUserDone(result: Int, errMsg: String?, token: String?)
}
