/*
 * Drives a dial-pad contact list that shows either an initial list, made of a call's original
 * callee plus recently dialed contacts, or search results gathered while the user types.
 * initWithParam turns the initial list on, and resolveOriginalCallee and refreshInitialBuddies
 * build it. Two listeners registered in onAttachedToWindow rebuild that list when recent contacts
 * arrive or the tracked call changes. applyFilter switches to search mode by clearing
 * mCanShowInitData, after which setData and the listener refreshes leave the adapter alone until
 * initWithParam runs again. collectSearchResults checks every candidate JID other than the user's
 * own before adding it, and adjustListHeight sizes the view to its content.
 */
package us.zoom.zphone.zpbx.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.belrozo.videobox.ptapp.PTAppProtos
import java.lang.ref.WeakReference
import us.zoom.business.buddy.IBuddyExtendInfo
import us.zoom.module.api.IMainService
import us.zoom.proguard.ActivityUtils
import us.zoom.proguard.BuddyGroupUIHolder
import us.zoom.proguard.CollectionUtils
import us.zoom.proguard.FeatureFlags
import us.zoom.proguard.Logger2
import us.zoom.proguard.ServiceLocator3
import us.zoom.proguard.StringUtils
import us.zoom.videomeetings.R
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zmsg.model.ZmBuddyMetaInfo
import us.zoom.zmsg.ptapp.callback.ZoomMessengerBuddyGroupUI
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy
import us.zoom.zmsg.ptapp.mm.ContactCloudSIP
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger
import us.zoom.zphone.ZMPhoneSearchHelper
import us.zoom.zphone.server.CmmSIPCallManager
import us.zoom.zphone.server.IModuleBase
import us.zoom.zphone.zpbx.server.CallPathInfo
import us.zoom.zphone.zpbx.server.CallPathNode
import us.zoom.zphone.zpbx.server.IPBXCallServiceListenerUI

class PbxDialKeyBoardSearchListView : PBXDirectorySearchListView {

   companion object {
      const val TAG = "PbxDialKeyBoardSearchListView"
   }

   /**
    * Read from the layout attribute in readAttributes and passed to the adapter in initAttributes;
    * setting it later does not reach the adapter from this class.
    */
   var needRemoveAvatarAndActionIcon = false

   /**
    * Stored by setQuickSearchDisabled; it takes effect only when setData or collectSearchResults
    * next calls setQuickSearchEnabled.
    */
   private var quickSearchDisabled = false

   /**
    * Applied to the list view only in initAttributes, so setEnableVerticalScrollbar after that
    * just records the value.
    */
   private var enableVerticalScrollbar = false

   /**
    * Both listeners are held only weakly here; onDetachedFromWindow unregisters whatever object
    * the reference still returns.
    */
   private var buddyGroupCallbackRef: WeakReference<ZoomMessengerBuddyGroupUI.ZoomMessengerBuddyGroupUICallback>? = null

   private var callListenerRef: WeakReference<IPBXCallServiceListenerUI.SimpleCallServiceListener>? = null

   /**
    * Set by resolveOriginalCallee and placed first in mInitBuddyList, so it survives deduplication
    * against a recent contact with the same JID. It stays unchanged when resolution returns early.
    */
   var mOriginalCalleeBuddy: ZmBuddyMetaInfo? = null

   /**
    * True between initWithParam and the next applyFilter; it gates setData and the listener-driven
    * refreshes of the initial list.
    */
   var mCanShowInitData = false

   /**
    * Set by initWithParam; it supplies the filter type for refreshInitialBuddies and the call id
    * matched in onCallInfoUpdated.
    */
   var mInitDataParam: InitDataParam? = null

   /**
    * Cleared and rebuilt on each refreshInitialBuddies call.
    */
   var mInitBuddyList = PBXDirectorySearchListView.BuddyList()

   /**
    * Filled by the recent-dial-contacts callback and replaced only when a non-empty contact list
    * arrives.
    */
   var mRecentlyBuddyList = PBXDirectorySearchListView.BuddyList()

