/*
 * Holds one chat mail group, picked by the constructor id, and exposes it together with its active
 * members narrowed by a search string. Group data is read from the CmmChatMailManager proto. It is
 * published again when an update response succeeds, when a query response matches the id, or when
 * a member notification arrives. Both listeners are registered in init and must be removed in
 * onCleared. A change to either the group or the filter recomputes the filtered list through a
 * MediatorLiveData.
 */
package us.zoom.zphone.zpbx.ui.chatmail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.belrozo.videobox.ptapp.PhoneProtos.CmmChatMailGroupUpdateParam
import com.belrozo.videobox.ptapp.PhoneProtos.CmmGroupMemberNotificationProto
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import us.zoom.proguard.FeatureFlags
import us.zoom.zphone.zpbx.chatmail.ChatMailGroup
import us.zoom.zphone.zpbx.chatmail.CmmChatMailGroupMemberBean
import us.zoom.zphone.zpbx.chatmail.CmmChatMailManager
import us.zoom.zphone.zpbx.chatmail.CmmChatMailResponseSinkUI
import us.zoom.zphone.zpbx.chatmail.CmmChatMailSessionServiceSinkUI

class GroupViewModel(private val groupId: String) : ViewModel() {
    private val _group = MutableLiveData<ChatMailGroup?>()
    private val _searchFilter = MutableLiveData<String?>()
    /**
     * Recomputed from _group and _searchFilter as wired in init; nothing outside applyFilter sets
     * it.
     */
    private val _filteredMemberList = MediatorLiveData<List<CmmChatMailGroupMemberBean>>()
    private val _loading = MutableLiveData<Boolean>(false)
    private val _events = MutableSharedFlow<String>()
    val group: LiveData<ChatMailGroup?> = _group
    val loading: LiveData<Boolean> = _loading

    /** 过滤后的成员列表 */
    val filteredMemberList: LiveData<List<CmmChatMailGroupMemberBean>> = _filteredMemberList
    val events: SharedFlow<String> = _events

    /** 群组更新和查询的响应监听器 */
    private val groupListener = object : CmmChatMailResponseSinkUI.DefaultResponseListener() {
        override fun onGroupUpdated(success: Boolean, param: CmmChatMailGroupUpdateParam) {
            // Cleared whether or not the update succeeded, so a failed removal still ends the
            // loading state; LiveData.setValue requires this callback to run on the main thread.
            _loading.value = false
            // 群组更新后刷新群组信息
            if (success) {
                refreshGroup()
            }
        }

        override fun onGroupQueried(success: Boolean, error: Int, group: ChatMailGroup) {
            if (success && group.getId() == groupId) {
                // A failed query, or one for another group, keeps the last published group.
                _group.value = group
            }
        }
    }

    /** Session 通知监听器，用于实时更新 */
    private val sessionListener: CmmChatMailSessionServiceSinkUI.ListenerAdapter =
        object : CmmChatMailSessionServiceSinkUI.ListenerAdapter() {
            override fun onChatMailGroupMemberUpdated(notifications: List<CmmGroupMemberNotificationProto?>?) {
                super.onChatMailGroupMemberUpdated(notifications)
                // Reloads the whole group on any member notification, without looking at which
                // groups the notifications name.
                refreshGroup()
            }
        }

    /**
     * Sources are added before the first refreshGroup, so the group it publishes flows straight
     * into the filtered list. Listeners are attached before that refresh as well.
     */
    init {
        // 添加数据源到 MediatorLiveData
        _filteredMemberList.addSource(_group) { group ->
            applyFilter(group?.getActiveMembers(), _searchFilter.value)
        }
        _filteredMemberList.addSource(_searchFilter) { filter ->
            applyFilter(_group.value?.getActiveMembers(), filter)
        }
        // 监听群组响应回调
        CmmChatMailResponseSinkUI.getInstance().addListener(groupListener)
        // 监听 session 通知，用于刷新群成员列表
        CmmChatMailManager.instance.addSessionListener(sessionListener)
        // 立即查询群组信息
        refreshGroup()
    }

    /** 设置搜索过滤器，用于按名称或扩展号过滤成员 */
    fun setSearchFilter(filter: String?) {
        _searchFilter.value = filter
    }

    /** 将成员从群组中移除 */
    fun removeMember(member: CmmChatMailGroupMemberBean) {
        val param = CmmChatMailGroupUpdateParam.newBuilder()
            .setGroupId(groupId)
            .addDeleteMembers(FeatureFlags.safeString(member.jid))
            .build()
        // Loading is raised only when the manager accepts the request; a false return shows no
        // progress and changes nothing.
        if (CmmChatMailManager.instance.updateGroup(param)) {
            _loading.value = true
        }
    }

    override fun onCleared() {
        super.onCleared()
        // 清理监听器
        CmmChatMailResponseSinkUI.getInstance().removeListener(groupListener)
        // Without these removals both singletons would keep this ViewModel reachable and keep
        // calling into it after it is cleared.
        CmmChatMailManager.instance.removeSessionListener(sessionListener)
    }

    /** 从 CmmChatMailManager 刷新群组信息 */
    private fun refreshGroup() {
        val manager = CmmChatMailManager.instance
        val proto = manager.getGroupProto(groupId)
        // A missing proto publishes nothing, so observers keep the previous group.
        if (proto != null) {
            val group = ChatMailGroup.Factory.fromProto(proto)
            _group.value = group
            // A group with zero members triggers an availability check on the manager; its return
            // value is ignored here.
            if (proto.membersCount <= 0) {
                manager.isGroupAvailable(groupId)
            }
        }
    }

    /** 将过滤器应用到成员列表 */
    private fun applyFilter(members: List<CmmChatMailGroupMemberBean>?, filter: String?) {
        // Null or empty member lists publish an empty list rather than null, so observers of the
        // filtered list never receive null.
        if (members.isNullOrEmpty()) {
            _filteredMemberList.value = emptyList<CmmChatMailGroupMemberBean>()
            return
        }
        if (filter.isNullOrEmpty()) {
            _filteredMemberList.value = members
            return
        }
        // The filter is matched as a case-insensitive substring of display name or extension. For
        // members Alice (1001) and Bob (2002), "bo" keeps Bob and "10" keeps Alice.
        val filtered = members.filter { member ->
            member.displayName.contains(filter, ignoreCase = true) || 
            member.extensionNumber.contains(filter, ignoreCase = true)
        }
        _filteredMemberList.value = filtered
    }

    class GroupViewModelFactory(private val groupId: String) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Accepts GroupViewModel or any supertype of it and throws for unrelated classes, so
            // this factory builds only this one ViewModel.
            if (modelClass.isAssignableFrom(GroupViewModel::class.java)) {
                return GroupViewModel(groupId) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
