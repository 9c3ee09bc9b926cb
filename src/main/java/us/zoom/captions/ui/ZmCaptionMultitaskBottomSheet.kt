/*
 * Shows live caption messages in a RecyclerView inside a multitask container, with a settings
 * child fragment layered over the list and a topbar whose buttons follow the caption UI state.
 * Messages come from the view model's LiveData through FunctionObserver and MessageListConsumer
 * into CaptionAdapter, which diffs them with CaptionDiffCallback. UI states come from the view
 * model's flow through UiStateCollector into updateUi. Topbar clicks come back through a
 * MultitaskTopbarCallback and drive the view model and the settings panel. onCreateView must run
 * before anything touches binding or mAdapter, and the topbar exists only between onGetTopbarView
 * and onDestroyView.
 */
package us.zoom.captions.ui

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.confapp.CmmUser
import com.belrozo.videobox.confapp.ConfAppProtos
import com.belrozo.videobox.view.AvatarView
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.launch
import us.zoom.captions.ZmCaptionServiceImpl
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.ktx.getSafeViewLifecycleOwner
import us.zoom.module.api.chat.INewMeetingChatHelper
import us.zoom.module.api.meeting.IZmMeetingService
import us.zoom.proguard.AppVersionHelper
import us.zoom.proguard.CaptionUiState
import us.zoom.proguard.FragmentTransactionScope
import us.zoom.proguard.LanguageHelper
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingContext
import us.zoom.proguard.MultitaskContainerCallback
import us.zoom.proguard.MultitaskContent
import us.zoom.proguard.MultitaskTopbarCallback
import us.zoom.proguard.MultitaskTopbarView
import us.zoom.proguard.ServiceLocator3
import us.zoom.proguard.StringUtils
import us.zoom.proguard.startSafeTransaction
import us.zoom.uicommon.fragment.ZMFragment
import us.zoom.uicommon.model.ZmMultitaskingContainerStateEnum
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmCaptionsDisplayFragmentBinding

class ZmCaptionMultitaskBottomSheet : ZMFragment(), MultitaskContent, SimpleActivity.ExtListener {
    /**
     * Set in onCreateView; reading it earlier throws, because it is lateinit. It is internal so
     * MessageListConsumer can scroll the list.
     */
    internal lateinit var binding: ZmCaptionsDisplayFragmentBinding
    /**
     * Given by the container through setCallback. onResume uses it to show the multitask container
     * and needHideMultitask uses it to hide it; while it is null both calls are skipped.
     */
    private var mIMultitaskingContentContainerCallback: MultitaskContainerCallback? = null
    /**
     * Rebuilt on every onGetTopbarView call and handed to the topbar there.
     */
    private var mIMultitaskingTopbarCallback: MultitaskTopbarCallback? = null

    /**
     * Created lazily in onGetTopbarView and cleared in onDestroyView; while it is null every
     * topbar visibility call in updateTopbarBtnVisibility does nothing.
     */
    private var mCaptionMultitaskTopbar: ZmImproveCaptionMultitaskTopbar? = null

    /**
     * Scoped to the host activity, so the instance outlives this fragment's view and is shared
     * with any fragment of that activity that asks for the same type. The factory comes from the
     * caption service's DI container.
     */
    internal val viewModel: ZmCaptionMultitaskViewModel? by activityViewModels<ZmCaptionMultitaskViewModel> {
        ZmCaptionServiceImpl.getInstance().captionDIContainer.viewModelFactory
    }

    /**
     * Created in onCreateView; internal so MessageListConsumer can submit lists to it.
     */
    internal lateinit var mAdapter: CaptionAdapter

    companion object {
        fun newInstance(): ZmCaptionMultitaskBottomSheet {
            return ZmCaptionMultitaskBottomSheet()
        }

        @JvmStatic
        fun showCaptionFragment(activity: FragmentActivity, i: Int) {
            showCaptionBottomSheetFragment2(activity, i)
        }

        @JvmStatic
        fun showCaptionBottomSheetFragment2(activity: FragmentActivity, contianerId: Int) {
            Logger2.i(
                "ZmCaptionMultitaskBottomSheet",
                "showCaptionBottomSheetFragment() called with: contianerId = $contianerId"
            )
            // The transaction body runs in the FragmentTransactionScope given by
            // startSafeTransaction.
            activity.startSafeTransaction {
                addSheetTransaction(
                    contianerId
                )
            }
        }

        private fun FragmentTransactionScope.addSheetTransaction(contianerId: Int) {
            // The bottom in/out pair is passed twice, so every animation slot this call takes gets
            // the same slide.
            setCustomAnimations(
                R.anim.zm_bottom_in,
                R.anim.zm_bottom_out,
                R.anim.zm_bottom_in,
                R.anim.zm_bottom_out
            )
            // This tag is the one hide() looks up with findFragmentByTag, so the two strings must
            // stay equal or hide() removes nothing.
            replace(
                contianerId,
                newInstance(),
                "ZmCaptionMultitaskBottomSheet"
            )
        }
    }