   class InitDataParam {

      // Filter type applied by refreshInitialBuddies; applyFilter turns a filter type of 5 into 1
      // once a filter is applied.
      var filterType: Int = 5

      var callId: String? = null

   }

   constructor(context: Context) : super(context)

   constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

   constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

   /**
    * Reads the custom attributes only when both context and attrs are present, then applies the
    * icon and scrollbar flags; with null attrs the flags keep their current values.
    */
   override fun initAttributes(context: Context?, attrs: AttributeSet?) {
      super.initAttributes(context, attrs)
      if (context != null && attrs != null) {
         readAttributes(context, attrs)
      }
      mAdapter?.setRemoveAvatarAndActionIcon(needRemoveAvatarAndActionIcon)
      mQuickSearchListView?.also {
         if (null != it.listView) {
            mQuickSearchListView.listView.isVerticalScrollBarEnabled = enableVerticalScrollbar
         }
      }
   }

   private fun readAttributes(context: Context, attrs: AttributeSet) {
      try {
         val array = context.obtainStyledAttributes(attrs, R.styleable.PbxDialKeyBoardSearchListView)
         // The typed array is recycled in the finally block whether or not a read throws.
         try {
            enableVerticalScrollbar = array.getBoolean(R.styleable.PbxDialKeyBoardSearchListView_enableVerticalScrollBar, false)
            quickSearchDisabled = array.getBoolean(R.styleable.PbxDialKeyBoardSearchListView_quickSearchDisabled, false)
            needRemoveAvatarAndActionIcon = array.getBoolean(R.styleable.PbxDialKeyBoardSearchListView_needRemoveAvatarAndActionIcon, false)
            Logger2.info(TAG, "enableVerticalScrollBar: $enableVerticalScrollbar")
         } finally {
            array.recycle()
         }
      } catch (e: Exception) {
         Logger2.error(TAG, "Error reading custom attributes: ${e.message}", e)
         // Any failure, including one from obtainStyledAttributes, resets all three flags to false
         // instead of keeping partly read values.
         enableVerticalScrollbar = false
         quickSearchDisabled = false
         needRemoveAvatarAndActionIcon = false
      }
   }

   /**
    * Builds mOriginalCalleeBuddy by walking from the call item to its call path, the current node
    * and that node's entity. Any missing step (unknown call id, zero handle, null entity) returns
    * early and leaves the previous mOriginalCalleeBuddy untouched.
    */
   fun resolveOriginalCallee(callId: String) {
      val buddyInfo = ZmBuddyMetaInfo(ZimMsgModule.getInstance())
      val callInfo = CmmSIPCallManager.getInstance().getCallItemByCallId(callId) ?: return
      buddyInfo.dialContactType = ZmBuddyMetaInfo.DialContactType.ORIGINAL_CALLEE
      val callPathInfoHandler = callInfo.getCallPathInfoHandle()
      // A zero handle means there is no call path, so no CallPathInfo is created for it.
      if (0L == callPathInfoHandler) {
         return
      }
      val callPathInfo = CallPathInfo(callPathInfoHandler)
      val callPathNodeHandler = callPathInfo.getCurrentNodeHandle()
      if (0L == callPathNodeHandler) {
         return
      }
      val callPathNode = CallPathNode(callPathNodeHandler)
      val calleeQueueNode = callPathNode.getEntityProto() ?: return
      buddyInfo.screenName = calleeQueueNode.name
      var calleeJid: String? = calleeQueueNode.jid
      // When the entity has no JID but has a user id, the JID is looked up through IMainService;
      // it stays null if that service is not available.
      if (StringUtils.isEmptyOrNull(calleeJid) && !StringUtils.isEmptyOrNull(calleeQueueNode.userId)) {
         val careazyModule = ServiceLocator3.getInstance().getService(IMainService::class.java)
         calleeJid = careazyModule?.getJidByZoomUserId(calleeQueueNode.userId)
      }
      // A match by JID or number supplies the JID, display name and phone number; otherwise the
      // entity's own data is used.
      val fakeBd = ZMPhoneSearchHelper.getInstance().searchBuddyByJidOrNumber(calleeJid, calleeQueueNode.number)
      if (null != fakeBd) {
         buddyInfo.jid = fakeBd.jid
         buddyInfo.screenName = fakeBd.screenName
         ZimMsgModule.getInstance().initBuddyExtendInfo(buddyInfo)
         val buddyExtendInfo = buddyInfo.buddyExtendInfo
         buddyExtendInfo?.buddyPhoneNumber = fakeBd.buddyExtendInfo?.buddyPhoneNumber
         buddyInfo.dialContactType = ZmBuddyMetaInfo.DialContactType.ORIGINAL_CALLEE
      } else {
         // Fallback example: an entity with no JID, no user id and number "1001" gives jid "1001"
         // and phone number "1001", and keeps the entity name as the screen name.
         buddyInfo.jid = calleeJid
         if (StringUtils.isEmptyOrNull(buddyInfo.jid)) {
            buddyInfo.jid = calleeQueueNode.number
         }
         ZimMsgModule.getInstance().initBuddyExtendInfo(buddyInfo)
         val buddyExtendInfo = buddyInfo.buddyExtendInfo
         buddyExtendInfo?.buddyPhoneNumber = calleeQueueNode.number
      }
      mOriginalCalleeBuddy = buddyInfo
   }

