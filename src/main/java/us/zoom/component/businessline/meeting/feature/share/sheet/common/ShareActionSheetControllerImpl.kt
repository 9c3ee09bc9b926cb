/*
 * Backs a share action sheet by holding its header, top and bottom items in Compose state, which
 * refreshContent fills from the content source. A click on an item goes to the share presenter
 * only once storage read permission is settled. For file, video and photo items without that
 * permission, the click asks the delegate to request it, or to show a denial dialog, and returns
 * false. The permission result later comes back through handleRequestPermissionsResult. On a grant
 * for a share request code it selects the matching type after a delay, and on a refusal it shows
 * the dialog, so the request code is what carries the chosen type between the two calls.
 */
package us.zoom.component.businessline.meeting.feature.share.sheet.common

import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import us.zoom.proguard.CoroutineScopeProvider
import us.zoom.proguard.Logger2
import us.zoom.proguard.ShareActionPresenter
import us.zoom.proguard.ShareActionSheetContentSource
import us.zoom.proguard.ShareActionSheetController
import us.zoom.proguard.ShareActionSheetItem
import us.zoom.proguard.SharePermissionDelegate
import us.zoom.proguard.ShareRequestCodes
import us.zoom.proguard.ShareServiceLocator
import us.zoom.proguard.ShareType

class ShareActionSheetControllerImpl(
    private val permissionDelegate: SharePermissionDelegate
) : ShareActionSheetController {

    /**
     * These three state fields are handed out as-is through the override properties below, so any
     * UI reading those states sees each write here; they stay empty until refreshContent runs.
     */
    private val headerItem = mutableStateOf<ShareActionSheetItem?>(null)
    private val topItems = mutableStateOf<List<ShareActionSheetItem>>(listOf())
    private val bottomItems = mutableStateOf<List<ShareActionSheetItem>>(listOf())

    /**
     * Created on the first refreshContent; NONE means no locking, so that first access should come
     * from a single thread.
     */
    private val contentSource by lazy(LazyThreadSafetyMode.NONE) { ShareActionSheetContentSource() }

    /**
     * A getter, so the default scope is looked up on every access rather than stored; presenter
     * below works the same way.
     */
    private val scope: CoroutineScope
        get() = CoroutineScopeProvider.defaultScope()

    private val presenter: ShareActionPresenter
        get() = ShareServiceLocator.di.sharePresenter()

    /**
     * Holds the delayed selection launched after a grant, so a later grant can cancel it and only
     * the newest selection runs.
     */
    private var requestJob: Job? = null

    override val headerItemState: MutableState<ShareActionSheetItem?> = headerItem
    override val topItemsState: MutableState<List<ShareActionSheetItem>> = topItems
    override val bottomItemsState: MutableState<List<ShareActionSheetItem>> = bottomItems

    override fun refreshContent() {
        Logger2.info(TAG, "[refreshContent]")
        // Every call reloads from the source and overwrites all three states, even with empty
        // lists.
        val contentData = contentSource.loadContent()
        headerItem.value = contentData.headerItem
        topItems.value = contentData.topItems
        bottomItems.value = contentData.bottomItems
    }

    override fun onItemClick(item: ShareActionSheetItem): Boolean {
        Logger2.info(TAG, "[onItemClick] item:$item")
        val type = item.type
        // Types other than File, Video and Photo pass at once; for those three, false means a
        // request or a denial dialog was started, and selection then waits for
        // handleRequestPermissionsResult.
        if (checkReadExternalStorePermission(type)) {
            presenter.onShareTypeSelected(type)
            return true
        }
        Logger2.info(TAG, "[onItemClick] item:$item, no read external store permission")
        return false
    }

    override fun handleRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Results for request codes the share flow did not issue are ignored.
        if (!ShareRequestCodes.isShareRequestCode(requestCode)) {
            return
        }
        //check permission
        val tmpIndex = permissions.indexOf(Manifest.permission.READ_EXTERNAL_STORAGE).takeIf { it >= 0 } ?: return
        if (grantResults[tmpIndex] == PackageManager.PERMISSION_GRANTED) {
            Logger2.info(TAG, "[handleRequestPermissionsResult] requestCode:$requestCode, grant!")
            // Cancelling first keeps two quick grants from both selecting a share type.
            requestJob?.cancel()
            requestJob = scope.launch {
                // Selection runs 500 ms after the grant, on the default scope.
                delay(500)
                Logger2.info(TAG, "[handleRequestPermissionsResult] requestCode:$requestCode, grant! after delay")
                // Code 2102 leads to Video; a share code not listed here ends the job with no
                // selection.
                when (requestCode) {
                    2101 -> presenter.onShareTypeSelected(ShareType.File)
                    2102 -> presenter.onShareTypeSelected(ShareType.Video)
                    2103 -> presenter.onShareTypeSelected(ShareType.Photo)
                }
            }
        } else {
            Logger2.warn(TAG, "[handleRequestPermissionsResult] requestCode:$requestCode, not grant!")
            permissionDelegate.showPermissionUnableAccessDialog()
        }

    }

    /**
     * @param type share type of the clicked item
     * @return Boolean
     * true  -> has permission, or needless check permission
     * false -> no permission, permission is requested or denied
     */
    private fun checkReadExternalStorePermission(type: ShareType): Boolean {
        // Only these three types need storage access, and every other type skips the check.
        if (type !in listOf(ShareType.File, ShareType.Video, ShareType.Photo)) {
            return true
        }

        if (permissionDelegate.hasReadExternalStoragePermission()) {
            Logger2.info(TAG, "[checkReadExternalStorePermission] has permission")
            return true
        }

        if (permissionDelegate.canRequestReadExternalStoragePermission()) {
            Logger2.info(TAG, "[checkReadExternalStorePermission] type:$type, no read and write permission, need request")
            // When no request code exists for the type, nothing is requested and false is still
            // returned.
            ShareRequestCodes.requestCodeFor(type)?.let { requestCode ->
                permissionDelegate.requestReadExternalStoragePermission(requestCode.toInt())
            }
        } else {
            Logger2.warn(TAG, "[checkReadExternalStorePermission] type:$type, no read and write permission, denied")
            permissionDelegate.showPermissionUnableAccessDialog()
        }

        // Reached after either a request or a denial dialog, so the click never selects a type
        // directly here.
        return false
    }

    companion object {
        private const val TAG = "ShareActionSheetControllerImpl"
    }
}
