package us.zoom.zphone.zpbx.fragment.tablet

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.prism.toast.ZMPrismToast
import us.zoom.proguard.AppViewModelStoreHolder
import us.zoom.proguard.PbxRoutingSettingViewModel
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R
import us.zoom.zphone.server.PbxServiceProvider
import us.zoom.zphone.zpbx.server.PbxCallHandlingSettingListener
import us.zoom.zphone.zpbx.ui.settingCaller.GreetingListView
import us.zoom.zphone.zpbx.ui.settingCaller.PBXSelectToFilePresenter

/**
 * Adds a text-to-speech greeting (up to five texts, each with its language and voice, edited in a
 * GreetingListView) to the library of the greeting being chosen; the menu options' greeting (routing
 * key 6 in PbxRoutingSettingViewModel.greetingType) goes to its own category. The audio-file tab
 * (PBXSelectToFilePresenter) uploads a picked audio file in a language instead. Closes with RESULT_OK
 * once the engine has added it.
 */
class PhoneSettingAddGreetingFragment : ZMDialogFragment(), View.OnClickListener {

    private val viewModel: PbxRoutingSettingViewModel =
        ViewModelProvider(AppViewModelStoreHolder.getViewModelStoreOwner()).get(PbxRoutingSettingViewModel::class.java)
    private var nameEdit: EditText? = null
    private var greetingList: GreetingListView? = null
    private var filePresenter: PBXSelectToFilePresenter? = null
    private var fileTab = false

    private val listener = object : PbxCallHandlingSettingListener.PbxCallHandlingSettingResultListener {
        override fun onRequestTtsLanguage(reqId: String?, res: Int, errMsg: String?, proto: PhoneProtos.TtsLanguageList) {
            if (res == 0) greetingList?.setVoiceList(proto)
        }

        override fun onUploadFileLibraryDone(reqId: String?, res: Int, errMsg: String?, result: String?) {
            onAddTtsLibraryDone(reqId, res, errMsg, result)
        }

        override fun onAddTtsLibraryDone(reqId: String?, res: Int, errMsg: String?, result: String?) {
            if (res == 0) {
                finishFragment(Activity.RESULT_OK, null)
            } else if (isAdded) {
                ZMPrismToast.create(requireContext(), errMsg.toString()).setToastSentiment(3).show()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.zm_fragment_pbx_setting_add_greeting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        nameEdit = view.findViewById(R.id.edtGreetingName)
        val list = GreetingListView(view.context, null)
        greetingList = list
        view.findViewById<ViewGroup>(R.id.greetingListContainer).addView(list.rootView)
        view.findViewById<View>(R.id.btnAddGreetingText).setOnClickListener { list.addPresenter() }
        view.findViewById<View>(R.id.saveBtn).setOnClickListener(this)
        view.findViewById<View>(R.id.btnTabText).setOnClickListener { showFileTab(false) }
        view.findViewById<View>(R.id.btnTabFile).setOnClickListener { showFileTab(true) }
        PbxCallHandlingSettingListener.getInstance().addListener(listener)
        PbxServiceProvider.getCallHandlingSettingsApi()?.requestTtsLanguage()
    }

    override fun onDestroyView() {
        PbxCallHandlingSettingListener.getInstance().removeListener(listener)
        greetingList?.release()
        filePresenter?.release()
        super.onDestroyView()
    }

    /** The audio-file tab: made (asking the engine for its languages) when first shown; its file row opens a picker. */
    private fun showFileTab(file: Boolean) {
        val root = view ?: return
        fileTab = file
        root.findViewById<View>(R.id.greetingTextArea).visibility = if (file) View.GONE else View.VISIBLE
        root.findViewById<View>(R.id.btnAddGreetingText).visibility = if (file) View.GONE else View.VISIBLE
        root.findViewById<View>(R.id.fileGreetingContainer).visibility = if (file) View.VISIBLE else View.GONE
        if (!file || filePresenter != null) return
        val presenter = PBXSelectToFilePresenter(root.context)
        filePresenter = presenter
        presenter.setListener(object : PBXSelectToFilePresenter.ActionListener {
            override fun onConfirm() {
                val pick = Intent(Intent.ACTION_GET_CONTENT).setType("audio/*").addCategory(Intent.CATEGORY_OPENABLE)
                startActivityForResult(pick, REQUEST_PICK_AUDIO)
            }
        })
        root.findViewById<ViewGroup>(R.id.fileGreetingContainer).addView(presenter.createRootView())
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode != REQUEST_PICK_AUDIO || resultCode != Activity.RESULT_OK || uri == null) return
        filePresenter?.setFileInfo(uri.toString(), displayName(uri))
    }

    /** The picked file's name as its provider tells it, else the uri's last segment. */
    private fun displayName(uri: Uri): String {
        requireContext().contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst() && !it.isNull(0)) return it.getString(0)
        }
        return uri.lastPathSegment.orEmpty()
    }

    /**
     * A name and a text for every greeting (or, on the audio-file tab, a language and a file) are
     * needed; the request goes to the engine, its reply closes the page.
     */
    override fun onClick(v: View?) {
        val name = nameEdit?.text?.toString()?.trim().orEmpty()
        val file = filePresenter
        if (fileTab && file != null) {
            if (name.isNotEmpty() && file.hasLanguageAndFile()) file.saveData(name, viewModel.greetingType.value == 6)
            return
        }
        val list = greetingList ?: return
        if (name.isEmpty() || !list.isAllValid()) return
        list.addTtsLibrary(name, viewModel.greetingType.value == 6)
    }

    companion object {
        private const val REQUEST_PICK_AUDIO = 1001

        @JvmStatic
        fun show(fragment: Fragment, requestCode: Int) {
            SimpleActivity.show(fragment, PhoneSettingAddGreetingFragment::class.java.name, Bundle(), requestCode)
        }
    }
}