   override fun onAttachedToWindow() {
      super.onAttachedToWindow()
      // Step 1: Register callback for recent contacts
      val buddyGroupCallback = object : ZoomMessengerBuddyGroupUI.ZoomMessengerBuddyGroupUICallback() {
         // Runs for every recent-dial-contacts response, including those requested by
         // resetSipCall; any non-null list is cached in CmmSIPCallManager, even an empty one.
         override fun Notify_RequestRecentDialContactsDone(contactList: PTAppProtos.UCSDialContactListProto?, reqId: String?, result: Boolean) {
            super.Notify_RequestRecentDialContactsDone(contactList, reqId, result)
            contactList?.let { list ->
               CmmSIPCallManager.getInstance().cacheRecentDialContacts(list)
               // An empty response keeps the previous recent entries, while a non-empty one
               // replaces them all.
               if (list.contactListList.isNotEmpty()) {
                  mRecentlyBuddyList.clear()
                  list.contactListList.forEach { contact ->
                     val buddyInfo = ZmBuddyMetaInfo(ZimMsgModule.getInstance())
                     buddyInfo.dialContactType = ZmBuddyMetaInfo.DialContactType.RECENTLY
                     buddyInfo.jid = contact.jid
                     // A contact without a JID uses its phone number as JID, and one without a
                     // name shows the phone number, so refreshInitialBuddies deduplicates such
                     // contacts by number.
                     if (StringUtils.isEmptyOrNull(buddyInfo.jid)) {
                        buddyInfo.jid = contact.phone
                     }
                     var name = contact.name
                     if (StringUtils.isEmptyOrNull(name)) {
                        name = contact.phone
                     }
                     buddyInfo.screenName = name
                     ZimMsgModule.getInstance().initBuddyExtendInfo(buddyInfo)
                     // Fill the phone number field.
                     val buddyExtendInfo = buddyInfo.buddyExtendInfo
                     buddyExtendInfo?.buddyPhoneNumber = contact.phone
                     mRecentlyBuddyList.add(buddyInfo)
                  }
                  // The visible list is rebuilt only while initial data is showing; during a
                  // search the new recents wait for the next initWithParam.
                  if (mCanShowInitData) {
                     refreshInitialBuddies()
                  }
               }
            }
         }
      }
      // Registration happens on every attach and is undone in onDetachedFromWindow.
      buddyGroupCallbackRef = WeakReference(buddyGroupCallback)
      BuddyGroupUIHolder.getInstance().addListener(buddyGroupCallback)

      // Step 2: Register call back to updata original callee
      val callListener = object : IPBXCallServiceListenerUI.SimpleCallServiceListener() {
         override fun onCallInfoUpdated(callID: String?) {
            super.onCallInfoUpdated(callID)
            // Only updates for the call given to initWithParam count. The callee is resolved again
            // even during a search, but the list is refreshed only while initial data is showing.
            if (mInitDataParam != null && StringUtils.isSameString(callID, mInitDataParam?.callId)) {
               resolveOriginalCallee(mInitDataParam!!.callId!!)
               if (mCanShowInitData) {
                  refreshInitialBuddies()
               }
            }
         }
      }
      callListenerRef = WeakReference(callListener)
      IPBXCallServiceListenerUI.getInstance().addListener(callListener)
   }

