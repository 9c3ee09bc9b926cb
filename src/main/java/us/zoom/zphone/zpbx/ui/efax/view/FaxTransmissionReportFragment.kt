/*
 * Shows the transmission report image for one fax, picked by the id passed in the launch
 * arguments. On view creation the fragment looks up the fax record, registers a download listener,
 * and then either decodes the report file already on disk or asks the fax manager to download it.
 * When the download finishes, the listener decodes the file and writes its path into the shared
 * record. The "more" menu offers save and share, and both need that local path. Saving copies the
 * file on a background executor and sends the result back through the handler, which closes the
 * waiting dialog and shows a toast.
 */
package us.zoom.zphone.zpbx.ui.efax.view

import android.app.ProgressDialog
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.ptapp.PhoneProtos
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.libtools.utils.ZmMimeTypeUtils
import us.zoom.libtools.utils.ZmOsUtils
import us.zoom.prism.button.ZMPrismButton
import us.zoom.prism.image.ZMPrismImageView
import us.zoom.prism.text.ZMPrismTextView
import us.zoom.prism.toast.ZMPrismToast
import us.zoom.proguard.DownloadTransReportParamBean
import us.zoom.proguard.CacheDirUtil
import us.zoom.proguard.FaxEventListener
import us.zoom.proguard.FaxHistoryItem
import us.zoom.proguard.FaxManager
import us.zoom.proguard.FaxProtoConverter
import us.zoom.proguard.FileUtils
import us.zoom.proguard.Logger2
import us.zoom.proguard.NavContextHolder
import us.zoom.proguard.StringUtils
import us.zoom.proguard.ThreadUtils
import us.zoom.proguard.ToastUtil2
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmFaxTransmissionReportFragmentBinding
import us.zoom.zmsg.view.SimpleContextMenuDialog
import us.zoom.zphone.zpbx.efax.IPBXFaxEventSinkUI
import us.zoom.zphone.zpbx.ui.ContextMenuAdapter
import us.zoom.zphone.zpbx.ui.efax.FaxMenuItem

class FaxTransmissionReportFragment : ZMDialogFragment(), View.OnClickListener  {

    /**
     * show puts the fax id into the arguments bundle and opens this fragment inside
     * SimpleActivity; onViewCreated reads it back under the same ARG_FAX_ID key.
     */
    companion object LAUNCHER {
        private const val ARG_FAX_ID = "arg_fax_id"
        const val TAG = "FaxTransmissionReportFragment"

        fun show(fragment: Fragment, faxId: String) {
            val bundle = Bundle()
            bundle.putString(ARG_FAX_ID, faxId)
            SimpleActivity.show(fragment, FaxTransmissionReportFragment::class.java.name, bundle, 0)
        }
    }

    private lateinit var titleView: ZMPrismTextView
    private lateinit var closeButton: ZMPrismImageView
    private lateinit var reportImage: ZMPrismImageView
    private lateinit var moreButton: ZMPrismButton
    private var faxId: String? = null
    /**
     * Stays null when no id was passed or the lookup finds nothing; the title, download and menu
     * code all use safe calls or early returns on it.
     */
    private var faxRecord: FaxHistoryItem? = null
    /**
     * Created without an explicit looper, so it posts to the thread that constructed the fragment;
     * saveReportFile runs on an executor thread and returns to that thread through it.
     */
    private val handler = Handler()
    private var waitingDialog: ProgressDialog? = null
    /**
     * Held weakly so the fragment does not keep a menu dialog alive after it has gone;
     * dismissContextMenu clears it.
     */
    private var contextMenuRef: WeakReference<SimpleContextMenuDialog>? = null

