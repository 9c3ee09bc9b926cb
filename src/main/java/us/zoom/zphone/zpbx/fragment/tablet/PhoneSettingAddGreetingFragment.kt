package us.zoom.zphone.zpbx.fragment.tablet

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.prism.toast.ZMPrismToast
import us.zoom.proguard.AppContextHolder2
import us.zoom.proguard.PbxRoutingSettingViewModel
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R
import us.zoom.zphone.server.PbxServiceProvider
import us.zoom.zphone.zpbx.server.PbxCallHandlingSettingListener
import us.zoom.zphone.zpbx.ui.settingCaller.GreetingListView

/**
 * Adds a text-to-speech greeting (up to five texts, each with its language and voice, edited in a
 * GreetingListView) to the library of the greeting being chosen; the menu options' greeting (routing
 * key 6 in PbxRoutingSettingViewModel.greetingType) goes to its own category. Closes with RESULT_OK once
 * the engine has added it.
 */
class PhoneSettingAddGreetingFragment : ZMDialogFragment(), View.OnClickListener {

    private val viewModel: PbxRoutingSettingViewModel =
        ViewModelProvider(AppContextHolder2.getViewModelStoreOwner()).get(PbxRoutingSettingViewModel::class.java)
    private var nameEdit: EditText? = null
    private var greetingList: GreetingListView? = null

    private val listener = object : PbxCallHandlingSettingListener.PbxCallHandlingSettingResultListener {
        override fun onRequestTtsLanguage(reqId: String?, res: Int, errMsg: String?, proto: PhoneProtos.TtsLanguageList) {
            if (res == 0) greetingList?.setVoiceList(proto)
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
        PbxCallHandlingSettingListener.getInstance().addListener(listener)
        PbxServiceProvider.getCallHandlingSettingsApi()?.requestTtsLanguage()
    }

    override fun onDestroyView() {
        PbxCallHandlingSettingListener.getInstance().removeListener(listener)
        greetingList?.release()
        super.onDestroyView()
    }

    /** A name and a text for every greeting are needed; the request goes to the engine, its reply closes the page. */
    override fun onClick(v: View?) {
        val name = nameEdit?.text?.toString()?.trim().orEmpty()
        val list = greetingList ?: return
        if (name.isEmpty() || !list.isAllValid()) return
        list.addTtsLibrary(name, viewModel.greetingType.value == 6)
    }

    companion object {
        @JvmStatic
        fun show(fragment: Fragment, requestCode: Int) {
            SimpleActivity.show(fragment, PhoneSettingAddGreetingFragment::class.java.name, Bundle(), requestCode)
        }
    }
}