   override fun onDetachedFromWindow() {
      super.onDetachedFromWindow()
      // Unregisters both listeners added in onAttachedToWindow and drops the references, so the
      // next attach registers new ones.
      buddyGroupCallbackRef?.get()?.let { BuddyGroupUIHolder.getInstance().removeListener(it) }
      buddyGroupCallbackRef?.clear()
      buddyGroupCallbackRef = null
      callListenerRef?.get()?.let { IPBXCallServiceListenerUI.getInstance().removeListener(it) }
      callListenerRef?.clear()
      callListenerRef = null
   }

   /**
    * Replaces the adapter contents with dataList only while initial data is allowed; an empty list
    * or search mode leaves the adapter as it was.
    */
   fun setData(dataList: PBXDirectorySearchListView.BuddyList) {
      if (!mCanShowInitData || dataList.buddies.isEmpty()) {
         return
      }
      mSearchResultList.clear()
      mSearchResultList.addAll(dataList)
      mQuickSearchListView?.setQuickSearchEnabled(!quickSearchDisabled)
      mAdapter!!.updateData(mSearchResultList.buddies, mFilter)
   }

   fun setEnableVerticalScrollbar(enable: Boolean) {
      enableVerticalScrollbar = enable
   }

   fun setQuickSearchDisabled(disabled: Boolean) {
      quickSearchDisabled = disabled
   }

   fun isEnableVerticalScrollbar() : Boolean = enableVerticalScrollbar

   fun isQuickSearchDisabled() : Boolean = quickSearchDisabled

   /**
    * The response arrives through the callback registered in onAttachedToWindow, so it updates the
    * list only while the view is attached.
    */
   fun resetSipCall() {
      CmmSIPCallManager.getInstance().requestRecentDialContacts()
   }

   /**
    * Appends the recents after whatever the list already holds, keeping their order.
    */
   private fun addRecentBuddies(buddyList: PBXDirectorySearchListView.BuddyList) {
      mRecentlyBuddyList.buddies.forEach {
         buddyList.add(it)
      }
   }

   /**
    * Keeps the first buddy for each non-empty JID and every buddy whose JID is empty or null, in
    * their original order. Example: [A(x), B(""), C(x), D(null)] becomes [A, B, D].
    */
   private fun removeDuplicateBuddies(buddyList: PBXDirectorySearchListView.BuddyList) {
      val processedJids = LinkedHashSet<String>()
      val resultList = mutableListOf<ZmBuddyMetaInfo>()
      buddyList.buddies.forEach { currentBuddy ->
         val currentJid = currentBuddy.jid
         if (!StringUtils.isEmptyOrNull(currentJid) && !processedJids.contains(currentJid)) {
            processedJids.add(currentJid)
            resultList.add(currentBuddy)
         } else {
            if (StringUtils.isEmptyOrNull(currentJid)) {
               resultList.add(currentBuddy)
            }
         }
      }
      // Update the original buddyList
      buddyList.clear()
      resultList.forEach {
         buddyList.add(it)
      }
   }