    private fun addSettingsFragmentInView() {
        // The container is made visible before the slide-in starts, so the animation is seen.
        binding.settingsFragmentContainer.visibility = View.VISIBLE
        val showAnimation = AnimationUtils.loadAnimation(context, R.anim.zm_slide_in_right_short)
        binding.settingsFragmentContainer.startAnimation(showAnimation)
    }

    override fun setCallback(callback: MultitaskContainerCallback?) {
        mIMultitaskingContentContainerCallback = callback
    }

    private fun refreshToolBar() {
        // The toolbar refresh is skipped when the chat helper service is not registered or the
        // fragment has no activity.
        val activity = activity
        val iNewMeetingChatHelper = ServiceLocator3.getInstance().getService(
            INewMeetingChatHelper::class.java
        )
        if (iNewMeetingChatHelper != null && activity != null) {
            iNewMeetingChatHelper.refreshToolBar(activity)
        }
    }

    internal fun updateUi(uiState: CaptionUiState?) {
        // A null state is ignored, for example when the view model is absent. The topbar is
        // updated first, then the container may be hidden. Callers are UiStateCollector, topbar
        // action 9 and onViewCreated.
        if (uiState == null) return
        updateTopbarBtnVisibility(uiState)
        needHideMultitask(uiState.shouldHideMultitask())
    }

    private fun removeSettingsFragmentInView() {
        val showAnimation = AnimationUtils.loadAnimation(context, R.anim.zm_slide_out_right_short)
        // The container is set to GONE only in onAnimationEnd; hiding it before the animation
        // would cut off the slide-out.
        showAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                binding.settingsFragmentContainer.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        binding.settingsFragmentContainer.startAnimation(showAnimation)
    }

    private fun addBottomSheetTopbarCallback() {
        // Actions 9, 10 and 11 are handled and any other value is ignored. After hiding, action 9
        // re-applies the view model's current uiState value at once through updateUi.
        mIMultitaskingTopbarCallback = object : MultitaskTopbarCallback {
            override fun onClick(action: Int) {
                Logger2.i("ZmCaptionMultitaskBottomSheet", "action from callback %s", action)
                when (action) {
                    9 -> {
                        viewModel?.hide()
                        refreshToolBar()
                        updateUi(viewModel?.uiState?.value)
                    }

                    10 -> {
                        // Action 10 opens the settings panel and records it in the view model;
                        // action 11 does the reverse.
                        addSettingsFragmentInView()
                        viewModel?.showSettings()
                    }

                    11 -> {
                        removeSettingsFragmentInView()
                        viewModel?.hideSettings()
                    }
                }
            }
        }
    }

    /**
     * Both soft keyboard callbacks are intentionally empty.
     */
    override fun onSofKeyboardOpen() {
    }

    override fun onSoftKeyboardClosed() {
    }

    private fun needHideMultitask(needHide: Boolean) {
        // Only a true flag acts. The container is asked to hide first, then the view model is
        // told.
        if (needHide) {
            mIMultitaskingContentContainerCallback?.hideMultitask()
            viewModel?.onMultitaskHidden()
        }
    }

    override fun notifyContainerStateChanged(containerState: ZmMultitaskingContainerStateEnum?) {
        // Only a move to HIDDEN closes settings; other states leave the settings flag as it is.
        if (containerState === ZmMultitaskingContainerStateEnum.HIDDEN) {
            viewModel?.hideSettings()
        }
    }

    private fun onGetTitle(): Int {
        val title = R.string.zm_btn_captions_378194
        viewModel
        return title
    }


