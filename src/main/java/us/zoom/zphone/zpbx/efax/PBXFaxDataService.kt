/*
 * Wraps a native fax storage handle and turns its replies into Kotlin objects. Draft and history
 * replies arrive as protobuf bytes. They are parsed with PhoneProtos and mapped to DraftFaxItem,
 * FaxHistoryItem or FaxCoverTemplate. Most calls first require a non-zero handle and loaded local
 * data. Not-ready, null or empty replies and parse errors give null, -1 or false, never an
 * exception. bindSink attaches the shared IPBXFaxDataStorageSinkUI so that load completion can be
 * reported, and unbindSink detaches it.
 */
package us.zoom.zphone.zpbx.efax

import com.belrozo.videobox.ptapp.PhoneProtos
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.DraftFaxItem
import us.zoom.proguard.FaxCoverTemplate
import us.zoom.proguard.FaxFilterParams
import us.zoom.proguard.FaxHistoryItem
import us.zoom.proguard.FaxSendRequest
import us.zoom.proguard.Logger2
import us.zoom.proguard.toDraftFaxItem
import us.zoom.proguard.toFaxCoverTemplate
import us.zoom.proguard.toFaxHistoryItem
import us.zoom.proguard.toFilterParamsProto
import us.zoom.proguard.toSendRequestProto

/**
 * A nativeHandle of 0 means there is no native storage. Every public method checks for this before
 * making any native call.
 */
class PBXFaxDataService (private val nativeHandle: Long) {

    /**
     * The && short-circuits, so with a zero handle isLocalDataLoaded is never reached.
     */
    private fun isReady() = nativeHandle != 0L && isLocalDataLoaded()

    /**
     * 取消数据加载完成的监听
     */
    fun unbindSink() {
        // Detaching the sink, by passing 0L, comes before nativeUninit. This way storage no longer
        // holds the sink's handle when that handle is released.
        if (nativeHandle == 0L) return
        val sinkUI: IPBXFaxDataStorageSinkUI = IPBXFaxDataStorageSinkUI.instance
        // If the sink was never initialized, bindSink could not have attached it, so there is
        // nothing to detach.
        if (!sinkUI.initialized()) return
        setDataStorageSinkImpl(nativeHandle, 0L)
        sinkUI.nativeUninit()
    }

    fun getFaxDraftByID(id: String): DraftFaxItem? {
        if (!isReady()) return null
        val faxDraftItemBean = getFaxDraftItemBeanByIDImpl(nativeHandle, id)
        // Null and zero-length replies both map to null, before any parse is tried.
        if (faxDraftItemBean.isNullOrEmpty()) return null
        return try {
            val faxDraft = PhoneProtos.CmmFaxDraftItemProto.parseFrom(faxDraftItemBean)
            faxDraft.toDraftFaxItem()
        } catch (e: InvalidProtocolBufferException) {
            Logger2.error(TAG, e, "[getFaxDraftItemByID] exception");
            null
        }
    }

    fun getAllDrafts(): List<DraftFaxItem>? {
        if (!isReady()) return null
        val data = getAllDraftImpl(nativeHandle)
        // Protobuf encodes a message with no fields set as zero bytes. A reply with no drafts can
        // therefore arrive empty, and callers then get null rather than an empty list.
        if (data.isNullOrEmpty()) return null
        return try {
            val faxDraftList = PhoneProtos.CmmFaxDraftItemListProto.parseFrom(data)
            faxDraftList.faxDraftsList.map { it.toDraftFaxItem() }
        } catch (e: InvalidProtocolBufferException) {
            Logger2.error(TAG, e, "[getAllDraft] exception");
            null
        }
    }

    fun getAllHistory(): List<FaxHistoryItem>? {
        if (!isReady()) return null
        val data = getAllHistoryImpl(nativeHandle)
        if (data.isNullOrEmpty()) return null
        return try {
            val history = PhoneProtos.CmmFaxHistoryItemListProto.parseFrom(data)
            history.faxHistorysList.map { it.toFaxHistoryItem() }
        } catch (e: InvalidProtocolBufferException) {
            Logger2.error(TAG, e, "[getAllHistory] exception");
            null
        }
    }

    fun getDataFolder(): String? {
        if (!isReady()) return null
        return getDataFolderImpl(nativeHandle)
    }

    /**
     * 获取草稿夹的草稿数量
     * @return -1 : 没加载本地数据
     */
    fun getDraftCount(): Int {
        // The -1 sentinel separates "not ready" from a real count of 0.
        if (!isReady()) return -1
        return getDraftCountImpl(nativeHandle)
    }

    /**
     * 获取传真处理数量
     * @return -1 : 没加载本地数据
     */
    fun getFaxProcessingCount(): Int {
        if (!isReady()) return -1
        return getFaxProcessingCountImpl(nativeHandle)
    }

    /**
     * @return -1 : 没加载本地数据
     */
    fun getFileQuantityLimit(): Int {
        // This limit and the ones below share the -1 not-ready sentinel. Check for it before
        // comparing against a real limit.
        if (!isReady()) return -1
        return getFileQuantityLimitImpl(nativeHandle)
    }

