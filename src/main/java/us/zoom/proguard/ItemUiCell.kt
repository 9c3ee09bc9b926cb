package us.zoom.proguard

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import us.zoom.videomeetings.R

/** The app an item details sheet is about, and its "open app" row when the app can be opened. */
@Parcelize
data class ItemUiCell(val brief: AanAppBrief, val details: AanAppDetails?) : Parcelable {
    fun appInfo(): AanAppBrief = brief
    fun appDetails(): AanAppDetails? = details
}

@Parcelize
data class AanAppBrief(val id: String, val name: String, val ownerIndex: Long, val statusType: Int) : Parcelable {
    fun appId(): String = id
    fun appName(): String = name
}

/** The "open app" row: the app's name as its title. */
@Parcelize
data class AanAppDetails(val appName: String) : Parcelable {
    fun title(): String = appName
    fun iconRes(): Int = R.drawable.icon_aan_forward
}

/** The pages the AAN UI shows: the info page, or an item's details. */
interface AanPageType {
    interface Info : AanPageType
    interface ItemDetails : AanPageType {
        fun itemUiCell(): ItemUiCell
    }
}

/** The info/details bottom sheet's page. */
sealed class AanSheetType : AanPageType {
    class Info : AanSheetType(), AanPageType.Info
    class Detail(val detail: ItemUiCell) : AanSheetType(), AanPageType.ItemDetails {
        override fun itemUiCell(): ItemUiCell = detail
    }
}

/** The notice sheet's page: an app asks me to send its access request, or the host gets one. */
sealed class AanNoticeType : AanPageType {
    class SendRequest(val info: RtmsConfirmInfo) : AanNoticeType()
    class ReceiveResp(val info: RtmsToastRequest) : AanNoticeType()
}

/** An app that asks me to request its access from the host. */
@Parcelize
data class RtmsConfirmInfo(val appId: String, val appName: String, val ability: Int) : Parcelable {
    var displayName: String = appName
    var iconPath: String? = null

    fun updateDisplayName(name: String) {
        displayName = name
    }

    fun updateIconPath(path: String) {
        iconPath = path
    }
}

/** A participant's app asks the host for access. */
@Parcelize
data class RtmsToastRequest(val appId: String, val ownerIndex: Long, val ability: Int) : Parcelable {
    var displayName: String = appId
    var iconPath: String? = null
    var ownerName: String? = null
    var ownerState: Int = 0

    fun updateDisplayName(name: String) {
        displayName = name
    }

    fun updateIconPath(path: String) {
        iconPath = path
    }

    fun updateOwnerInfo(name: String?) {
        ownerName = name
    }

    fun updateOwnerState(state: Int) {
        ownerState = state
    }
}

object SheetTypeBundleHelper {
    private const val KEY = "aan-sheet-type"

    fun putSheetType(bundle: Bundle, type: AanSheetType) {
        bundle.putString(KEY, (if (type is AanSheetType.Detail) com.galsalin.aanrtms.data.AanBottomSheetEnums.DETAIL else com.galsalin.aanrtms.data.AanBottomSheetEnums.INFO).name)
    }

    fun getSheetType(bundle: Bundle): com.galsalin.aanrtms.data.AanBottomSheetEnums? =
        bundle.getString(KEY)?.let { com.galsalin.aanrtms.data.AanBottomSheetEnums.valueOf(it) }
}

object InfoDetailBundleHelper {
    fun putInfoDetail(bundle: Bundle, key: String, cell: ItemUiCell) = bundle.putParcelable(key, cell)

    @Suppress("DEPRECATION")
    fun getInfoDetail(bundle: Bundle, key: String): ItemUiCell? = bundle.getParcelable(key)
}
