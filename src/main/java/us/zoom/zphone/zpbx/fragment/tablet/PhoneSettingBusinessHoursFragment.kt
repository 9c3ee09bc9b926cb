/*
 * Shows and edits a phone account's business-hours schedule, which is either a default or a custom
 * per-weekday open/close time list. On view creation it registers a callback listener and asks the
 * call-handling API for the current schedule. The reply is copied into businessHoursBuilder, which
 * stays the single working copy: radio clicks change its twoFourHourMode and adapter edits rewrite
 * its per-day entries. Saving sends the builder's bytes through one of two chains: generate for a
 * new schedule, or conflict check then update for an existing one. The screen closes only after a
 * successful generate or update callback.
 */
package us.zoom.zphone.zpbx.fragment.tablet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.ptapp.PhoneProtos
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import us.zoom.prism.button.ZMPrismButton
import us.zoom.prism.toast.ZMPrismToast
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.proguard.CustomTimeAdapter
import us.zoom.proguard.CustomTimeData
import us.zoom.proguard.FragmentResultHelper
import us.zoom.proguard.Logger2
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R
import us.zoom.zphone.server.PbxServiceProvider
import us.zoom.zphone.zpbx.server.PbxCallHandlingSettingListener

class PhoneSettingBusinessHoursFragment : ZMDialogFragment(), View.OnClickListener, ZMPrismDefaultTopBar.TopBarActionListener, CustomTimeAdapter.CustomTimeListener {

    companion object Launcher {
        private const val TAG = "PhoneSettingBusinessHoursFragment"

        @JvmStatic
        fun show(fragment: Fragment) {
            SimpleActivity.show(fragment,
                PhoneSettingBusinessHoursFragment::class.java.name, Bundle(), 0, 3, false, 0
            )
        }
    }

    private var topBar: ZMPrismDefaultTopBar? = null
    private var saveButton: ZMPrismButton? = null
    private var callOutTypeGroup: RadioGroup? = null
    private var defaultRadio: RadioButton? = null
    private var customRadio: RadioButton? = null
    private var customHoursTitle: TextView? = null
    private var customDayList: RecyclerView? = null

    /**
     * Starts true and is set false only when a custom-mode redraw receives a non-empty hours list,
     * so it decides whether saving generates or checks and updates.
     */
    private var isNewSchedule: Boolean = true
    /**
     * Index is weekday minus one, so a weekday value of 1 maps to "Sun" and 7 maps to "Sat";
     * onCustomTimeChanged relies on the reverse lookup.
     */
    private val weekDaysEn: List<String> = listOf("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat")

    /**
     * Stays null until the first query reply arrives, and every ?. use on it before then does
     * nothing.
     */
    private var businessHoursBuilder: PhoneProtos.CmmBusinessHourExProto.Builder? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers with FragmentResultHelper in onCreate, before the view exists.
        FragmentResultHelper.register(this, fragmentResultTargetId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.zm_fragment_pbx_setting_business_hours,
            container,
            false
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the registration done in onViewCreated, so callbacks stop once the fragment is
        // destroyed.
        unregisterListener()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        topBar = view.findViewById(R.id.topBar)
        topBar?.setActionListener(this)

        saveButton = view.findViewById(R.id.saveBtn)
        callOutTypeGroup = view.findViewById<RadioGroup>(R.id.radioGroupCallOutType)
        defaultRadio = view.findViewById<RadioButton>(R.id.radioBusinessHourDefault)
        customRadio = view.findViewById<RadioButton>(R.id.radioBusinessHourCustom)
        // Shows "default" until the server reply arrives and updateUI may switch to custom.
        callOutTypeGroup?.check(R.id.radioBusinessHourDefault)

        customHoursTitle = view.findViewById<TextView>(R.id.customHoursTitle)
        customDayList = view.findViewById<RecyclerView>(R.id.customDayList)

        bindClickListeners()
        // Registers before the query is sent so the reply callback has a listener to reach.
        registerListener()
        fetchBusinessHours()
    }