    /**
     * @return -1 : 没加载本地数据
     */
    fun getFileSizeLimit(): Int {
        if (!isReady()) return -1
        return getFileSizeLimitImpl(nativeHandle)
    }

    fun getRecipientsLimit(): Int {
        if (!isReady()) return -1
        return getRecipientsLimitImpl(nativeHandle)
    }

    fun getUnreadCount(): Int {
        if (!isReady()) return -1
        return getUnreadCountImpl(nativeHandle)
    }

    /**
     * The result is false both when storage is not ready and when no older faxes remain, so
     * callers cannot tell these cases apart.
     */
    fun hasMoreOldFaxs(): Boolean {
        if (!isReady()) return false
        return hasMoreOldFaxsImpl(nativeHandle)
    }

    /**
     * This checks the handle directly instead of calling isReady, because isReady calls this
     * method and would recurse.
     */
    fun isLocalDataLoaded(): Boolean {
        if (nativeHandle == 0L) return false
        return isLocalDataLoadedImpl(nativeHandle)
    }

    /**
     * 数据加载完成的监听
     */
    fun  bindSink() {
        if (nativeHandle == 0L) return
        val sinkUI: IPBXFaxDataStorageSinkUI = IPBXFaxDataStorageSinkUI.instance
        // The shared sink is initialized lazily: the first call runs init(), and later calls reuse
        // the existing handle. An init() result of 0L counts as failure, and nothing is attached.
        if (!sinkUI.initialized() && sinkUI.init() == 0L) return
        // The handle is read after init(), so storage gets the value that init() set.
        setDataStorageSinkImpl(nativeHandle, sinkUI.mNativeHandler)
    }

    /**
     * 根据传真草稿id删除草稿
     * @param ids 草稿ID列表
     * @return true成功 ，false 失败
     */
    fun deleteDrafts(ids:List<String>): Boolean {
        // False covers both "not ready" and a failed native delete.
        if (!isReady()) return false
        return deleteFaxDraftImpl(nativeHandle, ids)
    }

    /**
     * 保存草稿
     * @param input 保存的草稿对象
     * @return DraftFaxItem 传真草稿信息
     */
    fun saveDraft(input: FaxSendRequest): DraftFaxItem? {
        if (!isReady()) return null
        // The request is sent as serialized protobuf, and the stored draft comes back in the same
        // form.
        val faxInputByteArray =  input.toSendRequestProto().toByteArray()
        val data = saveDraftImpl(nativeHandle, faxInputByteArray)
        return if (data.isNullOrEmpty()) {
            null
        } else try {
            val faxDraft = PhoneProtos.CmmFaxDraftItemProto.parseFrom(data)
            faxDraft.toDraftFaxItem()
        } catch (e: InvalidProtocolBufferException) {
            Logger2.error(TAG, e, "[saveDraft] exception");
            null
        }
    }


    /**
     * 根据类型查找传真
     * @param filters 搜索条件
     * @return List<FaxHistoryItem>? 传真历史列表
     */
    fun filterHistory(filters: List<Int>): List<FaxHistoryItem>? {
        if (!isReady()) return null
        // The integer filter codes are passed to native code unchanged.
        val data = filterHistoryImpl(nativeHandle, filters);
        return if (data.isNullOrEmpty()) {
            null
        } else try {
            val history = PhoneProtos.CmmFaxHistoryItemListProto.parseFrom(data)
            history.faxHistorysList.map { it.toFaxHistoryItem() }
        } catch (e: InvalidProtocolBufferException) {
            Logger2.error(TAG, e, "[filterHistory] exception");
            null
        }
    }

    /**
     * 根据类型查找草稿
     * @param filters 搜索条件
     * @return List<DraftFaxItem>? 草稿箱列表
     */
    fun filterDrafts(filters: FaxFilterParams): List<DraftFaxItem>? {
        if (!isReady()) return null;
        // Unlike filterHistory, these filter parameters are serialized to protobuf bytes before
        // the call.
        val faxFilterByteArray = filters.toFilterParamsProto().toByteArray();
        val data = filterDraftImpl(nativeHandle, faxFilterByteArray);
        return if (data.isNullOrEmpty()) {
            null
        } else try {
            val list = PhoneProtos.CmmFaxDraftItemListProto.parseFrom(data)
            list.faxDraftsList.map { it.toDraftFaxItem() }
        } catch (e: InvalidProtocolBufferException) {
            Logger2.error(TAG, e, "[filterDraft] exception");
            null
        }
    }

    fun getCoverTemplateByID(id: String): FaxCoverTemplate? {
        // Only the handle is checked, not loaded local data, so cover templates can be read before
        // the load completes.
        if (nativeHandle == 0L) return null
        val data = getCoverTemplatesByIDImpl(nativeHandle, id)
        return if (data.isNullOrEmpty()) {
            null
        } else try {
            val cover = PhoneProtos.CmmFaxCoverProto.parseFrom(data)
            cover.toFaxCoverTemplate()
        } catch (e: InvalidProtocolBufferException) {
            Logger2.error(TAG, e, "[getCoverTemplatesByID] exception");
            null
        }
    }