   /**
    * Rebuilds the initial list as the original callee followed by the recents, deduplicated by
    * JID. It then applies the param's filter type and hands the list to setData. Without a param
    * the current filter type is kept.
    */
   fun refreshInitialBuddies() {
      mInitBuddyList.clear()
      mOriginalCalleeBuddy?.apply {
         mInitBuddyList.add(this)
      }
      addRecentBuddies(mInitBuddyList)
      removeDuplicateBuddies(mInitBuddyList)
      mInitDataParam?.let {
         setFilterType(it.filterType)
      }
      setData(mInitBuddyList)
      if (isResultNotifyEnabled()) {
         mSearchListener?.onSearchResultUpdated(mInitBuddyList.buddies)
      } else {
         mSearchListener?.onShowBarrierInfo(0, false)
      }
   }

   /**
    * Entry point for showing initial data. It allows initial data again and resets mFilter to "",
    * so applyFilter later compares new text against an empty filter. It resolves the callee when a
    * call id is given and builds the list from the recents available at that moment.
    */
   fun initWithParam(param : InitDataParam) {
      mCanShowInitData = true
      mInitDataParam = param
      mFilter = ""
      param.callId?.let {
         resolveOriginalCallee(it)
      }
      refreshInitialBuddies()
   }

   /**
    * Once this runs, initial data stops being shown, even if the method returns early below.
    */
   override fun applyFilter(filter: String?, forceRefreshResult: Boolean) {
      mCanShowInitData = false
      // Filter type 5, the InitDataParam default, becomes 1 once a filter is applied.
      if (mFilterType == 5) {
         setFilterType(1)
      }
      // Unchanged text is ignored unless forceRefreshResult is set; for example, applying "12"
      // twice runs the search only once.
      if ((!forceRefreshResult) && TextUtils.equals(filter, mFilter)) {
         return
      }
      // A forced refresh with empty text also empties mSearchCache.
      if (forceRefreshResult && StringUtils.isEmptyOrNull(filter)) {
         mSearchCache.clear()
      }

      if(mAdapter == null) return;
      if (null != mBarrierInfoView) {
         mBarrierInfoView?.visibility = View.GONE
      }
      val messenger :ZoomMessenger? = ZimMsgModule.getInstance().zoomMessenger
      mFilter = filter
      // No filter keyword: clear the result list.
      if (((mFilterType == 0) || (mFilterType == 2)) && TextUtils.isEmpty(filter)) {
         mAdapter!!.updateData(null, "")
         return
      }
      prepareSearch()
      // Candidate JIDs go into a set, so a JID found both locally and among contacts is searched
      // once. Filter type 2 uses a HashSet, which does not keep order, while other types keep
      // insertion order.
      val starredItems: MutableSet<String?> = if (mFilterType == 2) HashSet() else LinkedHashSet()
      collectLocalBuddyJids(messenger, starredItems)

      collectContactJids(messenger, starredItems)
      val jids = ArrayList(starredItems)
      mSearchResultList.clear()
      // Phone contacts and web-search buddies go into the result list first, then the buddies
      // found by searchBuddies for the collected JIDs.
      addPhoneContacts(mSearchResultList)
      addWebSearchBuddies(mSearchResultList)
      searchBuddies(messenger, jids, getStarredItems(), mSearchResultList, forceRefreshResult)
      mAdapter!!.updateData(mSearchResultList.buddies, mFilter)
      // A web search may start after the local results are already in the adapter.
      if (needWebSearch(mFilter)) {
         startWebSearch()
      }
      mFooterView?.visibility = View.GONE
      onSearchFinished()
      // The listener is told only about non-empty filters; with empty text, filter types other
      // than 0 and 2 still fill the list without telling it.
      if (!StringUtils.isEmptyOrNull(filter)) {
         mSearchListener?.onSearchResultUpdated(mAdapter!!.data)
      }
   }

