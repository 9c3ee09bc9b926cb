/*
 * Drives a stack of secondary pages shown over the team chat view. observeViewModel routes
 * view-model events to handlers, which push, pop, replace or clear fragments in the parent
 * fragment's child FragmentManager. Two stacks are kept in step: the SubpageData stack returned by
 * chatViewModel.y() and the fragment back stack, whose entries are tagged and named with each
 * entry's name and whose ids are stored in position. Pushing onto an empty stack shows the
 * secondary container, and emptying the stack in onBack or backToMainPage shows the main chat
 * container again. After each push, pop or clear, the optional listener gets the action and the
 * resulting stack size.
 */
package us.zoom.zimmsg.teamchat

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import us.zoom.android.navigation.NavigationViewModel
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.proguard.NavBarUnselectedListener
import us.zoom.proguard.Event
import us.zoom.proguard.ListFragmentCallbacks
import us.zoom.proguard.Logger2
import us.zoom.proguard.TeamChatViewModel
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmImTeamChatBinding
import us.zoom.zimmsg.teamchat.pager.SubpageData

/**
 * Keeps no stack of its own. All page state lives in chatViewModel and the child fragment manager,
 * which the handlers below read and change.
 */
class SecondaryPageController(
    val activity: ZMActivity,
    val parentFragment: Fragment,
    val binding: ZmImTeamChatBinding,
    private val chatViewModel: TeamChatViewModel,
    private val navigationViewModel: NavigationViewModel
) {

    companion object {

        private const val TAG = "SecondaryPageController"
    }

    /**
     * Reported to the listener: PUSH from pushPage and enterSecondaryPage, POP from onBack, and
     * CLEAR from backToMainPage.
     */
    enum class StackAction {
        PUSH,
        POP,
        CLEAR
    }

    /**
     * Finds the top page's fragment through its tag, which equals the top entry's name because
     * pages are added with that tag. An empty stack does nothing, and a fragment that is not a
     * ListFragmentCallbacks is ignored. A fragment that is not both resumed and visible is only
     * logged.
     */
    private fun scrollToTopOfSecondaryPage() {
        val subpageDataStack = chatViewModel.y()
        if (subpageDataStack.isEmpty()) return

        val curFragment = parentFragment.childFragmentManager.findFragmentByTag(subpageDataStack.peek().name)
        if (curFragment != null && curFragment is ListFragmentCallbacks) {
            if (curFragment.isResumed && curFragment.isVisible) {
                (curFragment as ListFragmentCallbacks).notifyScrollToTheTop()
            } else {
                Logger2.e(TAG, "[scrollSecondaryPageScroll] cur frag is invisible.")
            }

        }
    }

    /**
     * Reads the top entry without popping it, and returns null when no secondary page is on the
     * stack.
     */
    fun getCurPageName(): String? {
        val subpageDataStack = chatViewModel.y()
        if (subpageDataStack.isEmpty()) return null

        return subpageDataStack.peek().name
    }

    /**
     * Must be called once the parent fragment's view exists, because viewLifecycleOwner throws
     * before that. The observers stop receiving values when that view is destroyed.
     */
    fun observeViewModel() {
        chatViewModel.p().observe(
            parentFragment.viewLifecycleOwner,
            FunctionObserverAdapter<Event<SubpageData>> { enterSecondaryPage(it.a()) })
        chatViewModel.q().observe(
            parentFragment.viewLifecycleOwner,
            FunctionObserverAdapter<Event<SubpageData>> { onBack(it.a()) })
        chatViewModel.r().observe(
            parentFragment.viewLifecycleOwner,
            FunctionObserverAdapter<Event<SubpageData>> { pushPage(it.a()) })
        chatViewModel.f().observe(
            parentFragment.viewLifecycleOwner,
            FunctionObserverAdapter<Event<Boolean>> { backToMainPage(it.a()) })
        chatViewModel.o().observe(
            parentFragment.viewLifecycleOwner,
            FunctionObserverAdapter<Boolean> { scrollToTopOfSecondaryPage() })
        chatViewModel.k().observe(
            parentFragment.viewLifecycleOwner,
            FunctionObserverAdapter<String?> { notifyNavBarUnselected(it!!)})
    }

    fun setOnStackActionListener(l: OnStackActionListener?) {
        this.listener = l
    }

    /**
     * back from pushed page.
     */
    private fun onBack(fragmentData: SubpageData?) {
        // A null argument is only logged, and the pop still goes ahead using the top entry and the
        // back stack instead.
        if (fragmentData == null) Logger2.a(TAG, "[onBack] fragment data is null.")
        var isBackSucc = false
        val subpageDataStack = chatViewModel.y()
        if (subpageDataStack.isEmpty()) {
            Logger2.b(TAG, "subpageDataStack is empty but expected to back.")
            return
        }
        // Exactly one view-model entry is removed per call, before any fragment change, whatever
        // fragmentData names.
        val curData = subpageDataStack.pop()

        // position holds the id returned by commit() at push time. If the back stack is empty,
        // curId and curName keep the popped entry's values. For entries with ids 4, 9 and 12, the
        // loop leaves curId at 12.
        var curId = curData.position
        var curName: String? = curData.name
        val childFragManager = parentFragment.childFragmentManager
        // Ends up with the id and name of the topmost back stack entry, if any.
        for (index in 0 until childFragManager.backStackEntryCount) {
            val entry = childFragManager.getBackStackEntryAt(index)
            curId = entry.id
            curName = entry.name
        }
        if (fragmentData != null) {
            // Flag 0 keeps the named entry: for back stack A, B, C and name B, only C is popped
            // and B stays on top. The call returns false when nothing was popped.
            isBackSucc = childFragManager.popBackStackImmediate(fragmentData.name, 0)
            Logger2.e(TAG, "[onBack] popBackStackImmediate result=$isBackSucc")
        } else if (curId > -1) {
            isBackSucc = childFragManager.popBackStackImmediate(curId, 0)
            Logger2.e(TAG, "[onBack] popBackStackImmediate id[$curId] result=$isBackSucc")
        }
        // Each fallback runs only when the previous attempt returned false. The final
        // popBackStackImmediate() drops the top entry, and its result is not checked.
        if (!isBackSucc) {
            isBackSucc = childFragManager.popBackStackImmediate(curName, 0)
            Logger2.e(TAG, "[onBack] popBackStackImmediate name[$curName] result=$isBackSucc")
        }
        if (!isBackSucc) {
            childFragManager.popBackStackImmediate()
        }

        // Visibility follows the view-model stack, not the fragment back stack, so the main view
        // returns only when the last SubpageData entry has been popped.
        if (subpageDataStack.isEmpty()) {
            setSecondaryPageVisible(false)
        }
        // The count is taken after the pop, so a stack of 3 reports 2.
        listener?.onStackAction(StackAction.POP, subpageDataStack.size)
    }

    /**
     * Enter a new page from the current page.
     * We can use this function to push a new fragment onto the secondary page stack.
     */
    private fun pushPage(fragmentData: SubpageData?) {
        // A null argument is logged and ignored, with no fragment change and no listener call.
        if (fragmentData == null) {
            Logger2.a(TAG, "[onPushPageData] fragment data is null.")
            return
        }
        val subpageDataStack = chatViewModel.y()
        // The stack is checked before the push, so the container is switched only for the first
        // page.
        if (subpageDataStack.isEmpty()) {
            setSecondaryPageVisible(true)
        }
        val fragManager = parentFragment.childFragmentManager
        val withST = fragManager.beginTransaction()
        // With addToBackStack, commit() returns the back stack entry id that onBack later reads
        // from position. The commit is asynchronous, so the fragment is not yet attached when this
        // returns.
        fragmentData.position = withST.addToBackStack(fragmentData.name)
            .replace(
                this.binding.secondaryPageContainer.id,
                fragmentData.createFragment(),
                fragmentData.name

            ).setReorderingAllowed(
                true
            ).setCustomAnimations(
                R.anim.zm_slide_in_right,
                R.anim.zm_fade_out,
                R.anim.zm_fade_in,
                R.anim.zm_slide_out_right
            ).commit()
        // The stacked entry is a separate SubpageData object that carries the same back stack id
        // and arguments as the one received.
        val data = fragmentData.copy()
        data.position = fragmentData.position
        data.arguments = fragmentData.arguments
        subpageDataStack.push(data)

        // The count includes the new page, so pushing onto a stack of 1 reports 2.
        listener?.onStackAction(StackAction.PUSH, subpageDataStack.size)
    }

    /**
     * Enter a new page from other screens, like current main page.
     * We will clear the entire stack and push new page.
     */
    private fun enterSecondaryPage(fragmentData: SubpageData?) {
        // A null argument is logged and ignored, leaving both stacks untouched.
        if (fragmentData == null) {
            Logger2.a(TAG, "[enterSecondaryPage] fragment data is null.")
            return
        }
        val subpageDataStack = chatViewModel.y()
        // The view-model stack is cleared, and entries already on the child back stack are popped
        // in the same pass as the commit below, so the back stack never reads empty in between.
        if (subpageDataStack.isNotEmpty()) {
            subpageDataStack.clear()
        }
        val childFragManager = parentFragment.childFragmentManager
        if (childFragManager.backStackEntryCount > 0) {
            childFragManager.popBackStack(
                childFragManager.getBackStackEntryAt(0).id,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }
        // This is called even when the secondary page is already showing, so the view-model calls
        // in setSecondaryPageVisible run again.
        setSecondaryPageVisible(true)
        val fragManager = parentFragment.childFragmentManager
        val withST = fragManager.beginTransaction()
        fragmentData.position = withST.addToBackStack(fragmentData.name)
            .replace(
                this.binding.secondaryPageContainer.id,
                fragmentData.createFragment(),
                fragmentData.name

            ).setReorderingAllowed(
                true
            ).setCustomAnimations(
                R.anim.zm_slide_in_right,
                R.anim.zm_fade_out,
                R.anim.zm_fade_in,
                R.anim.zm_slide_out_right
            ).commit()

        val data = fragmentData.copy()
        data.position = fragmentData.position
        data.arguments = fragmentData.arguments
        subpageDataStack.push(data)

        // After the clear and push, the reported size is 1.
        listener?.onStackAction(StackAction.PUSH, subpageDataStack.size)
    }

    /**
     * clear the entire stack and back to main page.
     */
    private fun backToMainPage(toHomeTab: Boolean?) {
        // The post runs before the toHomeTab check, so d("All") is queued on the UI thread for
        // every emission, including null and false. It runs after this method returns.
        binding.root.post {
            chatViewModel.d("All")
        }
        if (toHomeTab != true) {
            return
        }
        val subpageDataStack = chatViewModel.y()
        // With an empty stack, only the main view is restored. No fragment work is done and the
        // listener is not called.
        if (subpageDataStack.isEmpty()) {
            setSecondaryPageVisible(false)
            return
        }
        val fragManager = parentFragment.childFragmentManager
        // The child back stack is popped first; any pages still present are removed in one
        // transaction that is not added to the back stack, and tags missing from the manager are
        // only logged.
        if (fragManager.backStackEntryCount > 0) {
            // Unlike the queued pop in enterSecondaryPage, this pop runs at once. Being inclusive
            // from entry 0, it pops every back stack entry.
            fragManager.popBackStackImmediate(
                fragManager.getBackStackEntryAt(0).id,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }
        val transation = fragManager.beginTransaction()
        // Drains the whole view-model stack, looking up each entry's fragment by its tag.
        while (subpageDataStack.isNotEmpty()) {
            val data = subpageDataStack.pop()
            val name = data.name

            val curFragment = fragManager.findFragmentByTag(name)
            if (curFragment != null) {
                transation.remove(curFragment).setCustomAnimations(
                    R.anim.zm_slide_in_right, R.anim.zm_fade_out,
                    R.anim.zm_fade_in, R.anim.zm_slide_out_right
                )
                Logger2.e(TAG, "[backToMainPage] remove fragment whose name is [$name].")
            } else {
                Logger2.e(TAG, "[backToMainPage] fragment whose name is [$name] is null.")
            }
        }
        // One commit removes all fragments that were found. Because it is not added to the back
        // stack, pressing back cannot bring them back.
        transation.commit()
        setSecondaryPageVisible(false)

        // CLEAR always reports 0, because the loop above empties the stack.
        listener?.onStackAction(StackAction.CLEAR, 0)
    }

    /**
     * Switch between the main ChatView and SecondaryPage.
     * [bShown] Whether secondary page is shown. If it is true, we hide the main ChatView and show the SecondaryPage.
     */
    private fun setSecondaryPageVisible(bShown: Boolean) {
        // The two containers are toggled in opposite directions, so one is VISIBLE and the other
        // GONE. The branch between J/L and W/Y follows ZmDeviceUtils.isTabletNew().
        if (bShown) {
            binding.secondaryPageContainer.visibility = View.VISIBLE
            binding.teamChatContainer.visibility = View.GONE
            chatViewModel.I()
            if (ZmDeviceUtils.isTabletNew()) {
                chatViewModel.J()
            } else {
                chatViewModel.L()
            }
        } else {
            if (ZmDeviceUtils.isTabletNew()) {
                chatViewModel.W()
            } else {
                chatViewModel.Y()
            }

            binding.teamChatContainer.visibility = View.VISIBLE
            binding.secondaryPageContainer.visibility = View.GONE
            chatViewModel.V()
        }
    }

    /**
     * Uses the same top-of-stack tag lookup as scrollToTopOfSecondaryPage and passes navTag on.
     * Nothing happens when the stack is empty or the fragment is not a NavBarUnselectedListener.
     */
    private fun notifyNavBarUnselected(navTag: String) {
        val subpageDataStack = chatViewModel.y()
        if (subpageDataStack.isEmpty()) return

        val curFragment = parentFragment.childFragmentManager.findFragmentByTag(subpageDataStack.peek().name)
        if (curFragment != null && curFragment is NavBarUnselectedListener) {
            if (curFragment.isResumed && curFragment.isVisible) {
                (curFragment as NavBarUnselectedListener).onUnSelectedForNavBar(navTag)
            } else {
                Logger2.e(TAG, "[scrollSecondaryPageScroll] cur frag is invisible.")
            }

        }
    }

    /**
     * stackElementNum is the view-model stack size after the action has been applied.
     */
    interface OnStackActionListener {
        fun onStackAction(actionType: StackAction, stackElementNum: Int)
    }

    /**
     * The setter is private, so the listener is changed only through setOnStackActionListener. A
     * null listener turns the callbacks off.
     */
    var listener: OnStackActionListener? = null
        private set
}