    /**
     * Same reply handling as filterHistory, but the filters are sent as protobuf bytes instead of
     * integer codes.
     */
    fun filterHistoryV2(filters: FaxFilterParams): List<FaxHistoryItem>? {
        if (!isReady()) return null
        val filterParams = filters.toFilterParamsProto().toByteArray()
        val data = filterHistoryImplV2(nativeHandle, filterParams)
        return if (data.isNullOrEmpty()) {
            null
        } else try {
            val historyList = PhoneProtos.CmmFaxHistoryItemListProto.parseFrom(data)
            historyList.faxHistorysList.map { it.toFaxHistoryItem() }
        } catch (e: InvalidProtocolBufferException) {
            Logger2.error(TAG, e, "[filterHistory] exception");
            null
        }
    }

    fun getFaxHistoryByID(id: String): FaxHistoryItem? {
        if (!isReady()) return null
        val faxHistoryItem = getFaxHistoryItemByIDImpl(nativeHandle, id)
        return if (faxHistoryItem.isNullOrEmpty()) {
            null
        } else try {
            val faxHistory = PhoneProtos.CmmFaxHistoryItemProto.parseFrom(faxHistoryItem)
            faxHistory.toFaxHistoryItem()
        } catch (e: InvalidProtocolBufferException) {
            Logger2.error(TAG, e, "[getFaxHistoryItemByID] exception");
            null
        }
    }

    fun getFaxDraftItem(id: String): PBXFaxDraftItem? {
        if (!isReady()) return null
        // This uses the Long-returning native lookup, not the byte-returning one in
        // getFaxDraftByID. A zero result means no draft, and any other value is wrapped in
        // PBXFaxDraftItem.
        val item = getFaxDraftItemByIDImpl(nativeHandle, id)
        return if (item == 0L) null else PBXFaxDraftItem(item);
    }

    /**
     *获取封面模板列表
     */
    fun getAllCoverTemplates(): List<FaxCoverTemplate>? {
        // Like getCoverTemplateByID, this needs only a non-zero handle.
        if (nativeHandle == 0L) return null
        val data = getAllCoverTemplatesImpl(nativeHandle)
        return if (data.isNullOrEmpty()) {
            null
        } else try {
            val list = PhoneProtos.CmmFaxCoverListProto.parseFrom(data)
            list.faxCoversList.map { it.toFaxCoverTemplate() }
        } catch (e: InvalidProtocolBufferException) {
            Logger2.error(TAG, e, "[getAllCoverTemplates] exception");
            null
        }
    }



    /**
     * Every native method takes the storage handle as its first argument. Byte-array returns are
     * serialized protobuf messages or null.
     */
    private external fun deleteFaxDraftImpl(nativePtr: Long,ids: List<String>): Boolean
    private external fun filterDraftImpl(nativePtr: Long,request: ByteArray): ByteArray?
    private external fun filterHistoryImpl(nativePtr: Long,filter: List<Int>): ByteArray?
    private external fun filterHistoryImplV2(nativePtr: Long,filter: ByteArray): ByteArray?
    private external fun getAllCoverTemplatesImpl(nativePtr: Long): ByteArray?
    private external fun getAllDraftImpl(nativePtr: Long): ByteArray?
    private external fun getAllHistoryImpl(nativePtr: Long): ByteArray?
    private external fun getCoverTemplatesByIDImpl(nativePtr: Long,id: String): ByteArray?
    private external fun getDataFolderImpl(nativePtr: Long): String?
    private external fun getDraftCountImpl(nativePtr: Long): Int
    /**
     * This one returns draft bytes, whereas getFaxDraftItemByIDImpl returns a Long for the same
     * id.
     */
    private external fun getFaxDraftItemBeanByIDImpl(nativePtr: Long,id: String): ByteArray?
    private external fun getFaxDraftItemByIDImpl(nativePtr:Long,id: String): Long
    private external fun getFaxHistoryItemByIDImpl(nativePtr:Long,id: String): ByteArray?
    private external fun getFaxProcessingCountImpl(nativePtr: Long): Int
    private external fun getFileQuantityLimitImpl(nativePtr: Long): Int
    private external fun getFileSizeLimitImpl(nativePtr: Long): Int
    private external fun getRecipientsLimitImpl(nativePtr: Long): Int
    private external fun getUnreadCountImpl(nativePtr: Long): Int
    private external fun hasMoreOldFaxsImpl(nativePtr: Long): Boolean
    /**
     * Called only after the handle is confirmed non-zero.
     */
    private external fun isLocalDataLoadedImpl(nativePtr: Long): Boolean
    private external fun saveDraftImpl(nativePtr: Long,faxInput: ByteArray): ByteArray?
    private external fun setDataStorageSinkImpl(nativePtr: Long, sinkUiNative: Long)

    companion object {
        private const val TAG = "PBXFaxDataService"
    }
}
