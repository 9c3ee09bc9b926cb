/*
 * Shows the audio-profile settings screen, where the user picks one of two or three profile
 * options and manages a recorded audio-iso (PAI) profile. Clicks go through onClick to the view
 * model, which decides the selection. The view model's LiveData then drives
 * reSelectAudioProfileViews, the enabled states and the iso buttons. audioProfileItems is a shared
 * list of (profile type, (checkmark view, option row)) pairs; it is rebuilt whenever the iso row's
 * visibility changes, and both selection updates and the two accessibility delegates read it.
 * Creating or updating the iso profile opens a record screen, and onActivityResult then either
 * saves the profile or resets it.
 */
package com.belrozo.videobox.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.ptapp.SystemInfoHelper
import com.belrozo.videobox.ptapp.ZmPTApp
import us.zoom.common.setting.audio.AudioSettingHelper
import us.zoom.prism.dialog.PrismDialogBuilder
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.proguard.AccessibilityHelper
import us.zoom.proguard.AudioProfileViewModel
import us.zoom.proguard.FragmentResultHelper
import us.zoom.proguard.Logger2
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmFragmentSettingAudioBinding

/**
 * Acts as its own click listener for the option rows and both iso buttons. Through
 * ZMDialogFragment it can run either as a dialog or full screen, and closeFragment chooses the
 * matching way to close.
 */
class SettingAudioFragment : ZMDialogFragment(), View.OnClickListener {
    
    companion object {
        private const val TAG = "SettingAudioFragment"
        private const val AUDIO_PROFILE_SELECTION_MODE_KEY = "audio_profile_selection_mode"
        /**
         * Request code passed to the record screen; onActivityResult acts only on results that
         * carry this code.
         */
        const val REQUEST_CODE_PAI_RECORD = 1025
        
        @JvmStatic
        fun show(fragment: Fragment?) {
            // A null host is ignored rather than causing an exception.
            if (fragment == null) return
            // Opens this fragment inside SimpleActivity with an empty Bundle, so arguments is
            // non-null in initViews but show_as_dialog reads as false.
            SimpleActivity.show(
                fragment,
                SettingAudioFragment::class.java.name,
                Bundle(),
                0,
                3,
                false,
                0
            )
        }
    }
    
    private lateinit var binding: ZmFragmentSettingAudioBinding
    /**
     * Scoped to this fragment; onViewCreated also registers it as an observer of the fragment
     * lifecycle.
     */
    private val viewModel: AudioProfileViewModel by viewModels()
    
    /**
     * Shared by all three option rows. It reports each row's position inside the profile category
     * so screen readers can give an item index.
     */
    private val optionAccessibilityDelegate = object : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfo
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            val nodeInfo = AccessibilityNodeInfoCompat.wrap(info)
            
            // Builds the list lazily if an accessibility query arrives before onViewCreated has
            // built it.
            if (audioProfileItems == null) {
                buildAudioProfileItems()
            }
            
