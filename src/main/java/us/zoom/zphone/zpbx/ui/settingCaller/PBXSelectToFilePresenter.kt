/*
 * Manages a settings panel where the user pairs an audio file with a language for upload to the
 * call handling library. createRootView inflates and wires the panel and requests the language
 * list. The language arrives through onLanguageLoaded, the file through setFileInfo, and the
 * choice can be played by previewAudio or sent by saveData. All steps read and write the single
 * mutable audioInfo. originalAudioInfo is a snapshot taken after a successful preview, and
 * hasChanges compares against it. View updates go through safe calls, so before createRootView
 * runs only the data changes.
 */
package us.zoom.zphone.zpbx.ui.settingCaller

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.belrozo.cmmlib.AppUtil
import com.belrozo.videobox.ptapp.PhoneProtos
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import us.zoom.prism.dialog.PrismDialogBuilder
import us.zoom.prism.text.ZMPrismTextView
import us.zoom.proguard.CacheDirUtil
import us.zoom.proguard.FileCopyUtil
import us.zoom.proguard.Logger2
import us.zoom.proguard.PBXAudioFileInfo
import us.zoom.proguard.StringUtils
import us.zoom.uicommon.widget.view.ZMSettingsCategory
import us.zoom.videomeetings.R
import us.zoom.zphone.server.PbxServiceProvider
import us.zoom.zphone.zpbx.fragment.tablet.PhoneSettingBusyCallFragment

