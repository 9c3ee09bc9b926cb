/*
 * Lets the user pick one greeting from a list and save it, for one of two request codes. Code 111
 * works on the view model's voice library and current greeting, and 110 on its default voice info
 * and default greeting. The chosen LiveData is observed, and each emission is rebuilt into a list
 * of mutable Voice builders that the adapter shows and item clicks change. Save writes those
 * builders back into the view model before closing. A call-handling listener, added in
 * onViewCreated and removed in onDestroy, pushes server voice libraries and routing results into
 * the same view model.
 */
package us.zoom.zphone.zpbx.fragment.tablet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.ptapp.PhoneProtos.CmmCallHandlingRequestAvailableLibrariesParam
import com.belrozo.videobox.ptapp.PhoneProtos.CmmCallHandlingRoutingEx
import com.belrozo.videobox.ptapp.PhoneProtos.CmmCallHandlingRoutingExList
import com.belrozo.videobox.ptapp.PhoneProtos.Voice
import com.belrozo.videobox.ptapp.PhoneProtos.VoiceInfo
import us.zoom.prism.button.ZMPrismButton
import us.zoom.prism.recyclerview.ZMPrismRecyclerView
import us.zoom.prism.toast.ZMPrismToast
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.proguard.ExtensionInfo
import us.zoom.proguard.FragmentResultHelper
import us.zoom.proguard.Logger2
import us.zoom.proguard.PbxRoutingSettingViewModel
import us.zoom.proguard.AppViewModelStoreHolder
import us.zoom.proguard.StringUtils
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R
import us.zoom.zphone.server.PbxServiceProvider
import us.zoom.zphone.zpbx.server.PbxCallHandlingSettingListener

open class PhoneSettingChooseGreetingFragment : ZMDialogFragment(), View.OnClickListener, ZMPrismDefaultTopBar.TopBarActionListener, GreetingListAdapter.ItemClickListener {
    companion object {
        private const val TAG = "PhoneSettingChooseGreetingFragment"

        @JvmStatic
        fun show(fragment: Fragment, requestCode: Int) {
            val bundle = Bundle().apply {
                putInt("request_code", requestCode)
            }
            SimpleActivity.show(
                fragment,
                PhoneSettingChooseGreetingFragment::class.java.name,
                bundle,
                requestCode,
                2
            )
        }
    }

    private var recyclerView: ZMPrismRecyclerView? = null
    private var topBar: ZMPrismDefaultTopBar? = null
    private var saveButton: ZMPrismButton? = null
    /**
     * These builders are handed to the adapter as they are, so onItemClick can change their
     * current flags in place and onClick can copy them back into the view model's VoiceInfo.
     */
    private var voices: ArrayList<Voice.Builder>? = null
    /**
     * Greeting snapshot taken from the view model in observeVoiceInfo; populateVoices matches
     * labels against it, and onClick overwrites its fields with the chosen voice.
     */
    private var currentGreeting: ExtensionInfo? = null
    private var voiceInfoData: LiveData<VoiceInfo.Builder>? = null
    private var adapter: GreetingListAdapter? = null
    /**
     * Stays -1 when there are no arguments; any value other than 110 or 111 leaves voiceInfoData
     * null and the list empty.
     */
    private var requestCode = -1

    // Initialize viewModel
    private val viewModel: PbxRoutingSettingViewModel =
        ViewModelProvider(AppViewModelStoreHolder.getViewModelStoreOwner()).get(PbxRoutingSettingViewModel::class.java)

    /**
     * Stays registered from onViewCreated until onDestroy, so its results land in the shared view
     * model for that whole span.
     */
    private val callHandlingListener: PbxCallHandlingSettingListener.PbxCallHandlingSettingResultListener =
        object : PbxCallHandlingSettingListener.PbxCallHandlingSettingResultListener {
            override fun onRequestAvailableLibraries(
                reqId: String?,
                res: Int,
                errMsg: String?,
                proto: VoiceInfo
            ) {
                super.onRequestAvailableLibraries(reqId, res, errMsg, proto)
                Logger2.i(TAG, "onRequestAvailableLibrariesDone --- ")
                // On success the proto is copied into a fresh builder and stored in whichever
                // LiveData this screen observes, so the observer set in observeVoiceInfo
                // repopulates the list; other request codes drop the result.
                if (res == 0) {
                    val builder = VoiceInfo.newBuilder()
                    builder.mergeFrom(proto)
                    if (requestCode == 111) {
                        viewModel.updateVoiceLibrary(builder)
                        return
                    } else if (requestCode == 110) {
                        viewModel.saveDefaultVoiceInfo(builder)
                        return
                    } else {
                        return
                    }
                }

                // Any non-zero res is reported to the user as a toast carrying errMsg.
                val context = this@PhoneSettingChooseGreetingFragment.requireContext()
                val zMPrismToast =
                    ZMPrismToast.create(context, errMsg.toString())
                        .setToastSentiment(3)
                zMPrismToast.show()
            }

