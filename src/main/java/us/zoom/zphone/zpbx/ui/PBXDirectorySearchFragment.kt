package us.zoom.zphone.zpbx.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.FragmentResultHelper
import us.zoom.proguard.StringUtils
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.uicommon.fragment.ZmContainerDialogFragment
import us.zoom.videomeetings.R
import us.zoom.zphone.server.PbxServiceProvider
import us.zoom.zphone.zpbx.fragment.tablet.PhoneSettingCallForwardFragment
import us.zoom.zphone.zpbx.server.PbxCallHandlingSettingListener

/**
 * Searches the company directory (the engine's extensions) for a call-forwarding target; the
 * tapped extension is returned as RESULT_DISPLAY_NAME / RESULT_PHONE_NUMBER with its extension id.
 */
class PBXDirectorySearchFragment : ZMDialogFragment() {

    private class Row(val info: PhoneProtos.ExtensionInfoEx) {
        override fun toString(): String = "${info.displayName} (${info.extensionNumber})"
    }

    private val rows = ArrayList<Row>()
    private var adapter: ArrayAdapter<Row>? = null

    private val listener = object : PbxCallHandlingSettingListener.PbxCallHandlingSettingResultListener {
        override fun onSearchExtensionInfo(reqId: String?, res: Int, errMsg: String?, proto: PhoneProtos.CmmCallHandlingExtensionInfo) {
            if (res != 0) return
            for (info in proto.extensionInfoList) {
                if (StringUtils.isEmptyOrNull(info.extensionNumber) || rows.any { it.info.extensionId == info.extensionId }) continue
                rows.add(Row(info))
            }
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.zm_pbx_call_handling_contacts, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<ListView>(R.id.listContacts)
        adapter = ArrayAdapter(view.context, android.R.layout.simple_list_item_1, rows)
        list.adapter = adapter
        list.setOnItemClickListener { _, _, position, _ -> onPicked(rows[position].info) }
        view.findViewById<EditText>(R.id.edtSearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                search(s?.toString()?.trim() ?: "")
            }
        })
        PbxCallHandlingSettingListener.getInstance().addListener(listener)
    }

    override fun onDestroyView() {
        PbxCallHandlingSettingListener.getInstance().removeListener(listener)
        super.onDestroyView()
    }

    private fun search(keyword: String) {
        rows.clear()
        adapter?.notifyDataSetChanged()
        if (keyword.isEmpty()) return
        val param = PhoneProtos.CmmCallHandlingSearchExtensionInfoParam.newBuilder()
            .setKeyword(keyword).setLevel(SEARCH_LEVEL).build().toByteArray()
        PbxServiceProvider.getCallHandlingSettingsApi()?.searchExtensionInfo(param)
    }

    private fun onPicked(info: PhoneProtos.ExtensionInfoEx) {
        val result = Bundle().apply {
            putString(RESULT_DISPLAY_NAME, info.displayName)
            putString(RESULT_PHONE_NUMBER, info.extensionNumber)
            putString(PhoneSettingCallForwardFragment.RESULT_TARGET_ID_KEY, info.extensionId)
            putInt(PhoneSettingCallForwardFragment.RESULT_TARGET_TYPE_KEY, TARGET_TYPE_EXTENSION)
            putInt(PhoneSettingCallForwardFragment.RESULT_EXTENSION_LEVEL_KEY, SEARCH_LEVEL)
        }
        if (arguments?.getString(FragmentResultHelper.ARG_RESULT_TARGET_ID).isNullOrEmpty()) {
            finishFragment(Activity.RESULT_OK, Intent().putExtras(result))
        } else {
            FragmentResultHelper.sendResult(this, result)
            dismiss()
        }
    }

    companion object {
        const val RESULT_PHONE_NUMBER = "RESULT_PHONE_NUMBER"
        const val RESULT_DISPLAY_NAME = "RESULT_DISPLAY_NAME"
        /** The target type of an extension of the account's company. */
        const val TARGET_TYPE_EXTENSION = 1
        private const val SEARCH_LEVEL = 1

        /** Tablet: pushed in the caller's container (or a new one); the pick goes to targetId. */
        @JvmStatic
        fun showAsChild(parentFragment: Fragment?, targetId: String, requestCode: Int) {
            val args = Bundle().apply { FragmentResultHelper.putResultTarget(this, targetId, requestCode) }
            if (parentFragment is ZmContainerDialogFragment) {
                parentFragment.addChildFragment(PBXDirectorySearchFragment().apply { arguments = args })
            } else {
                ZmContainerDialogFragment.showFragment(parentFragment?.childFragmentManager, PBXDirectorySearchFragment::class.java.name, args)
            }
        }

        @JvmStatic
        fun showForResult(fragment: Fragment, requestCode: Int) {
            SimpleActivity.show(fragment, PBXDirectorySearchFragment::class.java.name, Bundle(), requestCode)
        }
    }
}
