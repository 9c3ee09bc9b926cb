package us.zoom.zphone.zpbx.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Why a number is blocked, as chosen in the block menu: 0 spam, 1 threat, else another reason. */
@Parcelize
class ReasonItem(val reasonType: Int, val label: String?) : Parcelable
