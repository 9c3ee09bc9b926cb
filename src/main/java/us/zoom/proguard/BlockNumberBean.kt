package us.zoom.proguard

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A number the user is blocking from a call or voicemail row: the number, its owner's name, and whether it is a voicemail's. */
@Parcelize
class BlockNumberBean(
    val phoneNumber: String,
    private val owner: String?,
    val isVoicemail: Boolean,
) : PhoneNumberItemBean(phoneNumber, owner), Parcelable