            override fun onRequestRoutingEx(
                reqId: String?,
                res: Int,
                errMsg: String?,
                protoList: CmmCallHandlingRoutingExList
            ) {
                super.onRequestRoutingEx(reqId, res, errMsg, protoList)
                Logger2.i(TAG, "reqId : $reqId, res: $res, errMsg: $errMsg")
                // Each returned routing entry is copied and handed to the view model, then the
                // screen closes; on failure only the log line above records it.
                if (res == 0) {
                    for (ex in protoList.callHandlingRoutingListList) {
                        val builder = CmmCallHandlingRoutingEx.newBuilder()
                        Logger2.i(TAG, "onUpdateRoutingExDone --- ${ex.action}")
                        builder.mergeFrom(ex)
                        viewModel.updateRouting(builder)
                    }
                    this@PhoneSettingChooseGreetingFragment.onBack()
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FragmentResultHelper.bindResultTarget(this, getFragmentResultTargetId())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.zm_fragment_pbx_setting_choose_greeting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        topBar = view.findViewById(R.id.topBar)
        topBar?.setActionListener(this)
        saveButton = view.findViewById(R.id.saveBtn)
        recyclerView = view.findViewById(R.id.catChooseGreetingRecyclerView)

        // requestCode must be read before observeVoiceInfo, which uses it to choose both the
        // LiveData and the greeting snapshot.
        arguments?.let {
            requestCode = it.getInt("request_code")
        }

        // The adapter has to exist before observing and loading start, since updateAdapter goes
        // through adapter?. and would otherwise do nothing.
        setupRecyclerView()
        setupSaveButton()
        registerListener()
        observeVoiceInfo()
        loadVoices()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterListener()
    }

    private fun registerListener() {
        PbxCallHandlingSettingListener.getInstance().addListener(callHandlingListener)
    }

    private fun observeVoiceInfo() {
        // Example: 111 observes voiceLibrary with currentGreeting as the snapshot, 110 observes
        // defaultVoiceInfo with defaultGreeting, and any other code observes nothing.
        voiceInfoData = when (requestCode) {
            111 -> {
                currentGreeting = viewModel.currentGreeting.value
                viewModel.voiceLibrary
            }
            110 -> {
                currentGreeting = viewModel.defaultGreeting.value
                viewModel.defaultVoiceInfo
            }
            else -> null
        }

        // Bound to viewLifecycleOwner; if the LiveData already holds a value, the observer
        // receives it once the view is started and passes it to populateVoices.
        voiceInfoData?.observe(viewLifecycleOwner, Observer { proto ->
            populateVoices(proto)
        })
    }

    private fun setupRecyclerView() {
        adapter = GreetingListAdapter(
            getContext()?.getString(R.string.zm_phone_sms_setting_choose_greeting_last_content_961192).toString(),
            this
        )
        recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView?.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        recyclerView?.adapter = adapter
    }

    private fun setupSaveButton() {
        saveButton?.setOnClickListener(this)
    }

    private fun exitFragment() {
        finishFragment(false)
    }

    private fun unregisterListener() {
        PbxCallHandlingSettingListener.getInstance().removeListener(callHandlingListener)
    }

    private fun loadVoices() {
        // Reads the current value directly, without the label matching that populateVoices does;
        // an empty proto clears the adapter, and a null one leaves it as it is.
        val proto = voiceInfoData?.value
        if (proto != null) {
            if (proto.dataCount == 0) {
                updateAdapter(ArrayList())
                return
            }
            voices = ArrayList()
            for (v in proto.dataList) {
                voices?.add(v.toBuilder())
            }
            voices?.let { updateAdapter(it) }
        }
    }

    private fun requestRouting(key: Int) {
        val routingEx = viewModel.currentRouting.value
        if (routingEx != null) {
            if (viewModel.selectedAction.value == null ||
                routingEx.action != viewModel.selectedAction.value!!.ordinal
            ) {
                val builder = CmmCallHandlingRequestAvailableLibrariesParam.newBuilder()
                builder.setRoutingType((viewModel.routingType.value ?: RoutingType.kRoutingType_Null).ordinal)
                builder.setRoutingKey(key)
                PhoneSettingBusyCallFragment.categoryByRoutingKey[key]?.let {
                    builder.addCategoryList(it.toInt())
                }

                PbxServiceProvider.getCallHandlingSettingsApi()?.getAvailableLibraries(builder.build().toByteArray())
            }
        }
    }

    override fun onBack() {
        finishFragment(false)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.saveBtn) {
            // The target is chosen by greetingType, not requestCode: any value other than 6,
            // including null, writes into voiceLibrary, and 6 writes into defaultVoiceInfo.
            if (viewModel.greetingType.value == null || viewModel.greetingType.value != 6) {
                var defaultPos = 0
                viewModel.voiceLibrary.value?.let { voiceInfo ->
                    voices?.forEach { voice ->
                        if (defaultPos < voiceInfo.dataCount) {
                            voiceInfo.setData(defaultPos, voice.build())
                        }
                        defaultPos++
                        if (voice.current) {
                            // The current voice's label, url and file ids are copied into the
                            // snapshot, which is then saved; if currentGreeting is null,
                            // saveGreeting receives null.
                            currentGreeting?.setLabel(voice.label)
                            currentGreeting?.setUrl(voice.url)
                            currentGreeting?.setFileId(voice.fileId)
                            currentGreeting?.setPlayFileId(voice.playFileId)
                            viewModel.saveGreeting(currentGreeting)
                        }
                    }
                    // The edited builder is the LiveData's own value, and it is passed back to the
                    // view model here.
                    viewModel.updateVoiceLibrary(voiceInfo)
                }
            } else {
                var defaultPos = 0
                viewModel.defaultVoiceInfo.value?.let { voiceInfo ->
                    voices?.forEach { voice ->
                        if (defaultPos < voiceInfo.dataCount) {
                            voiceInfo.setData(defaultPos, voice.build())
                        }
                        defaultPos++
                        if (voice.current) {
                            currentGreeting?.setLabel(voice.label)
                            currentGreeting?.setUrl(voice.url)
                            currentGreeting?.setFileId(voice.fileId)
                            currentGreeting?.setPlayFileId(voice.playFileId)
                            viewModel.saveGreeting(currentGreeting)
                        }
                    }
                    viewModel.saveDefaultVoiceInfo(voiceInfo)
                }
            }
            // Closes with true after saving, whereas onBack passes false.
            finishFragment(true)
        }
    }