    override fun onGetTopbarView(context: Context): MultitaskTopbarView? {
        // One topbar is kept per view life, but a fresh callback is built and attached on every
        // call.
        if (mCaptionMultitaskTopbar == null) {
            mCaptionMultitaskTopbar = ZmImproveCaptionMultitaskTopbar(context)
        }
        addBottomSheetTopbarCallback()
        mCaptionMultitaskTopbar?.setTopbarCallback(mIMultitaskingTopbarCallback)

        return mCaptionMultitaskTopbar
    }

    private fun hide() {
        Logger2.i("ZmCaptionMultitaskBottomSheet", "hide: ")
        AppVersionHelper.log("hide ")
        // The multitasking bottom sheet is closed through the meeting service only when the view
        // model reports multitask mode. The fragment is then removed by tag with the same slide
        // animations; if no fragment has that tag, nothing is removed.
        if (viewModel?.isMultitask() == true) {
            val iZmMeetingService =
                ServiceLocator3.getInstance().getService(IZmMeetingService::class.java)
            iZmMeetingService?.closeMultitaskingBottomSheet()
        }
        activity?.supportFragmentManager?.findFragmentByTag("ZmCaptionMultitaskBottomSheet")
            ?.let {
                activity?.startSafeTransaction({
                    this.setReorderingAllowed(true)
                    this.setCustomAnimations(
                        R.anim.zm_bottom_in, R.anim.zm_bottom_out,
                        R.anim.zm_bottom_in, R.anim.zm_bottom_out
                    )
                    this.remove(it)
                })
            }
    }

    override fun onBackPressed(): Boolean {
        // The back press is consumed only while the fragment is attached; otherwise it is left to
        // the caller.
        if (isAdded) {
            hide()
            return true
        }
        return false
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ZmCaptionsDisplayFragmentBinding.inflate(inflater, container, false)
        // onViewReady is called here and again each time the view lifecycle reaches STARTED in
        // onViewCreated.
        viewModel?.onViewReady()
        mAdapter = CaptionAdapter()
        binding.captionRecyclerView.adapter = mAdapter
        val layoutManager = LinearLayoutManager(context)
        binding.captionRecyclerView.layoutManager = layoutManager
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropped so that the next onGetTopbarView builds a new topbar with the then-current
        // context.
        mCaptionMultitaskTopbar = null
    }

    override fun onPause() {
        super.onPause()
    }

