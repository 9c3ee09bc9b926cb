/*
 * Keeps an ordered, vertical list of up to five TtsGreetingPresenter items inside one
 * LinearLayout, with the presenters list and the container's children always in the same order.
 * The move-up, move-down and delete callbacks change the list, rebuild every child view and
 * renumber the titles through updateGreetingTexts. The owner reads rootView, which adds a first
 * item when the list is empty, and checks the validation helpers. It then sends each item's text,
 * language and voice as protobuf bytes to the call handling settings API, either to request a play
 * URL or to add a library entry. Edits and removals are reported through changeListener.
 */
package us.zoom.zphone.zpbx.ui.settingCaller

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.ActivityUtils
import us.zoom.videomeetings.R
import us.zoom.zphone.server.PbxServiceProvider
import us.zoom.zphone.zpbx.fragment.tablet.PhoneSettingBusyCallFragment
import us.zoom.zphone.zpbx.fragment.tablet.RoutingType

class GreetingListView(
    override val context: Context,
    private var localVoiceProto: PhoneProtos.TtsLanguageList?
) : PBXAddGreetingBasePresenter(context), TtsGreetingPresenter.Callback {

    var changeListener: Listener? = null
    private val container = LinearLayout(context)
    /**
     * The capacity of 5 matches the cap in addPresenter, and list order is display order.
     */
    private val presenters = ArrayList<TtsGreetingPresenter>(5)

    init {
        container.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        container.orientation = LinearLayout.VERTICAL
        registerPlayerListener()
    }

    val rootView: View
        get() {
            // The first read on an empty list adds one item, so the container is never handed out
            // empty; later reads return the same container.
            if (presenters.size == 0) {
                addPresenter()
            }
            return container
        }

    val presenterCount: Int
        get() = presenters.size

    /**
     * Base resources are released first, then each item presenter in list order.
     */
    override fun release() {
        super.release()
        for (presenter in presenters) {
            presenter.release()
        }
    }

    override fun onVoiceDownRequested(presenter: TtsGreetingPresenter) {
        val presenterIndex = presenters.indexOf(presenter)
        // The last item cannot move down, and an unknown presenter gives -1 and is ignored.
        // Example: with three items, moving index 1 swaps it with index 2, giving the order 0, 2,
        // 1.
        if (presenterIndex >= 0 && presenterIndex != presenters.size - 1) {
            // Swap with the following item, then rebuild the views in the new order
            val next = presenters[presenterIndex + 1]
            presenters[presenterIndex + 1] = presenters[presenterIndex]
            presenters[presenterIndex] = next
            // All views are removed and re-added so the container order matches presenters; an
            // item whose getRootView returns null gets no view but stays in the list.
            container.removeAllViews()
            for (item in presenters) {
                val itemView = item.getRootView() ?: continue
                val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                lp.setMargins(0, ActivityUtils.dip2px(context, 16.0f), 0, 0)
                container.addView(itemView, lp)
            }
            updateGreetingTexts(presenters.size)
        }
    }

    override fun onVoiceUpRequested(presenter: TtsGreetingPresenter) {
        val presenterIndex = presenters.indexOf(presenter)
        // Index 0 cannot move up, and -1 also fails this check.
        if (presenterIndex > 0) {
            // Swap with the preceding item, then rebuild the views in the new order
            val previous = presenters[presenterIndex - 1]
            presenters[presenterIndex - 1] = presenters[presenterIndex]
            presenters[presenterIndex] = previous
            container.removeAllViews()
            for (item in presenters) {
                val itemView = item.getRootView() ?: continue
                val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                lp.setMargins(0, ActivityUtils.dip2px(context, 16.0f), 0, 0)
                container.addView(itemView, lp)
            }
            updateGreetingTexts(presenters.size)
        }
    }

    override fun onVoiceDeleteRequested(presenter: TtsGreetingPresenter) {
        // onRemoved fires only when the presenter was actually in the list. Deleting the second of
        // three renumbers the rest as positions 1 and 2 of a total of 2.
        if (presenters.contains(presenter)) {
            presenters.remove(presenter)
            container.removeAllViews()
            for (item in presenters) {
                val itemView = item.getRootView() ?: continue
                val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                lp.setMargins(0, ActivityUtils.dip2px(context, 16.0f), 0, 0)
                container.addView(itemView, lp)
            }
            updateGreetingTexts(presenters.size)
            changeListener?.onRemoved()
        }
    }

    override fun onInputChanged() {
        // Explicitly uses the Callback interface's implementation, then notifies the listener of
        // the edit.
        super<TtsGreetingPresenter.Callback>.onInputChanged()
        changeListener?.onChanged()
    }

    fun addPresenter(): Boolean {
        // Returns false only at the cap of five. It returns true even when createView yields null;
        // then nothing is added, but the titles are still refreshed.
        if (presenters.size == 5) return false
        val presenter = TtsGreetingPresenter(context, localVoiceProto, this)
        val itemView = presenter.createView()
        if (itemView != null) {
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.setMargins(0, ActivityUtils.dip2px(context, 16.0f), 0, 0)
            container.addView(itemView, lp)
            presenters.add(presenter)
        }
        updateGreetingTexts(presenters.size)
        return true
    }

    /**
     * True for an empty list. This checks only for text input, while isAllConfigured asks each
     * item for a complete configuration.
     */
    fun isAllValid(): Boolean {
        for (presenter in presenters) {
            if (!presenter.hasTextInput()) return false
        }
        return true
    }

    fun isAllConfigured(): Boolean {
        for (presenter in presenters) {
            if (!presenter.isConfigComplete()) return false
        }
        return true
    }

    /**
     * True if any item reports a changed config. buildPlayUrl backs up each item's config as it
     * sends it.
     */
    fun hasAnyEnabled(): Boolean {
        for (presenter in presenters) {
            if (presenter.hasConfigChanged()) return true
        }
        return false
    }

    fun buildPlayUrl(): String {
        val paramBuilder = PhoneProtos.CmmCallHandlingRequestPlayUrlParam.newBuilder()
        // playType is set to 1 only when at least one item exists; otherwise it keeps the builder
        // default.
        if (presenters.size >= 1) {
            paramBuilder.playType = 1
        }
        for (presenter in presenters) {
            val dtoBuilder = PhoneProtos.CmmCallHandlingTtsDto.newBuilder()
            dtoBuilder.audioText = presenter.getTtsConfigValue().audioText
            dtoBuilder.language = presenter.getTtsConfigValue().languageCode
            dtoBuilder.voiceId = presenter.getTtsConfigValue().voiceId
            paramBuilder.addSingleTtsDtoList(dtoBuilder.build())
            presenter.backupConfig()
        }
        paramBuilder.promptFileId = ""
        // Falls back to kRoutingType_Null when unset. The ordinal is sent as an int, so the enum's
        // declaration order matters.
        val routingType = viewModel.routingType.value ?: RoutingType.kRoutingType_Null
        paramBuilder.routingType = routingType.ordinal
        val settingsApi = PbxServiceProvider.getCallHandlingSettingsApi()
        // When the settings API is null, reqId is null and its toString gives "null", which is
        // then stored and returned as the pending id.
        val reqId = settingsApi?.requestPlayUrl(paramBuilder.build().toByteArray())
        setPendingReqId(reqId.toString())
        return getPendingReqId()
    }

    fun show() {
        container.visibility = View.VISIBLE
    }

    fun addTtsLibrary(assetName: String, isFormMenu: Boolean) {
        val paramBuilder = PhoneProtos.CmmCallHandlingAddTtsLibraryParam.newBuilder()
        paramBuilder.name = assetName
        for (presenter in presenters) {
            val dtoBuilder = PhoneProtos.CmmCallHandlingTtsDto.newBuilder()
            dtoBuilder.audioText = presenter.getTtsConfigValue().audioText
            dtoBuilder.language = presenter.getTtsConfigValue().languageCode
            dtoBuilder.voiceId = presenter.getTtsConfigValue().voiceId
            paramBuilder.addSingleTtsDtoList(dtoBuilder.build())
        }
        val routingTypeValue = resolveRoutingOption(isFormMenu)
        // A category is added only when the resolved routing key maps to an id.
        val routingId = PhoneSettingBusyCallFragment.categoryByRoutingKey.get(routingTypeValue)
        if (routingId != null) {
            paramBuilder.addCategoryList(routingId)
        }
        val settingsApi = PbxServiceProvider.getCallHandlingSettingsApi()
        settingsApi?.addTtsLibrary(paramBuilder.build().toByteArray())
    }

    fun removeFromParent(root: ViewGroup?) {
        // Removes the container only when it is a direct child of root.
        if (root != null && root.indexOfChild(container) != -1) {
            root.removeView(container)
        }
    }

    fun setVoiceList(voiceProto: PhoneProtos.TtsLanguageList) {
        // Stored so that items added later by addPresenter also get this list.
        localVoiceProto = voiceProto
        for (presenter in presenters) {
            presenter.setTtsLanguageList(voiceProto)
        }
    }

    private fun updateGreetingTexts(size: Int) {
        for ((index, presenter) in presenters.withIndex()) {
            // Each title is formatted with the item's 1-based position and the total count.
            val greetingText = context.getString(R.string.zm_phone_sms_setting_add_greeting_text_to_play_961192, index + 1, size)
            presenter.setTitle(greetingText)
            // The play layout is shown only when more than one item exists.
            if (size > 1) {
                presenter.setPlayLayoutVisibility(View.VISIBLE)
            } else {
                presenter.setPlayLayoutVisibility(View.GONE)
            }
        }
    }

    /**
     * onChanged fires on any item input edit, and onRemoved fires after a successful delete.
     */
    interface Listener {
        fun onChanged()
        fun onRemoved()
    }
}