   /**
    * Turns search keys (JIDs) into list entries and appends only the buddies that pass the
    * account-status, barrier, linked-org and phone-number checks. It returns without changes if
    * the messenger is null, the keys are empty or there is no adapter. If the user's own buddy is
    * unavailable, nothing is added and the barrier view is hidden.
    */
   override fun collectSearchResults(
      zoomMessenger: ZoomMessenger?, searchKeys: List<String>,
      starredItems: List<String>?, searchBuddiesList: PBXDirectorySearchListView.BuddyList, forceRefreshResult: Boolean
   ) {
      if (null == zoomMessenger || CollectionUtils.isEmpty(searchKeys) || mAdapter == null) {
         return
      }
      var hasStarred = false
      // Set when a matching buddy is hidden by an information barrier.
      var hasBlockedBuddy = false
      val starrtedBuddies = HashSet<String>()
      // Starred JIDs are appended to searchKeys so the loop visits them, and are also kept in
      // starrtedBuddies to mark them as starred.
      if (!CollectionUtils.isEmpty(starredItems)) {
         starredItems?.let {
            (searchKeys as MutableList<String>).addAll(it)
            starrtedBuddies.addAll(it.filterNotNull())
         }
      }
      val myself: ZoomBuddy? = zoomMessenger.myself
      var ci = 0
      if (myself != null) {
         mQuickSearchListView?.setQuickSearchEnabled(!quickSearchDisabled)
         mAdapter!!.setSearchMode(!TextUtils.isEmpty(mFilter))

         // A non-forced pass starts a new status-request list; a forced refresh keeps the previous
         // list and adds nothing to it.
         if (!forceRefreshResult) {
            mRequestStatusJids.clear()
         }
         val isEmpty = StringUtils.isEmptyOrNull(mFilter)
         val isSearchDigitOnly = if (isEmpty) false else TextUtils.isDigitsOnly(mFilter)

         val myJid = myself.jid
         while (ci < searchKeys.size) {
            val key = searchKeys[ci++]
            val isStarred = starrtedBuddies.contains(key)
            if (!TextUtils.equals(key, myJid)) {
               var zoomBuddy: ZoomBuddy? = null
               var buddyInfo: ZmBuddyMetaInfo?
               var bdExt: IBuddyExtendInfo?
               if (isStarred) {
                  // Removing the key means only its first occurrence counts as starred; a later
                  // occurrence of the same key takes the non-starred path.
                  starrtedBuddies.remove(key)
                  zoomBuddy = zoomMessenger.getBuddyWithJID(key)
                  buddyInfo = ZmBuddyMetaInfo.fromZoomBuddy(zoomBuddy, ZimMsgModule.getInstance())
                  buddyInfo ?: continue
                  bdExt = buddyInfo.buddyExtendInfo
                  // make starred one prior
                  val sortKey = buddyInfo.sortKey
                  buddyInfo.sortKey = ("!$sortKey")
               } else {
                  // For a non-starred key, lookup goes to the web-search results, then the buddy
                  // cache, then the messenger, and the first hit wins.
                  buddyInfo = mWebSearchBuddies.findByJid(key)
                  if (null == buddyInfo) {
                     buddyInfo = ZimMsgModule.getInstance().getBuddyCache().getBuddyByJid(key)
                     if (null == buddyInfo) {
                        if (null == zoomBuddy) {
                           zoomBuddy = zoomMessenger.getBuddyWithJID(key)
                        }
                        buddyInfo = ZmBuddyMetaInfo.fromZoomBuddy(zoomBuddy, ZimMsgModule.getInstance())
                     }
                     buddyInfo ?: continue
                     bdExt = buddyInfo.buddyExtendInfo
                  } else {
                     bdExt = buddyInfo.buddyExtendInfo
                     // Found by the phone book web search.
                     bdExt?.isPbxPhoneBookWebSearch = true
                  }
               }
               // Account status 1 or 2, or missing extend info, drops the buddy.
               if (buddyInfo.accountStatus == 1 ||
                  buddyInfo.accountStatus == 2 || bdExt == null) {
                  // condition includes some invalid data
                  continue
               }
               // A buddy blocked by an information barrier is dropped but still sets
               // hasBlockedBuddy, which later decides whether the barrier view appears.
               if (this.mFilterType == 2) {
                  // Add filter if the buddy doesn't support SMS.
                  hasBlockedBuddy = hasBlockedBuddy or bdExt.isSMSBlockedByIB
                  if (bdExt.isSMSBlockedByIB) {
                     continue
                  }
               } else {
                  hasBlockedBuddy = hasBlockedBuddy or bdExt.isPhoneCallBlockedByIB
                  if (bdExt.isPhoneCallBlockedByIB) {
                     continue
                  }
                  // Not search the contact belong to partner account.
                  if (mHideLinkedOrgContacts && bdExt.isInLinkedOrg) {
                    continue
                  }
               }
               // With a non-empty filter, the buddy's match score is recomputed against mSearchKey
               // and copied to its extend info.
               if (!isEmpty) {
                  zoomBuddy = zoomMessenger.getBuddyWithJID(key)
                  if (null != zoomBuddy) {
                     zoomBuddy.strictMatch(mSearchKey, isEmpty, false)
                     bdExt.lastMatchScore = zoomBuddy.lastMatchScore
                  }
               }

               // Direct numbers and completed additional numbers are gathered only when the cloud
               // SIP object is a ContactCloudSIP; buddyPhoneNumber is added in every case.
               val phoneNumbers = ArrayList<String?>()
               val buddyCloudSipObj = bdExt.iCloudSIPCallNumberObj
               if (buddyCloudSipObj is ContactCloudSIP) {
                  val contactCloudSip = buddyCloudSipObj as ContactCloudSIP
                  if (!CollectionUtils.isEmpty(contactCloudSip.directNumber)) {
                     contactCloudSip.directNumber?.let { phoneNumbers.addAll(it) }
                  }
                  if (!CollectionUtils.isEmpty(bdExt.completedAdditionalNumbers)) {
                     phoneNumbers.addAll(bdExt.completedAdditionalNumbers)
                  }
               }
               if (!StringUtils.isEmptyOrNull(bdExt.buddyPhoneNumber)) {
                  bdExt.buddyPhoneNumber?.let { phoneNumbers.add(it) }
               }
               // Filter type 2 needs at least one number and leaves out buddies with isZPAContact
               // set.
               if (this.mFilterType == 2) {
                  val extension = bdExt.extensionNumber
                  if (CollectionUtils.isEmpty(phoneNumbers) || buddyInfo.isZPAContact) {
                     continue
                  }
                  // Example: a digits-only filter "12" that appears in extension "3120" keeps the
                  // buddy only if one normalized number also contains "12". If the extension does
                  // not contain the filter, the buddy is added directly.
                  if (isSearchDigitOnly && buddyCloudSipObj != null && !StringUtils.isEmptyOrNull(extension)
                     && extension != null && extension.contains(mFilter)
                  ) {
                     // The filter matches the extension: keep the buddy only if one of its numbers matches too.
                     var matched = false
                     for (phoneNumber in phoneNumbers) {
                        var phoneNum = FeatureFlags.normalizePhoneNumber(phoneNumber)
                        if (null != phoneNum && phoneNum.contains(mFilter)) {
                           searchBuddiesList.add(buddyInfo)
                           matched = true
                           break
                        }
                     }
                     if (!matched) {
                        continue
                     }
                  } else {
                     searchBuddiesList.add(buddyInfo)
                  }
               } else {
                  // The SIP phone number counts toward hasExtension only for the two module types
                  // checked here; for other types only extensionNumber counts.
                  val sipPhoneNumber =
                     if (this.mSipModuleType == IModuleBase.SipModuleType.Avaya || this.mSipModuleType == IModuleBase.SipModuleType.Mitel) !StringUtils.isEmptyOrNull(
                        bdExt.sipPhoneNumber
                     ) else false
                  val hasExtension = sipPhoneNumber || !StringUtils.isEmptyOrNull(bdExt.extensionNumber)
                  val isSameAccountContact = bdExt.isReallySameAccountContact
                  val isInLinkedOrg = bdExt.isInLinkedOrg
                  // Each non-forced pass queues at most 20 JIDs for status requests, taken from
                  // buddies with an extension that are not same-account contacts.
                  // requestBuddyStatus sends them after the loop.
                  if (hasExtension && !forceRefreshResult && !isSameAccountContact && mRequestStatusJids.size < 20) {
                     this.mRequestStatusJids.add(buddyInfo.jid)
                  }
                  // A buddy without any phone number is kept only in the cases below.
                  if (!buddyInfo.isFromPhoneContacts && CollectionUtils.isEmpty(phoneNumbers)
                     && (!bdExt.isSharedGlobalDirectory || !hasExtension)
                  ) {
                     val profileAdditionalNumbersObj = bdExt.profileAdditionalNumbersObj
                     // A buddy with no numbers is kept only if it is a same-account contact or
                     // came from the phone-book web search. It must also either have an extension
                     // while being same-account or in a linked org, or have a non-empty list of
                     // profile additional numbers.
                     if ((!hasExtension || !isSameAccountContact && !isInLinkedOrg)
                        && (profileAdditionalNumbersObj == null || !(profileAdditionalNumbersObj is List<*>) || CollectionUtils.isEmpty(
                           profileAdditionalNumbersObj as Collection<*>
                        ))
                        || !isSameAccountContact && !bdExt.isPbxPhoneBookWebSearch
                     ) {
                        continue
                     }
                     searchBuddiesList.add(buddyInfo)
                  } else {
                     searchBuddiesList.add(buddyInfo)
                  }
               }
               hasStarred = hasStarred or isStarred
            }
         }
         // Every path that reaches the hasStarred update has just added the buddy, so the star
         // index is enabled only when at least one starred buddy was added.
         mQuickSearchListView?.setEnableStar(hasStarred)
         if (!forceRefreshResult) {
            this.requestBuddyStatus()
         }
      }
      // Barrier info appears only when nothing was added and at least one match was hidden by a
      // barrier; if some results exist, blocked buddies do not show it.
      val isEmptyResult = CollectionUtils.isEmpty(searchBuddiesList.buddies) and hasBlockedBuddy
      mBarrierInfoView?.visibility = if (isEmptyResult) View.VISIBLE else View.GONE
      if (isEmptyResult) {
         mSearchListener?.onShowBarrierInfo(PBXDirectorySearchListView.BARRIER_INFO_TYPE_BLOCKED, true)
      }
   }