    private fun updateAdapter(voices: MutableList<Voice.Builder>) {
        adapter?.setVoices(voices)
    }

        override fun onItemClick(view: View, targetItem: Voice.Builder) {
            // Clicking the voice that is already current does nothing. Otherwise current is set to
            // true exactly for builders equal to targetItem and to false for all others, and Save
            // becomes enabled.
            if (!targetItem.current) {
                voices?.let {
                    for (builder in it) {
                        builder.setCurrent(builder == targetItem)
                    }
                    updateAdapter(it)
                }
                saveButton?.isEnabled = true
            }
        }

        override fun onViewClick(view: View) {
            super.onViewClick(view)
            // Forwards this screen's requestCode to the add-greeting screen.
            PhoneSettingAddGreetingFragment.show(this, requestCode)
        }

        private fun populateVoices(proto: VoiceInfo.Builder?) {
            if (proto == null) {
                return
            }

            // An empty library clears the list but leaves voices as it was, so a later Save still
            // works from the previous builders.
            if (proto.dataCount == 0) {
                updateAdapter(arrayListOf())
                return
            }

            voices = ArrayList()
            for (v in proto.dataList) {
                voices?.add(v.toBuilder())
            }
            val localVoices = voices ?: return
            // Marks as current each voice whose label equals the snapshot's label. With snapshot
            // label B and voices A and B, only B is marked; if several voices share that label,
            // all of them are marked.
            localVoices.forEach { builder ->
                if (StringUtils.isSameString(currentGreeting?.getLabel(), builder.label)) {
                    builder.setCurrent(true)
                }
            }
            updateAdapter(localVoices)
        }
}