    private val callHandlingListener = object : PbxCallHandlingSettingListener.PbxCallHandlingSettingResultListener {
        override fun onRequestBusinessHourEx(
            reqId: String?,
            res: Int,
            errMsg: String?,
            result: PhoneProtos.CmmBusinessHourExProto
        ) {
            // Builds a fresh builder from the reply whatever res is, replacing any earlier copy,
            // then redraws with clickByUser false.
            Logger2.info(TAG, "onRequestBusinessHourExDone reqId : $reqId, res: $res, errMsg: $errMsg, result: $result")
            businessHoursBuilder = PhoneProtos.CmmBusinessHourExProto.newBuilder()
            businessHoursBuilder?.mergeFrom(result)
            val hours = result.businessHoursList
            updateUI(result.twoFourHourMode, hours, false)
        }

        override fun onUpdateBusinessHourEx(
            reqId: String?,
            res: Int,
            errMsg: String?,
            result: PhoneProtos.CmmBusinessHourExProto
        ) {
            Logger2.info(TAG, "onUpdateBusinessHourExDone reqId : $reqId, res: $res, errMsg: $errMsg, result: $result")
            // On success, clear then merge swaps the builder's contents for the server's saved
            // version before the screen closes.
            if (res == 0) {
                businessHoursBuilder?.clear()
                businessHoursBuilder?.mergeFrom(result)
                val hours = result.businessHoursList
                updateUI(result.twoFourHourMode, hours, false)
                finishFragment(false)
            } else {
                // On failure the screen stays open with the user's edits still in the builder, so
                // saving can be tried again.
                ZMPrismToast.create(requireContext(), errMsg.toString())
                    .setToastSentiment(3)
                    .show()
            }
        }

        override fun onGenerateBusinessHourEx(
            reqId: String?,
            res: Int,
            errMsg: String?,
            result: PhoneProtos.CmmBusinessHourExProto
        ) {
            // Unlike the other callbacks, this one also calls the interface's default
            // implementation first.
            super.onGenerateBusinessHourEx(reqId, res, errMsg, result)
            Logger2.info(TAG, "onGenerateBusinessHourExDone")
            if (res == 0) {
                businessHoursBuilder?.clear()
                businessHoursBuilder?.mergeFrom(result)
                val hours = result.businessHoursList
                updateUI(result.twoFourHourMode, hours, false)
                finishFragment(false)
            } else {
                ZMPrismToast.create(requireContext(), errMsg.toString())
                    .setToastSentiment(3)
                    .show()
            }
        }

        override fun onRequestCheckBusinessHour(
            reqId: String?,
            res: Int,
            errMsg: String?,
            hasConflict: Boolean
        ) {
            Logger2.info(TAG, "onRequestCheckBusinessHourDone hasConflict : $hasConflict")
            // Does nothing when the fragment is no longer attached to a context.
            context?.also {
                // A conflict and a non-zero result both end the save with an error toast showing
                // errMsg.
                if (hasConflict || res != 0) {
                    ZMPrismToast.create(it, errMsg.toString())
                        .setToastSentiment(3)
                        .show()
                } else {
                    // Second step of saving an existing schedule: only a clean check sends the
                    // builder's current bytes to the update API, whose reply arrives in
                    // onUpdateBusinessHourEx.
                    PbxServiceProvider.getCallHandlingSettingsApi()?.updateBusinessHourEx(businessHoursBuilder?.build()?.toByteArray())
                }
            }
        }
    }

    private fun registerListener() {
        PbxCallHandlingSettingListener.getInstance().addListener(callHandlingListener)
    }

    private fun unregisterListener() {
        PbxCallHandlingSettingListener.getInstance().removeListener(callHandlingListener)
    }

    private fun fetchBusinessHours() {
        // Asynchronous; the result comes back through
        // callHandlingListener.onRequestBusinessHourEx.
        PbxServiceProvider.getCallHandlingSettingsApi()?.queryBusinessHourExApi()
    }

    private fun bindClickListeners() {
        saveButton?.setOnClickListener(this)
        defaultRadio?.setOnClickListener(this)
        customRadio?.setOnClickListener(this)
    }