    private val downloadListener: FaxEventListener = object : FaxEventListener {
        // A result code of 0 means success. A success for another report, or without a local path,
        // changes nothing. The new path is written back to the record so that share and save can
        // find the file afterwards. Parse errors are only logged.
        override fun onDownloadTransmissionReport(requestData: ByteArray?, responseData: ByteArray?) {
            Logger2.info(TAG, "[OnDownloadTransmissionReport]")
            try {
                // parseFrom throws InvalidProtocolBufferException on malformed bytes, which the
                // catch below only logs.
                val proto = PhoneProtos.DownloadTransReportResponseProto.parseFrom(responseData)
                val response = FaxProtoConverter.fromProto(proto)
                if (response.resultCode() == 0) {
                    val filePath = response.report().localPath()
                    if (filePath != null && response.report().id() == faxRecord?.transmissionReportId()) {
                        // decodeFile returns null for an undecodable file, which clears the image
                        // view rather than leaving the old bitmap.
                        reportImage.setImageBitmap(BitmapFactory.decodeFile(filePath))
                        faxRecord?.transmissionReport()?.updateLocalPath(filePath)
                    }
                } else {
                    // A null context means the fragment is detached, so the error toast is
                    // skipped.
                    val context = context ?: return
                    val errorMessage = getString(R.string.zm_accessibility_file_download_error_239318)
                    ZMPrismToast.show(context, errorMessage)
                }
            } catch (e: InvalidProtocolBufferException) {
                Logger2.error(TAG, e, "[OnDownloadTransmissionReport] exception")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ZmFaxTransmissionReportFragmentBinding.inflate(inflater, container, false)
        titleView = binding.tvTitle
        closeButton = binding.btnClose
        reportImage = binding.imgReport
        moreButton = binding.btnMore
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with addListener in setupListeners; without removal the sink would keep calling a
        // listener that touches views which no longer exist.
        IPBXFaxEventSinkUI.getInstance().removeListener(downloadListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        faxId = arguments?.getString(ARG_FAX_ID)
        faxId?.let { faxRecord = FaxManager.getFaxById(it) }
        setupListeners()
        // Runs after setupListeners so the listener is already registered when a download
        // requested here completes.
        loadReportImage()
    }

    private fun setupListeners() {
        IPBXFaxEventSinkUI.getInstance().addListener(downloadListener)
        closeButton.setOnClickListener(this)
        moreButton.setOnClickListener(this)
    }

    private fun loadReportImage() {
        val attempt = faxRecord
        titleView.text = getString(R.string.zm_pbx_fax_transmission_report_title_1033631, attempt?.displayName)
        val attachment = attempt?.transmissionReport()
        // A path whose file no longer exists, or a file that fails to decode, gives a null bitmap
        // and falls through to a fresh download.
        val bitmap = attachment?.localPath()
            ?.let { path -> if (File(path).exists()) BitmapFactory.decodeFile(path) else null }
        if (bitmap != null) {
            reportImage.setImageBitmap(bitmap)
        } else {
            downloadTransmissionReport()
        }
    }

    private fun downloadTransmissionReport() {
        Logger2.info(TAG, "[downloadTransmissionReport] faxId: $faxId, transmissionReportId: ${faxRecord?.transmissionReportId()}")
        // Both ids are needed; if either is missing nothing is requested and the image stays
        // empty.
        val fid = faxId ?: return
        val transmissionReportId = faxRecord?.transmissionReportId() ?: return
        FaxManager.downloadTransmissionReport(DownloadTransReportParamBean(fid, transmissionReportId, null))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnClose -> finishFragment(true)
            R.id.btnMore -> showMoreMenu()
        }
    }

    private fun showMoreMenu() {
        val context = context ?: return
        // The menu appears only when the record has a report id, which is also handed to the
        // adapter.
        val attemptId = faxRecord?.transmissionReportId() ?: return
        // Closing any earlier menu first keeps repeated taps from stacking dialogs.
        dismissContextMenu()
        val adapter = ContextMenuAdapter<FaxMenuItem>(context, attemptId)
        adapter.addAll(buildMenuItems())
        val dialog = SimpleContextMenuDialog.builder(context)
            .setAdapter(adapter) { _, position -> handleMenuClick(adapter, position) }
            .build()
        dialog.show(parentFragmentManager)
        contextMenuRef = WeakReference(dialog)
    }

    // Action 21 saves the report to the album, action 22 shares it
    private fun buildMenuItems(): MutableList<FaxMenuItem> {
        val items = ArrayList<FaxMenuItem>()
        items.add(FaxMenuItem(21, getString(FaxMenuItem.saveLabelRes())))
        items.add(FaxMenuItem(22, getString(FaxMenuItem.shareLabelRes())))
        return items
    }

    private fun handleMenuClick(
        adapter: ContextMenuAdapter<FaxMenuItem>,
        position: Int,
    ) {
        // A position with no item in the adapter is ignored.
        val menuItem = adapter.getItem(position) ?: return
        onMenuAction(menuItem)
    }

    private fun onMenuAction(menuItem: FaxMenuItem) {
        // Disabled items do nothing when tapped.
        if (menuItem.isDisabled()) return
        when (menuItem.action) {
            21 -> saveReport()
            22 -> shareReport()
        }
    }

    private fun shareReport() {
        val path = faxRecord?.transmissionReport()?.localPath()
        // The null check also lets path be used as a non-null String below; empty paths are
        // rejected too.
        if (path != null && !StringUtils.isEmptyOrNull(path)) {
            val file = File(path)
            if (file.exists()) {
                activity?.let { ZmMimeTypeUtils.shareFile(it, file) }
            }
        }
    }

    private fun saveReport() {
        val path = faxRecord?.transmissionReport()?.localPath()
        // Only an existing image file can be saved; every other case returns without feedback.
        if (path == null || StringUtils.isEmptyOrNull(path) || !File(path).exists() || !FileUtils.isImageFile(path)) {
            return
        }
        // After requesting permission it returns without saving, so the user has to tap save again
        // once access is granted.
        if (!NavContextHolder.getNavContext().storageHelper().hasStoragePermission(path)) {
            NavContextHolder.getNavContext().storageHelper().requestStoragePermission(activity)
            return
        }
        // The dialog can be shown after submitting because the result arrives through
        // handler.post, which is queued behind the work currently running on the handler's thread.
        ThreadUtils.executor().submit { saveReportFile(path) }
        showWaitingDialog()
    }

    private fun saveReportFile(path: String) {
        val file = File(path)
        if (!file.exists()) return
        // On Android Q and later the file goes through MediaStore; on older versions it is copied
        // straight into the album directory.
        postSaveResult(if (ZmOsUtils.isAtLeastQ()) saveToGallery(file) else copyFileToAlbum(file))
    }

    private fun showWaitingDialog() {
        val context = activity ?: return
        // Any earlier dialog is closed so that only one is on screen.
        waitingDialog?.dismiss()
        waitingDialog = ProgressDialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setMessage(context.getString(R.string.zm_msg_waiting))
            setCanceledOnTouchOutside(false)
            setCancelable(true)
            // Clearing the field on cancel or dismiss keeps dismissWaitingDialog from acting on a
            // dialog that is already closed.
            setOnCancelListener { waitingDialog = null }
            setOnDismissListener { waitingDialog = null }
            show()
        }
    }

    private fun saveToGallery(file: File): Boolean {
        val context = context ?: return false
        // A null uri means no MediaStore entry was created, so nothing is copied and the save
        // counts as failed.
        val uri = ZmMimeTypeUtils.insertFileIntoMediaStore(context, file)
            ?: run {
                Logger2.info(TAG, "saveToGallery, insertFileIntoMediaStore failure")
                return false
            }
        return CacheDirUtil.copyFileToUri(context, file, uri).also { success ->
            if (!success) Logger2.info(TAG, "saveToGallery, copyFileToUri failure")
        }
    }

    private fun copyFileToAlbum(file: File): Boolean {
        val albumDir = FileUtils.getAlbumDir() ?: return false
        val dest = File(albumDir, file.name)
        // A non-empty file with the same name in the album counts as already saved and returns
        // true without copying, so it is never overwritten.
        if (dest.exists() && dest.length() > 0) return true
        return try {
            FileInputStream(file).use { fis ->
                FileOutputStream(dest).use { fos ->
                    val srcChannel = fis.channel
                    // transferFrom returns the number of bytes copied; an empty source gives 0,
                    // which is treated as failure below.
                    val copied = fos.channel.transferFrom(srcChannel, 0, srcChannel.size())
                    // This return leaves copyFileToAlbum from inside the use lambdas, and both
                    // streams are closed on the way out.
                    if (copied <= 0) return false
                    // The media scan makes the new file visible to gallery apps; it is skipped
                    // when detached, but the copy still counts as success.
                    activity?.let {
                        ZmMimeTypeUtils.notifyMediaScanner(it, dest, FileUtils.getMimeType(dest.absolutePath))
                    }
                }
            }
            true
        } catch (e: Exception) {
            Logger2.info(TAG, "saveToGallery, file copy failure: ${e.message}")
            false
        }
    }

    private fun postSaveResult(success: Boolean) {
        handler.post { showSaveResult(success) }
    }

    private fun showSaveResult(success: Boolean) {
        dismissWaitingDialog()
        // When the fragment is detached the toast is skipped, but the waiting dialog has already
        // been dismissed.
        activity?.let {
            ToastUtil2.show(
                it.getString(
                    if (success) R.string.zm_mm_msg_saved_to_album
                    else R.string.zm_mm_msg_saved_to_album_failed_102727
                ),
                Toast.LENGTH_SHORT
            )
        }
    }

    private fun dismissWaitingDialog() {
        val dialog = waitingDialog ?: return
        // dismiss can throw if the dialog's window is already gone; the finally block clears the
        // field in every case.
        try {
            dialog.dismiss()
        } catch (e: Exception) {
            Logger2.error(TAG, "dismissWaitingDialog failed: ${e.message}")
        } finally {
            waitingDialog = null
        }
    }

    private fun dismissContextMenu() {
        // get returns null once the dialog has been collected, and then there is nothing to
        // dismiss.
        contextMenuRef?.get()?.dismiss()
        contextMenuRef = null
    }
}