   /**
    * Sets the view height so that it fits its content for up to 10 items; otherwise it uses 300dp.
    */
   fun adjustListHeight(isShowBarrierInfo: Boolean) {
      val adapter = mAdapter ?: return
      var maxListHeight = ActivityUtils.dip2px(300f)
      var listHeight = 0
      val listSize = adapter.count
      // With more than 10 items no item is measured, so listHeight stays 0 and the height is
      // 300dp. A null item view returns without changing the height.
      if (listSize <= 10) {
         for (i in 0 until listSize) {
            val itemView = adapter.getView(i, null, this) ?: return
            itemView.measure(
               View.MeasureSpec.makeMeasureSpec(this.width, View.MeasureSpec.UNSPECIFIED),
               View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            listHeight += itemView.measuredHeight
         }
      }
      // Example: three items measuring 40px each give 120px plus 2dp, and another 70dp when
      // barrier info is shown. If up to 10 items measure more than 300dp in total, the height
      // stays at 300dp.
      if (listHeight <= maxListHeight && listSize <= 10) {
         // When the content is so little that we can't get the maxHeight bigger than the listview height
         // we make the height match the content (Plus some pixel to avoid the scroll)
         // It looks more graceful.
         maxListHeight = listHeight + ActivityUtils.dip2px(2f)
         if (isShowBarrierInfo) {
            maxListHeight += ActivityUtils.dip2px(70f)
         }
      }
      layoutParams.height = maxListHeight
      requestLayout()
   }
}