    /**
     * UI State Management
     */
    private fun updateUI(
        model: Int,
        businessList: MutableList<PhoneProtos.CmmBusinessHourProto>?,
        clickByUser: Boolean
    ) {
        // A null list skips all work, including the final save-button update.
        businessList?.run {
            // Only model 0 (custom) redraws the day list; any other model only sets the save
            // button below.
            when (model) {
                0 -> { // Custom Mode Active

                    this@PhoneSettingBusinessHoursFragment.callOutTypeGroup?.check(R.id.radioBusinessHourCustom)
                    customHoursTitle?.visibility = View.VISIBLE
                    customDayList?.visibility = View.VISIBLE

                    val formatter24 = DateTimeFormatter.ofPattern("H:mm:ss")
                    val formatter12 = DateTimeFormatter.ofPattern("h:mm a")

                    val customTimes = arrayListOf<CustomTimeData>()
                    // Non-empty means a schedule already exists, so later saves take the
                    // check-then-update path.
                    if (businessList.isNotEmpty()) {
                        isNewSchedule = false

                        for (businessHour in businessList) {
                            // Accepts weekday values 1 to 7 only; the first value outside that
                            // range is logged and ends the loop, so later entries are not shown.
                            if (businessHour.weekday <= 7 && businessHour.weekday > 0) {

                                val openTime = businessHour.openHour
                                val closeTime = businessHour.closeHour
                                // Parses stored 24-hour text: for example "18:00:00" with pattern
                                // H:mm:ss gives 18:00, which formatter12 turns into "6:00 PM"; the
                                // raw strings are also kept in CustomTimeData.
                                val localOpenTime = LocalTime.parse(openTime, formatter24)
                                val localCloseTime = LocalTime.parse(closeTime, formatter24)
                                val openTime12 = localOpenTime.format(formatter12)
                                val closeTime12 = localCloseTime.format(formatter12)

                                // Per-day mode 0 is shown as closed, and modes 1 and 2 are shown
                                // as open.
                                when (businessHour.mode) {
                                    0 -> {
                                        customTimes.add(
                                            CustomTimeData(
                                                false,
                                                weekDaysEn[businessHour.weekday - 1],
                                                openTime12,
                                                businessHour.openHour,
                                                closeTime12,
                                                businessHour.closeHour
                                            )
                                        )
                                    }
                                    1, 2 -> {
                                        customTimes.add(
                                            CustomTimeData(
                                                true,
                                                weekDaysEn[businessHour.weekday - 1],
                                                openTime12,
                                                businessHour.openHour,
                                                closeTime12,
                                                businessHour.closeHour
                                            )
                                        )
                                    }
                                    else -> { // Unknown mode: placeholder entry
                                        // An unrecognised mode adds a closed "Sun" row with
                                        // "00:00" times rather than the entry's own weekday and
                                        // hours.
                                        customTimes.add(
                                            CustomTimeData(
                                                false,
                                                weekDaysEn[0],
                                                "00:00",
                                                "00:00",
                                                "00:00",
                                                "00:00"
                                            )
                                        )
                                    }
                                }
                            } else {
                                Logger2.error(TAG, "phone business hour fragment updateUI error weekday -> ${businessHour.weekday}:")
                                break
                            }
                        }
                    } else {
                        // No hours yet: fill every day with a 9:00-18:00 default
                        businessHoursBuilder?.run {
                            customTimes.clear()
                            for (i in weekDaysEn.indices) {
                                val businessBuilder = PhoneProtos.CmmBusinessHourProto.newBuilder()
                                // Writes mode 2, the value onCustomTimeChanged uses for an open
                                // day, so the defaults count as open.
                                businessBuilder.mode = 2
                                businessBuilder.weekday = i + 1
                                businessBuilder.openHour = "9:00:00"
                                businessBuilder.closeHour = "18:00:00"
                                // Inserts at index i, so the seven new entries go to the front of
                                // the builder's list in Sunday-to-Saturday order.
                                this.addBusinessHours(i, businessBuilder.build())

                                // The display strings are written out directly here and match what
                                // the formatters would give for 9:00:00 and 18:00:00.
                                val customTimeData = CustomTimeData(
                                    true,
                                    weekDaysEn[i],
                                    "9:00 AM",
                                    "9:00:00",
                                    "6:00 PM",
                                    "18:00:00"
                                )
                                customTimes.add(customTimeData)
                            }
                            saveButton?.isEnabled = true
                        }
                    }

                    // A new adapter is created on each custom redraw, so row state lives only in
                    // the builder and the data list.
                    val customTimeAdapter = CustomTimeAdapter(context)
                    customTimeAdapter.setListener(this@PhoneSettingBusinessHoursFragment)
                    customTimeAdapter.setData(customTimes)
                    this@PhoneSettingBusinessHoursFragment.customDayList?.adapter = customTimeAdapter
                    this@PhoneSettingBusinessHoursFragment.customDayList?.layoutManager =
                        LinearLayoutManager(context).apply {
                            orientation = RecyclerView.VERTICAL
                        }
                }
            }

            // Runs for every mode after the branch above, so this value sets the button's final
            // state: server replies pass false, and radio clicks pass true.
            this@PhoneSettingBusinessHoursFragment.saveButton?.isEnabled = clickByUser
        }
    }
    /**
     * Click Listeners
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.radioBusinessHourCustom -> {
                callOutTypeGroup?.check(R.id.radioBusinessHourCustom)
                customHoursTitle?.visibility = View.VISIBLE
                customDayList?.visibility = View.VISIBLE
                saveButton?.isEnabled = true
                // Passes clickByUser true, so updateUI leaves Save enabled after redrawing from
                // the builder's current hours.
                applyTwoFourHourMode(0, true)
            }
            R.id.radioBusinessHourDefault -> {
                callOutTypeGroup?.check(R.id.radioBusinessHourDefault)
                customHoursTitle?.visibility = View.GONE
                customDayList?.visibility = View.GONE
                saveButton?.isEnabled = true
                // Mode 1 hides the day list, and updateUI then only sets the save button.
                applyTwoFourHourMode(1, true)
            }
            R.id.saveBtn -> {
                if (isNewSchedule) {
                    // A new schedule is sent straight to generate; the reply arrives in
                    // onGenerateBusinessHourEx.
                    PbxServiceProvider.getCallHandlingSettingsApi()?.generateBusinessHourExDone(businessHoursBuilder?.build()?.toByteArray())
                } else {
                    // An existing schedule is checked for conflicts first; the update request is
                    // sent only from onRequestCheckBusinessHour.
                    PbxServiceProvider.getCallHandlingSettingsApi()?.checkBusinessHour(businessHoursBuilder?.build()?.toByteArray())
                }
            }
        }
    }

    private fun dismissFragment() {
        finishFragment(false)
    }

    private fun applyTwoFourHourMode(mode: Int, clickByUser: Boolean) {
        // Stores the mode on the builder so that the next save sends it.
        businessHoursBuilder?.twoFourHourMode = mode
        businessHoursBuilder?.let {
            updateUI(mode, it.businessHoursList, clickByUser)
        } ?: updateUI(mode, arrayListOf(), clickByUser)
    }

    override fun onBack() {
        finishFragment(false)
    }

    override fun onCustomTimeChanged(customTimeData: CustomTimeData) {
        businessHoursBuilder?.let { builder ->
            val targetHour = builder.businessHoursList
                .firstOrNull { weekDaysEn.indexOf(customTimeData.weekDay) + 1 == it.weekday }
            targetHour?.let { hour ->
                val businessHourBuilder = PhoneProtos.CmmBusinessHourProto.newBuilder()
                // Looks up the list position so the edited copy replaces the entry in place and
                // keeps the list's order.
                val index = builder.businessHoursList.indexOf(hour)
                businessHourBuilder.mergeFrom(hour)
                businessHourBuilder.clearMode()
                val newMode =
                    if (customTimeData.isOpen) 2 else 0
                businessHourBuilder.mode = newMode
                businessHourBuilder.clearOpenHour()
                // Stores the adapter's raw hour strings, which are expected in the H:mm:ss form
                // that updateUI parses.
                businessHourBuilder.openHour = customTimeData.openHour
                businessHourBuilder.clearCloseHour()
                businessHourBuilder.closeHour = customTimeData.closeHour
                builder.setBusinessHours(index, businessHourBuilder.build())
                saveButton?.isEnabled = true
            }
        }
    }
}