            audioProfileItems?.let { items ->
                var col = 0
                items.forEachIndexed { index, data ->
                    if (host == data.second.second) {
                        col = index
                    }
                }
                
                // Describes the row as a single cell at row col, column 0, selected when the node
                // is checked. With auto noise, original sound and a visible iso row, the iso row
                // reports row 2.
                nodeInfo.setCollectionItemInfo(
                    AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
                        col, 1, 0, 1, false, nodeInfo.isChecked
                    )
                )
            }
        }
    }
    
    /**
     * Attached to the category container so it is declared as a collection sized to the current
     * item list.
     */
    private val catAccessibilityDelegate = object : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfo
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            Logger2.e(
                TAG,
                "mAudioProfileCatAccessibilityDelegate.onInitializeAccessibilityNodeInfo,${if (info.collectionInfo == null) "null" else "not"}"
            )
            
            if (audioProfileItems == null) {
                buildAudioProfileItems()
            }
            
            // Declares items.size rows in one column, non-hierarchical, with selection mode 0. For
            // example, there are 2 rows while the iso row is hidden and 3 while it shows.
            audioProfileItems?.let { items ->
                AccessibilityNodeInfoCompat.wrap(info).setCollectionInfo(
                    AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(
                        items.size, 1, false, 0
                    )
                )
            }
        }
    }
    
    /**
     * Pairs each profile type with its (checkmark, clickable option row) views. List order matters
     * because the delegates take row indices from list position. The entries come from binding, so
     * the list can only be built once the binding exists.
     */
    private var audioProfileItems: List<Pair<Int, Pair<View, View>>>? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this fragment with FragmentResultHelper under its target id before any view
        // exists.
        val targetId = getFragmentResultTargetId()
        FragmentResultHelper.register(this, targetId)
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ZmFragmentSettingAudioBinding.inflate(inflater, container, false)
        return binding.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Without an activity, all wiring is skipped: no listeners, no observers and no delegates
        // are set.
        if (activity != null) {
            binding.optionAutoNoise.setOnClickListener(this)
            binding.optionOriginalSound.setOnClickListener(this)
            binding.optionAudioIso.setOnClickListener(this)
            binding.btnUpdateAudioIso.setOnClickListener(this)
            binding.btnDeleteAudioIso.setOnClickListener(this)
            
            // Built before the observers are attached so the first profile event finds a list. The
            // iso entry is included only if visiblePAI already holds true; otherwise the
            // visiblePAI observer adds it later.
            buildAudioProfileItems()
            observeViewModel()
            // Adds the view model to the fragment lifecycle, not the view lifecycle, after the
            // observers are registered.
            lifecycle.addObserver(viewModel)
            
            initViews(view)
        }
    }
    
    private fun initViews(view: View) {
        val bundle = arguments
        val topBar = binding.topBar
        
        if (bundle != null && bundle.getBoolean("show_as_dialog")) {
            topBar.setNavigationAction(2)
        }
        
        topBar.setActionListener(object : ZMPrismDefaultTopBar.TopBarActionListener {
            override fun onBack() {
                closeFragment()
            }
            
            override fun onCancel() {
                closeFragment()
            }
        })
        
        // The initial enabled state comes from the mandatory flag of the current audio profile
        // result. The enable observers can later switch individual rows off.
        val isModifiable = isAudioProfileModifiable()
        binding.optionAutoNoise.isEnabled = isModifiable
        binding.optionOriginalSound.isEnabled = isModifiable
        binding.optionAudioIso.isEnabled = isModifiable
        
        // All three rows share one delegate, which tells them apart by comparing the host view
        // with the list entries.
        binding.optionAutoNoise.accessibilityDelegate = optionAccessibilityDelegate
        binding.optionOriginalSound.accessibilityDelegate = optionAccessibilityDelegate
        binding.optionAudioIso.accessibilityDelegate = optionAccessibilityDelegate
        binding.catAudioProfile.accessibilityDelegate = catAccessibilityDelegate
    }
    
    private fun closeFragment() {
        // Dismisses when shown as a dialog; otherwise finishes the hosting activity.
        if (showsDialog) {
            dismiss()
        } else {
            activity?.finish()
        }
    }
    
    override fun onClick(view: View?) {
        // Matches the clicked view by identity. Each branch performs its action, then sends a
        // tracking event with its own event id under the default scene id.
        when (view) {
            binding.optionAutoNoise -> {
                onAutoNoiseClick()
                trackClientInteract(358)
            }
            
            binding.optionOriginalSound -> {
                onOriginalSoundClick()
                trackClientInteract(360)
            }
            
            binding.optionAudioIso -> {
                onAudioIsoClick()
                trackClientInteract(359)
            }
            
            binding.btnDeleteAudioIso -> {
                showDeleteAudioIsoDialog()
                trackClientInteract(369)
            }
            
            binding.btnUpdateAudioIso -> {
                onUpdateAudioIsoClick()
                trackClientInteract(368)
            }
        }
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        
        // Only results from the record screen are handled. RESULT_OK reports a saved recording,
        // and any other code, including RESULT_CANCELED, resets the audio profile.
        if (requestCode == REQUEST_CODE_PAI_RECORD) {
            if (resultCode == Activity.RESULT_OK) {
                Logger2.e(TAG, "onActivityResult, save success")
                viewModel.onPAIRecordSaved()
            } else {
                viewModel.resetAudioProfile()
            }
        }
    }
    
    private fun showDeleteAudioIsoDialog() {
        Logger2.e(TAG, "onClickBtnDeleteAudioIso")
        
        // Tints the destructive button with the error text color.
        val deleteButtonColor = resources.getColorStateList(
            R.color.text_text_error, null
        )
        
        // Non-cancelable, so the user must choose delete or cancel. Both choices send a tracking
        // event with scene id 110.
        PrismDialogBuilder(requireContext())
            .setTitle(R.string.zm_btn_delete_audio_iso_804107)
            .setMessage(R.string.zm_msg_pai_delete_804107)
            .setPositiveButton(
                R.string.zm_btn_delete_audio_iso_804107,
                deleteButtonColor,
                { _, _ ->
                    if (viewModel.deletePAI()) {
                        AccessibilityHelper.isAccessibilityEnabled(requireContext())
                    }
                    trackClientInteract(418, 110)
                }
            )
            .setNegativeButton(
                R.string.zm_btn_cancel,
                { _, _ ->
                    trackClientInteract(20, 110)
                }
            )
            .setCancelable(false)
            .show()
    }
    
    private fun onUpdateAudioIsoClick() {
        Logger2.e(TAG, "onClickBtnUpdateAudioIso")
        checkAndCreateAudioIso(true)
    }
    
    private fun closeSelf() {
        finishFragment(true)
    }
    
    private fun onAudioIsoClick() {
        checkAndCreateAudioIso(false)
    }
    
    private fun onAutoNoiseClick() {
        viewModel.selectAudioProfile(1)
    }

    /**
     * Guards both selecting and updating the iso profile. It checks device support first, then the
     * capability block; each failure shows its own unavailable dialog with a no-op close button
     * and stops.
     */
    private fun checkAndCreateAudioIso(isUpdate: Boolean) {
        if (!viewModel.isDeviceSupportPAI()) {
            PrismDialogBuilder(requireContext())
                .setTitle(R.string.zm_title_pai_unavailable_804107)
                .setMessage(R.string.zm_msg_pai_unavailable_device_804107)
                .setPositiveButton(
                    R.string.zm_btn_close,
                    { _, _ -> }
                )
                .show()
            return
        }
        
        if (viewModel.isPAIUnavailableByCap()) {
            PrismDialogBuilder(requireContext())
                .setTitle(R.string.zm_title_pai_unavailable_804107)
                .setMessage(R.string.zm_msg_pai_unavailable_cap_804107)
                .setPositiveButton(
                    R.string.zm_btn_close,
                    { _, _ -> }
                )
                .show()
            return
        }
        
        // With existing data the iso profile is selected at once. The record screen opens only for
        // an update, so a plain tap on the row never starts a new recording.
        if (viewModel.hasPAIData()) {
            // PAI data exists, select it
            viewModel.selectAudioProfile(4)
            
            if (isUpdate) {
                openRecordFragment()
            }
            return
        }
        
        // PAI data doesn't exist, post the create dialog
        binding.optionAudioIso.postDelayed(
            {
                PrismDialogBuilder(requireContext())
                    .setTitle(R.string.zm_title_pai_create_804107)
                    .setMessage(R.string.zm_msg_pai_create_804107)
                    .setPositiveButton(
                        R.string.zm_btn_ok,
                        { _, _ ->
                            openRecordFragment()
                            trackClientInteract(366, 101)
                        }
                    )
                    .setNegativeButton(
                        R.string.zm_btn_cancel,
                        { _, _ ->
                            viewModel.resetAudioProfile()
                            trackClientInteract(20, 101)
                        }
                    )
                    .setCancelable(false)
                    .show()
            },
            0L
        )
    }
    
    private fun onOriginalSoundClick() {
        viewModel.selectAudioProfile(2)
    }
    
    private fun openRecordFragment() {
        SettingPAIRecordFragment.show(this, REQUEST_CODE_PAI_RECORD)
    }

    /**
     * Applies a selection. Only the matching checkmark becomes VISIBLE, and the others become
     * INVISIBLE so layout space is kept. The selected row is made non-clickable so tapping it
     * again does nothing, while every row stays focusable.
     */
    private fun reSelectAudioProfileViews(audioProfileType: Int, profileNeedFocus: Boolean) {
        Logger2.e(
            TAG,
            "reSelectAudioProfileViews, audioProfileType:$audioProfileType,profileNeedFocus:$profileNeedFocus"
        )
        
        if (audioProfileItems == null) {
            buildAudioProfileItems()
        }
        
        audioProfileItems?.forEach { data ->
            val currentVisibility = data.second.first.visibility
            val newVisibility = if (data.first == audioProfileType) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            
            // Accessibility cues fire only for the newly selected entry and only when
            // accessibility is on. A focus request moves focus after 1000 ms; otherwise a
            // checkmark that just became visible is announced after 500 ms. Re-selecting the
            // already visible profile without a focus request announces nothing.
            if ((profileNeedFocus || currentVisibility != newVisibility) &&
                newVisibility == View.VISIBLE &&
                AccessibilityHelper.isAccessibilityEnabled(context)
            ) {
                if (profileNeedFocus) {
                    data.second.second.postDelayed(
                        { focusAudioProfileView(data) },
                        1000L
                    )
                } else {
                    data.second.first.postDelayed(
                        { announceAudioProfile(data) },
                        500L
                    )
                }
            }
            
            data.second.first.visibility = newVisibility
            data.second.second.isClickable = data.first != audioProfileType
            data.second.second.isFocusable = true
        }
        
        // The iso row is focusable as a whole only when recorded data exists; otherwise its
        // content description is cleared.
        if (binding.layoutAudioIso.visibility == View.VISIBLE) {
            binding.layoutAudioIso.isFocusable = viewModel.hasPAIData()
            binding.layoutAudioIso.contentDescription = if (binding.layoutAudioIso.isFocusable) {
                getString(R.string.zm_option_title_audio_iso_804107)
            } else {
                ""
            }
        }
        
        updateIsoButtons(audioProfileType)
    }
    
    private fun updateIsoButtons(audioProfileType: Int?) {
        // Delete and update show only when type 4 is selected, the iso row is enabled, and the
        // device supports PAI, may manage it and holds PAI data. Update can still be visible but
        // disabled. A null type, which occurs before the first profile event, or any failed check
        // hides both buttons with GONE.
        if (audioProfileType != null &&
            audioProfileType == 4 &&
            binding.optionAudioIso.isEnabled &&
            viewModel.isDeviceSupportPAI() &&
            viewModel.canManagePAI() &&
            viewModel.hasPAIData()
        ) {
            binding.btnDeleteAudioIso.visibility = View.VISIBLE
            binding.btnUpdateAudioIso.visibility = View.VISIBLE
            binding.btnUpdateAudioIso.isEnabled = !viewModel.isPAIUpdateDisabled()
        } else {
            binding.btnDeleteAudioIso.visibility = View.GONE
            binding.btnUpdateAudioIso.visibility = View.GONE
        }
    }
    
    private fun observeViewModel() {
        // Observers are bound to viewLifecycleOwner, so they stop touching binding views after the
        // view is destroyed.
        viewModel.getAudioProfileData().observe(viewLifecycleOwner) { event ->
            val (audioProfileType, needFocus) = event.peekContent()
            Logger2.e(
                TAG,
                "initModel, audioProfileData.audioProfileType:$audioProfileType,profileNeedFocus:$needFocus"
            )
            reSelectAudioProfileViews(audioProfileType, needFocus)
        }
        
        viewModel.getVisiblePAI().observe(viewLifecycleOwner) { event ->
            val visible = event.peekContent()
            Logger2.e(TAG, "initModel, visiblePAI.visible:%b", visible)
            binding.layoutAudioIso.visibility = if (visible) View.VISIBLE else View.GONE
            
            // reSelectAudioProfileViews can no longer reach the hidden row, because the rebuilt
            // list omits it. So its checkmark is cleared and its clickability restored here.
            if (!visible) {
                binding.optionAudioIso.isClickable = true
                binding.chkAudioIso.visibility = View.INVISIBLE
            }
            
            // Rebuilt on every visibility change, so the selection loop and the accessibility
            // counts include the iso row only while it is shown.
            buildAudioProfileItems()
        }
        
        viewModel.getEnablePAI().observe(viewLifecycleOwner) { event ->
            val enable = event.peekContent()
            Logger2.e(TAG, "initModel,enablePAI.enable:$enable")
            // Enabling still applies the mandatory-profile check, while disabling is
            // unconditional. Both paths refresh the iso buttons because the buttons depend on the
            // row's enabled state.
            if (enable) {
                refreshAudioIsoEnabled()
            } else {
                refreshAudioIsoDisabled()
            }
        }
        
        viewModel.getEnableAutoNoise().observe(viewLifecycleOwner) { event ->
            val enable = event.peekContent()
            Logger2.e(TAG, "initModel, enableAutoNoise.enable:$enable")
            // Same enable/disable pattern as the PAI row, but the iso buttons are not involved.
            if (enable) {
                enableAutoNoiseOption()
            } else {
                disableAutoNoiseOption()
            }
        }
        
        viewModel.getEnableOriginalSound().observe(viewLifecycleOwner) { event ->
            val enable = event.peekContent()
            Logger2.e(TAG, "initModel, enableOriginalSound.enable:$enable")
            if (enable) {
                enableOriginalSoundOption()
            } else {
                disableOriginalSoundOption()
            }
        }
    }
    
    private fun buildAudioProfileItems() {
        val items = mutableListOf<Pair<Int, Pair<View, View>>>()
        
        items.add(
            Pair(
                1,
                Pair(binding.chkAutoNoise, binding.optionAutoNoise)
            )
        )
        
        items.add(
            Pair(
                2,
                Pair(binding.chkOriginalSound, binding.optionOriginalSound)
            )
        )
        
        // Reads the current LiveData value directly; a null value, meaning no event yet, counts as
        // hidden.
        val visiblePAI = viewModel.getVisiblePAI().value?.peekContent()
        if (visiblePAI == true) {
            items.add(
                Pair(
                    4,
                    Pair(binding.chkAudioIso, binding.optionAudioIso)
                )
            )
        }
        
        audioProfileItems = items
    }

    private fun refreshAudioIsoEnabled() {
        binding.optionAudioIso.isEnabled = isAudioProfileModifiable()
        // The type is null before the first profile event, and updateIsoButtons treats that as not
        // selected.
        val audioProfileType = viewModel.getAudioProfileData().value?.peekContent()?.first
        updateIsoButtons(audioProfileType)
    }

    private fun refreshAudioIsoDisabled() {
        binding.optionAudioIso.isEnabled = false
        val audioProfileType = viewModel.getAudioProfileData().value?.peekContent()?.first
        updateIsoButtons(audioProfileType)
    }

    /**
     * Re-enabling is still blocked while the audio profile is mandatory.
     */
    private fun enableOriginalSoundOption() {
        binding.optionOriginalSound.isEnabled = isAudioProfileModifiable()
    }

    private fun disableOriginalSoundOption() {
        binding.optionOriginalSound.isEnabled = false
    }

    private fun enableAutoNoiseOption() {
        binding.optionAutoNoise.isEnabled = isAudioProfileModifiable()
    }

    private fun disableAutoNoiseOption() {
        binding.optionAutoNoise.isEnabled = false
    }

    private fun isAudioProfileModifiable(): Boolean {
        val audioProfileResult = AudioSettingHelper.getInstance().getAudioProfileResult()
        // A missing profile result counts as modifiable; otherwise the profile is modifiable only
        // when it is not mandatory.
        return audioProfileResult == null || !audioProfileResult.isIs_mandatory()
    }
    
    private fun focusAudioProfileView(item: Pair<Int, Pair<View, View>>) {
        // Moves both input focus and accessibility focus to the option row, not to the checkmark.
        item.second.second.requestFocus()
        AccessibilityHelper.requestAccessibilityFocus(item.second.second)
    }
    
    private fun announceAudioProfile(item: Pair<Int, Pair<View, View>>) {
        // Announces the checkmark's content description, read when the delayed announcement runs.
        AccessibilityHelper.announceForAccessibility(
            item.second.first,
            item.second.first.contentDescription
        )
    }
    
    /**
     * The scene id defaults to 46, which the option clicks use, while dialog buttons pass their
     * own scene id. Every other argument is fixed apart from the device id.
     */
    private fun trackClientInteract(eventId: Int, sceneId: Int = 46) {
        ZmPTApp.getInstance().commonApp.trackingClientInteract(
            25,
            eventId,
            "",
            sceneId,
            85,
            0L,
            SystemInfoHelper.getDeviceId(),
            "",
            3
        )
    }
}
