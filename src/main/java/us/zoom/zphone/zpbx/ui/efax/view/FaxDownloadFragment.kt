/*
 * Downloads one fax's document and opens it in another app. show starts the page with the fax id.
 * onViewCreated registers the event listener, asks the fax service for the download and keeps the
 * local path the service returns. The listener matches each event to this page by fax id, updates
 * the status text with progress, and on success shares the file at the kept path. onDestroyView
 * unregisters the listener and drops the text view.
 */
package us.zoom.zphone.zpbx.ui.efax.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.belrozo.videobox.SimpleActivity
import java.io.File
import us.zoom.libtools.utils.ZmMimeTypeUtils
import us.zoom.proguard.FaxEventListener
import us.zoom.proguard.PBXModuleProvider
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R
import us.zoom.zphone.zpbx.efax.IPBXFaxEventSinkUI
import us.zoom.zphone.zpbx.ui.efax.FaxHelper

/**
 * The page that downloads a fax's document and opens it: it asks the engine's fax service for the
 * file (into the path the service answers with) and, once the engine reports it downloaded, hands
 * it to an app that shows it. The page shows how far the download is.
 */
class FaxDownloadFragment : ZMDialogFragment() {
    companion object {
        private const val ARG_FAX_ID = "arg_fax_id"

        @JvmStatic
        fun show(fragment: Fragment?, faxId: String?) {
            // Nothing opens without a fragment to launch from and a non-empty fax id.
            if (fragment == null || faxId.isNullOrEmpty()) return
            SimpleActivity.show(fragment, FaxDownloadFragment::class.java.name, Bundle().apply { putString(ARG_FAX_ID, faxId) }, 0)
        }
    }

    /**
     * Set in onViewCreated. The listener ignores events whose fax id differs from this value.
     */
    private var faxId: String? = null
    /**
     * The path the service answered with. It is null when there was no module or service, or when
     * the service returned no path.
     */
    private var localPath: String? = null
    /**
     * Set to null in onDestroyView, so events that arrive later update no view.
     */
    private var statusText: TextView? = null

    private val listener = object : FaxEventListener {
        override fun onFileTransferProgress(faxId: String, ratio: Int, completeSize: Int, bitPerSecond: Int) {
            // Transfer events arrive for any fax, so only events for this page's fax update the
            // text. ratio fills the progress string.
            if (faxId == this@FaxDownloadFragment.faxId) {
                statusText?.text = getString(R.string.zm_pbx_fax_download_progress_1177001, ratio)
            }
        }

        override fun onFileTransferDownloaded(faxId: String, result: Boolean) {
            if (faxId != this@FaxDownloadFragment.faxId) return
            val file = localPath?.let { File(it) }
            // Success needs a true result from the engine and a file that exists at the path the
            // service returned. Anything else shows the error text.
            if (result && file != null && file.exists()) {
                statusText?.text = file.name
                ZmMimeTypeUtils.shareFile(requireContext(), file, true)
            } else {
                statusText?.text = getString(R.string.zm_accessibility_file_download_error_239318)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        val status = TextView(inflater.context).apply { text = getString(R.string.zm_pbx_fax_download_progress_1177001, 0) }
        root.addView(status)
        statusText = status
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val id = arguments?.getString(ARG_FAX_ID)
        // Without a fax id, finishFragment is called and nothing is downloaded.
        if (id == null) {
            finishFragment(true)
            return
        }
        faxId = id
        // The listener is added before the download is requested, so events that follow the
        // request reach it.
        IPBXFaxEventSinkUI.getInstance().addListener(listener)
        val service = PBXModuleProvider.getInstance().getPbxModule()?.getFaxService()
        // Each download gets a fresh request id from FaxHelper.
        localPath = service?.downloadFax(id, FaxHelper.getRequestId())
        // When no path came back, the error text replaces the zero progress shown in onCreateView.
        if (localPath == null) {
            statusText?.text = getString(R.string.zm_accessibility_file_download_error_239318)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the addListener in onViewCreated, so each view adds and removes the listener
        // once.
        IPBXFaxEventSinkUI.getInstance().removeListener(listener)
        statusText = null
    }
}