class PBXSelectToFilePresenter(context: Context) : PBXAddGreetingBasePresenter(context),
    View.OnClickListener {

    companion object {
        private const val TAG = "PBXSelectToFilePresenter"
    }

    /**
     * Current selection (language name and code, file path and name), mutated in place by every
     * setter, click handler and copy step.
     */
    private val audioInfo = PBXAudioFileInfo("", "", "", "")
    /**
     * Baseline for hasChanges. It is replaced only by snapshotAudioInfo, which runs after a
     * preview that did not throw.
     */
    private var originalAudioInfo: PBXAudioFileInfo? = PBXAudioFileInfo("", "", "", "")
    override val context: Context = context
    private var actionListener: ActionListener? = null
    private var mRootView: View? = null

    // UI
    private var catTextToPlay: ZMSettingsCategory? = null
    private var optionLanguageChooseItem: LinearLayout? = null
    private var txtDisconnectGreetingTag: ZMPrismTextView? = null
    private var txtFileLanguageContent: ZMPrismTextView? = null
    private var catFileSelectItem: ZMSettingsCategory? = null
    private var optionFileSelectItem: LinearLayout? = null
    private var txtFileSelectContent: ZMPrismTextView? = null
    private var txtFileSelectBtn: ZMPrismTextView? = null
    private var icoFileDeleteBtn: ImageView? = null

    /**
     * onConfirm fires when the file row is tapped. The presenter opens no picker itself; a file
     * path comes back only through setFileInfo.
     */
    interface ActionListener {
        fun onConfirm()
    }



    override fun release() {
        super.release()
    }

    /**
     * When the language loaded
     */
    override fun onLanguageLoaded() {
        // With no language info nothing changes. A non-empty current language wins, and its code
        // is found by exact name match; with no match the previous code is kept. Otherwise the
        // first supported language is used. With an empty list neither field changes, but the
        // label refresh still runs.
        val audioLanguageInfo = getSelectedLanguage() ?: return
        if (!StringUtils.isEmpty(audioLanguageInfo.currentLanguage)) {
            this.audioInfo.languageName = audioLanguageInfo.currentLanguage
            for (language in audioLanguageInfo.supportLanguagesList) {
                if (StringUtils.isEqual(language.name, this.audioInfo.languageName)) {
                    this.audioInfo.languageCode = language.code
                    break
                }
            }
        } else {
            if (audioLanguageInfo.supportLanguagesList.isNotEmpty()) {
                this.audioInfo.languageName = audioLanguageInfo.supportLanguagesList[0].name
                this.audioInfo.languageCode = audioLanguageInfo.supportLanguagesList[0].code
            }
        }
        updateLanguageText()
    }

    /**
     * An empty file name still overwrites the stored name but leaves the button label and delete
     * icon as they were, so only clearFileSelection resets the file UI.
     */
    fun setFileInfo(filePath: String, fileName: String) {
        this.audioInfo.filePath = filePath
        this.audioInfo.fileName = fileName

        if (!StringUtils.isEmpty(this.audioInfo.fileName)) {
            txtFileSelectBtn?.text = this.audioInfo.fileName
            icoFileDeleteBtn?.visibility = View.VISIBLE
        }
    }

    fun hasFilePath(): Boolean {
        return !StringUtils.isEmpty(audioInfo.filePath)
    }

    /**
     * Both the language code and the path are required here; hasFilePath checks only the path.
     */
    fun hasLanguageAndFile(): Boolean {
        return !StringUtils.isEmpty(audioInfo.languageCode) &&
                !StringUtils.isEmpty(audioInfo.filePath)
    }

    /**
     * The view is cached, so later calls return it without re-binding listeners or re-requesting
     * languages. It is inflated with no parent, so the caller must attach it; removeFromParent
     * detaches it.
     */
    fun createRootView(): View? {
        if (null != mRootView) {
            return mRootView!!
        }

        val inflater = LayoutInflater.from(context)
        mRootView = inflater.inflate(R.layout.zm_fragment_pbx_setting_file_to_voice, null)

        catTextToPlay = mRootView?.findViewById(R.id.catTextToPlay)
        optionLanguageChooseItem = mRootView?.findViewById(R.id.optionLanguageChooseItem)
        txtDisconnectGreetingTag = mRootView?.findViewById(R.id.txtDisconnectGreetingTag)
        txtFileLanguageContent = mRootView?.findViewById(R.id.txtFileLanguageContent)
        catFileSelectItem = mRootView?.findViewById(R.id.catFileSelectItem)
        optionFileSelectItem = mRootView?.findViewById(R.id.optionFileSelectItem)
        txtFileSelectContent = mRootView?.findViewById(R.id.txtFileSelectContent)
        txtFileSelectBtn = mRootView?.findViewById(R.id.txtFileSelectBtn)
        icoFileDeleteBtn = mRootView?.findViewById(R.id.icoFileDeleteBtn)

        // Despite its name, this call asks the API for the audio language list; if the API is
        // unavailable, nothing is requested.
        cancelCallHandlingRequest()
        bindClickListeners()
        registerPlayerListener()

        return mRootView
    }

    fun removeFromParent(parent: ViewGroup?) {
        val rootView = mRootView
        if (rootView != null && parent != null) {
            // removeView runs only when the root is a direct child of this parent.
            if (parent.indexOfChild(rootView) != -1) {
                parent.removeView(rootView)
            }
        }
    }

    private fun bindClickListeners() {
        optionLanguageChooseItem?.setOnClickListener(this)
        optionFileSelectItem?.setOnClickListener(this)
        icoFileDeleteBtn?.setOnClickListener(this)
    }

    private fun cancelCallHandlingRequest() {
        val api = PbxServiceProvider.getCallHandlingSettingsApi() ?: return
        api.requestAudioLanguages()
    }

    private fun notifyListener() {
        actionListener?.onConfirm()
    }

    /**
     * Preview Audio
     */
    fun previewAudio() {
        // Any exception, including a failed copy, is only logged. In that case nothing plays and
        // no snapshot is taken.
        try {
            if (StringUtils.isEmpty(audioInfo.filePath)) return
            if (audioInfo.filePath.startsWith("content:")) {
                // Content URIs are copied into a temp file before playing
                val mediaUri = Uri.parse(audioInfo.filePath)
                val suffix = CacheDirUtil.getFileSuffix(audioInfo.fileName)
                val tempFile = AppUtil.createTempFile(
                    "phone",
                    AppUtil.getShareTmpPath(),
                    suffix
                )
                // runBlocking blocks the calling thread until the IO copy finishes. check throws
                // IllegalStateException when the copy reports false.
                runBlocking {
                    check(copyFileSuspend(mediaUri, tempFile)) { "copy failed" }
                }

                // The temp path replaces the content URI, so later previews and saves no longer
                // start with "content:" and reuse this file without copying again.
                audioInfo.filePath = tempFile

                setCurrentUrl(audioInfo.filePath)
                audioPlayer.playFile(audioInfo.filePath)
            } else {
                setCurrentUrl(audioInfo.filePath)
                audioPlayer.playFile(audioInfo.filePath)
            }
            // The snapshot includes the rewritten temp path, so a converted URI does not count as
            // a change afterwards.
            snapshotAudioInfo()
        } catch (e: Exception) {
            Logger2.error(TAG, e.message + " preViewAudio file fail")
        }
    }

    /**
     * Save Data
     */
    fun saveData(assetName: String, isFromMenu: Boolean) {
        // Failures are logged and not rethrown, so the caller cannot tell whether an upload was
        // issued.
        try {
            val builder = PhoneProtos.CmmCallHandlingUploadFileLibraryParam.newBuilder()
            builder.setName(assetName)
            builder.setLanguage(audioInfo.languageCode)
            // The copy is skipped if an earlier preview already replaced the URI with a temp path.
            if (audioInfo.filePath.startsWith("content:")) {
                // Content URIs are copied into a temp file before uploading
                val mediaUri = Uri.parse(audioInfo.filePath)
                val suffix = CacheDirUtil.getFileSuffix(audioInfo.fileName)
                val tempFile = AppUtil.createTempFile(
                    "phone",
                    AppUtil.getShareTmpPath(),
                    suffix
                )
                runBlocking {
                    check(copyFileSuspend(mediaUri, tempFile)) { "copy failed" }
                }

                audioInfo.filePath = tempFile
            }
            builder.setFilePath(audioInfo.filePath)
            builder.setFileName(audioInfo.fileName)
            builder.setType(0)

            val categoryType = resolveRoutingOption(isFromMenu)
            // When the map has no entry for the resolved key, no category is added to the request.
            PhoneSettingBusyCallFragment.categoryByRoutingKey[categoryType]?.let {
                builder.addCategoryList(it)
            }

            // If the API is missing, the method returns silently without uploading, even though a
            // temp copy may already exist.
            val api = PbxServiceProvider.getCallHandlingSettingsApi() ?: return
            api.uploadFileLibrary(builder.build().toByteArray())
        } catch (e: Exception) {
            Logger2.error(TAG, "onSaveData " + assetName + "  fail " + e.message)
        }
    }

    fun getRootView(): View? = mRootView

    fun getActionListener(): ActionListener? = actionListener

    fun setListener(listener: ActionListener?) {
        this.actionListener = listener
    }

    override fun onClick(v: View?) {
        // A null view or any other id is ignored.
        when (v?.id) {
            R.id.optionLanguageChooseItem -> {
                showLanguageDialog()
            }

            R.id.optionFileSelectItem -> {
                notifyListener()
            }

            R.id.icoFileDeleteBtn -> {
                clearFileSelection()
            }
        }
    }

    private fun showLanguageDialog() {
        val audioLanguageInfo = getSelectedLanguage() ?: return

        // Names are added in supportLanguagesList order, so the dialog's which index maps straight
        // back to names.
        val names = ArrayList<CharSequence>()
        for (language in audioLanguageInfo.supportLanguagesList) {
            names.add(language.name)
        }

        PrismDialogBuilder(context)
            .setTitle(R.string.zm_phone_setting_add_greeting_language_title_option_1076521)
            .setItems(names.toTypedArray()) { _, which ->
                audioInfo.languageName = names[which].toString()
                syncLanguageCode()
            }
            .show()
    }

    /**
     * If no supported language matches the chosen name, the previous code is kept while the label
     * still shows the new name.
     */
    private fun syncLanguageCode() {
        val audioLanguageInfo = getSelectedLanguage() ?: return
        if (StringUtils.isEmpty(audioInfo.languageName)) return

        for (language in audioLanguageInfo.supportLanguagesList) {
            if (StringUtils.isEqual(language.name, audioInfo.languageName)) {
                audioInfo.languageCode = language.code
                break
            }
        }
        updateLanguageText()
    }

    private fun updateLanguageText() {
        // An empty name leaves the previous label text in place.
        if (!StringUtils.isEmpty(audioInfo.languageName)) {
            txtFileLanguageContent?.text = audioInfo.languageName
        }
    }

    private fun snapshotAudioInfo() {
        // A copy is needed because audioInfo is mutated in place. Keeping a shared reference would
        // make hasChanges always return false.
        originalAudioInfo = audioInfo.copy()
    }

    fun showRootView() {
        mRootView?.visibility = View.VISIBLE
    }

    /**
     * Any one of the four fields differing counts as a change. For example, clearing the file
     * after a preview makes fileName differ, so this returns true.
     */
    fun hasChanges(): Boolean {
        return (!StringUtils.isEqualNullable(audioInfo.fileName, originalAudioInfo?.fileName))
                || (!StringUtils.isEqualNullable(audioInfo.languageCode, originalAudioInfo?.languageCode))
                || (!StringUtils.isEqualNullable(audioInfo.languageName, originalAudioInfo?.languageName))
                || (!StringUtils.isEqualNullable(audioInfo.filePath, originalAudioInfo?.filePath))
    }

    suspend fun copyFileSuspend(uri: Uri, dest: String): Boolean {
        // The blocking copy runs on the IO dispatcher, and FileCopyUtil's boolean result is
        // returned unchanged.
        return withContext(Dispatchers.IO) {
            FileCopyUtil.copyFile(context, uri, dest)
        }
    }

    /**
     * Only the file is cleared; the language selection and the snapshot are left untouched.
     */
    private fun clearFileSelection() {
        audioInfo.filePath = ""
        audioInfo.fileName = ""
        txtFileSelectBtn?.text = context.getString(R.string.zm_phone_sms_setting_add_greeting_file_select_961192)
        icoFileDeleteBtn?.visibility = View.GONE
    }

}