    fun updateTopbarBtnVisibility(uiState: CaptionUiState) {
        // With neither settings shown nor captions running, the list takes accessibility focus and
        // only the close and more buttons show. Otherwise the settings panel covers the list,
        // which is hidden from accessibility. In that case exactly one of title and captions
        // button shows: with isCaptionsEnabled true, the title shows and the captions button is
        // hidden.
        if (!uiState.isSettingsShown && !uiState.isCaptionsRunning) {
            binding.captionRecyclerView.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
            binding.settingsFragmentContainer.visibility = View.INVISIBLE
            mCaptionMultitaskTopbar?.setSettingsButtonVisible(false)
            mCaptionMultitaskTopbar?.setCloseButtonVisible(true)
            mCaptionMultitaskTopbar?.setTitleVisible(false)
            mCaptionMultitaskTopbar?.setCaptionsButtonVisible(false)
            mCaptionMultitaskTopbar?.setMoreButtonVisible(true)
        } else {
            mCaptionMultitaskTopbar?.setSettingsButtonVisible(true)
            mCaptionMultitaskTopbar?.setCloseButtonVisible(false)
            mCaptionMultitaskTopbar?.setTitleVisible(uiState.isCaptionsEnabled)
            mCaptionMultitaskTopbar?.setCaptionsButtonVisible(!uiState.isCaptionsEnabled)
            mCaptionMultitaskTopbar?.setMoreButtonVisible(false)
            binding.settingsFragmentContainer.visibility = View.VISIBLE
            binding.captionRecyclerView.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
    }

    override fun onResume() {
        super.onResume()
        // The multitask container is shown and the list jumps to its last row each time the
        // fragment resumes.
        mIMultitaskingContentContainerCallback?.showMultitask()
        binding.captionRecyclerView.scrollToPosition(mAdapter.itemCount - 1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All wiring is skipped when the fragment has no activity.
        if (activity != null) {
            Logger2.i(
                "ZmCaptionMultitaskBottomSheet",
                "onViewCreated: viewModel=" + viewModel
            )
            // The settings fragment is placed in its container through the child fragment manager
            // and added to the back stack. commitAllowingStateLoss lets the commit go ahead even
            // after state has been saved.
            val fragmentManager = childFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.addToBackStack("ZmCaptionsSettingFragment")
            fragmentTransaction.replace(
                binding.settingsFragmentContainer.id,
                ZmCaptionsSettingFragment()
            )
            fragmentTransaction.commitAllowingStateLoss()
            binding.captionRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                    layoutManager?.let {
                        val lastVisibleItemPosition = it.findLastVisibleItemPosition()
                        // Auto-scroll stays on while the last visible row is within 3 of the end.
                        // With 20 items, a last visible index of 17 gives 3 and so true; an index
                        // of 16 gives 4 and so false.
                        val isUserAtBottom =
                            it.itemCount - lastVisibleItemPosition <= 3
                        viewModel?.setAutoScroll(isUserAtBottom)
                    }
                }
            })

            // When captions are enabled and settings are not yet shown, the settings panel opens
            // at once. updateUi then uses this snapshot, which was read before showSettings.
            var containerState = viewModel?.uiState?.value

            if (containerState?.isCaptionsEnabled == true && !containerState.isSettingsShown) {
                addSettingsFragmentInView()
                viewModel?.showSettings()
            }

            updateUi(containerState)

            val state = Lifecycle.State.STARTED
            // The block runs each time the view lifecycle reaches STARTED and is cancelled when it
            // drops below. collect suspends for as long as the flow runs, so the LiveData observer
            // must be registered before it. Nothing is launched when getSafeViewLifecycleOwner
            // returns null.
            getSafeViewLifecycleOwner(this)?.lifecycleScope?.launch {
                viewLifecycleOwner.repeatOnLifecycle(state) {
                    viewModel?.onViewReady()
                    // 观察消息列表
                    viewModel?.captionMessages?.observe(
                        viewLifecycleOwner,
                        FunctionObserver(MessageListConsumer(this@ZmCaptionMultitaskBottomSheet))
                    )

                    viewModel?.uiState?.let { uiState ->
                        uiState.collect(UiStateCollector(this@ZmCaptionMultitaskBottomSheet))
                    }
                }
            }
        }
    }

    class CaptionAdapter : RecyclerView.Adapter<CaptionAdapter.CaptionViewHolder>() {
        /**
         * The adapter keeps its own copy of the list, so later changes to a submitted list do not
         * reach the rows until the next submit.
         */
        private val messages = ArrayList<ConfAppProtos.CCMessage>()

        fun submitMessages(data: ArrayList<ConfAppProtos.CCMessage>) {
            // The diff is computed before clear(), because CaptionDiffCallback holds this same
            // list as its old list; clearing first would make every row look inserted.
            val result = DiffUtil.calculateDiff(CaptionDiffCallback(messages, data))
            messages.clear()
            messages.addAll(data)
            result.dispatchUpdatesTo(this)
        }

        override fun getItemCount(): Int {
            return messages.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CaptionViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.zm_captions_display_item, parent, false)
            return CaptionViewHolder(view)
        }

        override fun onBindViewHolder(holder: CaptionViewHolder, position: Int, payloads: MutableList<Any>) {
            // An empty payload list means a full bind. Each true Boolean payload, which
            // CaptionDiffCallback always gives, also triggers a full rebind, and any other payload
            // is ignored.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position)
                return
            }
            for (payload in payloads) {
                if (payload is Boolean && payload == true) {
                    onBindViewHolder(holder, position)
                }
            }
        }

        private fun bindAvatar(avatarView: AvatarView, ccMessage: ConfAppProtos.CCMessage, isSameUser: Boolean) {
            // A repeated speaker or a user who is not found hides the avatar.
            if (isSameUser) {
                avatarView.visibility = View.GONE
                return
            }
            val userById: CmmUser? =
                MeetingContext.getInstance().getDefaultConfInst().getUserById(ccMessage.speakerId)
            if (userById != null) {
                avatarView.show(
                    AvatarView.ParamsBuilder(0, true)
                        .setName(userById.screenName, userById.userZoomID)
                        .setLocalPath(userById.localPicPath)
                )
            } else {
                avatarView.visibility = View.GONE
            }
        }

        // Consecutive messages of one speaker share the avatar; SZR speakers also need a message check.
        private fun isSameSpeaker(lastMessage: ConfAppProtos.CCMessage, newMessage: ConfAppProtos.CCMessage): Boolean {
            // Different speaker ids return false with no SDK call. With equal ids, a non-SZR
            // speaker returns true; an SZR speaker returns true only if the captions API confirms
            // the two message ids belong to the same speaker.
            if (lastMessage.speakerId == newMessage.speakerId) {
                if (isSZRSpeaker(newMessage)) {
                    if (!isSameSpeakerMessage(lastMessage.id, newMessage.id)) {
                        return false
                    }
                }
                return true
            }
            return false
        }

        private fun isSZRSpeaker(ccMessage: ConfAppProtos.CCMessage): Boolean {
            // A speaker id with no user in the current conference instance counts as not SZR.
            val userById: CmmUser? =
                MeetingContext.getInstance().getCurrentConfInst().getUserById(ccMessage.speakerId)
            if (userById != null) {
                return userById.isSZRUser()
            }
            return false
        }

        private fun isSameSpeakerMessage(msgId1: String, msgId2: String): Boolean {
            val sdkMgr = ZmMeetingSDKMgr
            val captionsApi = sdkMgr.getMeetingSDK().getCaptionsModule().getCaptionsApi()
            // The captions API is given the conference object handle for the default conference
            // instance's type, together with both message ids.
            val confinstType = MeetingContext.getInstance().getDefaultConfInst().confinstType
            return captionsApi.isSameSpeaker(
                sdkMgr.getMeetingSDK().getConfApi().getConfObjectHandle(confinstType, 65535),
                msgId1,
                msgId2
            )
        }

        override fun onBindViewHolder(holder: CaptionViewHolder, position: Int) {
            val message = messages[position]
            val view = holder.avatarView
            var isSameUser = false
            // Visibility and text color are reset on every bind, because a recycled holder may
            // carry the hidden avatar or highlight of an earlier row.
            view.visibility = View.VISIBLE
            holder.messageView.setTextColor(Color.parseColor("#F7F9FA"))
            val language = message.language
            // A layout direction of 0 gives left-aligned LTR text; any other value gives
            // right-aligned RTL text.
            if (LanguageHelper.getLayoutDirection(language) == 0) {
                holder.messageView.textDirection = View.TEXT_DIRECTION_LTR
                holder.messageView.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
            } else {
                holder.messageView.textDirection = View.TEXT_DIRECTION_RTL
                holder.messageView.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
            }
            val userById: CmmUser? =
                MeetingContext.getInstance().getCurrentConfInst().getUserById(message.speakerId)
            // Row 0 has no predecessor, so it is never merged with a previous speaker.
            if (position >= 1) {
                isSameUser = isSameSpeaker(messages[position - 1], message)
            }
            bindAvatar(holder.avatarView, message, isSameUser)
            // Messages whose language matches the current language get the highlight color instead
            // of the default.
            if (language.toInt() == LanguageHelper.getCurrentLanguage()) {
                holder.messageView.setTextColor(Color.parseColor("#FFDE95"))
            }
            holder.messageView.text = StringUtils.safeString(message.content)
            // The description flag follows !isSameUser rather than the avatar's final visibility,
            // so a row whose speaker is not found still gets a description.
            holder.updateContentDescription(
                !isSameUser,
                userById?.screenName,
                StringUtils.safeString(message.content)
            )
        }

        class CaptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * Both views are looked up once per holder and reused across binds.
             */
            var avatarView: AvatarView = view.findViewById(R.id.avatarView)
            var messageView: TextView = view.findViewById(R.id.txtMessage)

            fun updateContentDescription(isAvatarDisplayed: Boolean, screenName: String?, content: String) {
                // The description is set only on rows that show an avatar; other rows have it
                // cleared. If the screen name is unknown, it falls back to the content alone.
                if (isAvatarDisplayed) {
                    if (screenName != null) {
                        itemView.contentDescription = itemView.context.getString(
                            R.string.zm_acc_captions_holder_with_name_877437,
                            screenName,
                            content
                        )
                        return
                    }
                    itemView.contentDescription = content
                } else {
                    itemView.contentDescription = null
                }
            }
        }
    }

    class CaptionDiffCallback(
        private val oldList: ArrayList<ConfAppProtos.CCMessage>,
        private val newList: ArrayList<ConfAppProtos.CCMessage>
    ) : DiffUtil.Callback() {
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].content == newList[newItemPosition].content
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            // The payload is always true, whatever changed, and it is what the payload overload of
            // onBindViewHolder checks for.
            return true
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun getOldListSize(): Int {
            return oldList.size
        }
    }
}
