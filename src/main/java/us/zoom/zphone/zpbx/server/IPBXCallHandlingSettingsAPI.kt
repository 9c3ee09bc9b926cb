package us.zoom.zphone.zpbx.server

/**
 * @desc PBX中调用设置相关接口
 */
class IPBXCallHandlingSettingsAPI(private val nativeHandler: Long) {
    companion object {
        /**
         * Zero marks a missing native object. Each public method returns early when the handle
         * equals this value. Boolean methods return false, String methods return an empty string,
         * and setTempDirectory does nothing.
         */
        const val NULL_HANDLE = 0

        const val LOG_TAG = "CmmPBXCallHandlingSettingsAPI"
    }

    fun getNativeHandler(): Long {
        return nativeHandler
    }

    /**
     * 解除监听
     */
    fun releaseListener() {
        if (nativeHandler == NULL_HANDLE.toLong()) {
            return
        }
        val uiListener = PbxCallHandlingSettingListener.getInstance()
        if (uiListener.initialized()) {
            // The sink is removed with the listener's native handle before nativeUninit runs, so
            // the removal call still gets the handle of an initialized listener. If the listener
            // was never initialized, nothing is removed or uninitialized.
            removeEventSinkImpl(nativeHandler, uiListener.mNativeHandler)
            uiListener.nativeUninit()
            return
        }
    }

    /**
     * 注册监听
     */
    fun registerListener() {
        if (nativeHandler == NULL_HANDLE.toLong()) {
            return
        }
        val uiListener = PbxCallHandlingSettingListener.getInstance()
        // The listener comes from getInstance() and is shared. init() runs only when it is not
        // already initialized. If init() returns zero, no sink is set and the call does nothing.
        if (uiListener.initialized() || uiListener.init() != NULL_HANDLE.toLong()) {
            // 设置监听
            setEventSinkImpl(nativeHandler, uiListener.mNativeHandler)
        }
    }

    /**
     * 设置临时文件保存路径
     * @param tempPath (String) 临时文件保存路径
     */
    fun setTempDirectory(tempPath: String) {
        // 如果传入的句柄为空直接返回
        if (nativeHandler == NULL_HANDLE.toLong()) {
            // With a zero handle the path is not passed on, and the caller gets no signal that
            // this happened.
            return
        }
        setTempDirectoryImpl(nativeHandler, tempPath)
    }

    /**
     * 获取所有可用库
     * @param byteData 请求参数
     * @return String
     */
    fun getAvailableLibraries(byteData: ByteArray): String {
        // An empty string is returned both for a zero handle and for an empty native result, so
        // callers cannot tell the two apart.
        return if (nativeHandler == NULL_HANDLE.toLong()) {
            ""
        } else requestAvailableLibrariesImpl(nativeHandler, byteData)
    }

    /**
     * 请求所有国家
     */
    fun requestAllCountries(): Boolean {
        // 如果传入的句柄为空直接返回
        if (nativeHandler == NULL_HANDLE.toLong()) {
            return false
        }
        return requestAllCountriesImpl(nativeHandler)
    }

    /**
     * 请求文件url
     * @param url (String) url
     * @return (boolean) True表示成功，false表示失败
     */
    fun requestFileUrl(url: String): Boolean {
        // 如果传入的句柄为空直接返回
        if (nativeHandler == NULL_HANDLE.toLong()) {
            return false
        }
        return requestFileUrlImpl(nativeHandler, url)
    }

    /**
     * 上传文件库
     * @param byteData 请求参数
     * @return (boolean) True表示成功，false表示失败
     */
    fun uploadFileLibrary(byteData: ByteArray): Boolean {
        // 如果传入的句柄为空直接返回
        if (nativeHandler == NULL_HANDLE.toLong()) {
            return false
        }
        return uploadFileLibraryImpl(nativeHandler, byteData)
    }

    /**
     * 获取营业时间
     * @return 是否操作成功 true 成功 false 失败
     */
    fun queryBusinessHourExApi(): Boolean {
        return if (nativeHandler == NULL_HANDLE.toLong()) {
            false
        } else requestBusinessHourExApiImpl(nativeHandler)
    }

    /**
     * 请求营业时间配置
     * @return 营业时间配置请求，true请求成功，false请求失败
     */
    fun checkBusinessHour(byteData: ByteArray?): Boolean {
        // 如果传入的句柄为空直接返回
        if (nativeHandler == NULL_HANDLE.toLong()) {
            return false
        }
        // A null byteData returns false without calling native code. The same false comes back for
        // a zero handle and for a failed native request.
        return byteData?.let {
            requestCheckBusinessHourImpl(
                nativeHandler,
                it
            )
        } ?: false
    }

    /**
     * 修改营业时间
     */
    fun updateBusinessHourEx(byteData: ByteArray?): Boolean {
        // 如果传入的句柄为空直接返回
        if (nativeHandler == NULL_HANDLE.toLong()) {
            return false
        }
        // As in checkBusinessHour, a null byteData returns false without calling native code.
        return byteData?.let {
            updateBusinessHourExImpl(
                nativeHandler,
                it
            )
        } ?: false
    }

    /**
     * 营业时间生成完成
     * @param byteData 请求参数
     */
    fun generateBusinessHourExDone(byteData: ByteArray?): Boolean {
        // 如果传入的句柄为空直接返回
        if (nativeHandler == NULL_HANDLE.toLong()) {
            return false
        }
        // A null byteData returns false without calling native code, the same result as a zero
        // handle.
        return byteData?.let {
            generateBusinessHourExDoneImpl(
                nativeHandler,
                it
            )
        } ?: false
    }

    /**
     * 获取可播放文件Url
     * @param byteData 请求参数
     */
    fun requestPlayUrl(byteData: ByteArray): String {
        // An empty string comes back when the handle is zero, so an empty result can also mean
        // there is no native object.
        return if (nativeHandler == NULL_HANDLE.toLong()) {
            ""
        } else requestPlayUrlImpl(nativeHandler, byteData)

    }

    /**
     * 增加TTS(text to speech)录音
     * @param byteData 请求参数
     */
    fun addTtsLibrary(byteData: ByteArray): Boolean {
        // 如果传入的句柄为空直接返回
        if (nativeHandler == NULL_HANDLE.toLong()) {
            return false
        }
        return addTtsLibraryImpl(nativeHandler, byteData)
    }

    /**
     * 搜索外部分机信息
     * @param byteData 请求参数
     */
    fun searchExternalExtensionInfoEx(byteData: ByteArray): Boolean {
        // 如果传入的句柄为空直接返回
        if (nativeHandler == NULL_HANDLE.toLong()) {
            return false
        }
        return searchExternalExtensionInfoExImpl(nativeHandler, byteData)
    }

    /**
     * 获取音频文件语言列表
     * @return (boolean) True表示成功，false表示失败
     */
    fun requestAudioLanguages(): Boolean {
        // 如果传入的句柄为空直接返回
        if (nativeHandler == NULL_HANDLE.toLong()) {
            return false
        }
        return requestAudioLanguagesImpl(nativeHandler)
    }

    /**
     * 获取音频文件
     * @param url 音频url
     * @param startPosition 起始位置
     */
    fun requestAudioFile(url: String, startPosition: Int): String {
        // startPosition is passed to native code unchanged and is not checked here. A zero handle
        // returns an empty string.
        return if (nativeHandler == NULL_HANDLE.toLong()) {
            ""
        } else requestAudioFileImpl(nativeHandler, url, startPosition)
    }

    /**
     * 获取呼叫溢出策略
     * @return (boolean) True表示成功，false表示失败
     */
    fun requestCallOverflowPolicy(): Boolean {
        // 如果传入的句柄为空直接返回
        if (nativeHandler == NULL_HANDLE.toLong()) {
            return false
        }
        return requestCallOverflowPolicyImpl(nativeHandler)
    }

    /**
     * 获取TTS语言
     * @return (boolean) True表示成功，false表示失败
     */
    fun requestTtsLanguage(): Boolean {
        // 如果传入的句柄为空直接返回
        if (nativeHandler == NULL_HANDLE.toLong()) {
            return false
        }
        return requestTtsLanguageImpl(nativeHandler)
    }

    /**
     * 搜索指定分机信息
     * @param byteData 请求参数
     */
    fun searchExtensionInfo(byteData: ByteArray): Boolean {
        // 如果传入的句柄为空直接返回
        if (nativeHandler == NULL_HANDLE.toLong()) {
            return false
        }
        return searchExtensionInfoImpl(nativeHandler, byteData)
    }

    /**
     * 获取路由设置
     * @param routeTypes 路由类型
     */
    fun requestRoutingEx(routeTypes: IntArray): String {
        // routeTypes is passed to native code as given, including when it is empty. A zero handle
        // returns an empty string.
        return if (nativeHandler == NULL_HANDLE.toLong()) {
            ""
        } else requestRoutingExImpl(nativeHandler, routeTypes)
    }

    /**
     * 修改路由设置
     * @param byteData 请求参数
     */
    fun updateRoutingEx(byteData: ByteArray): Boolean {
        // 如果传入的句柄为空直接返回
        if (nativeHandler == NULL_HANDLE.toLong()) {
            return false
        }
        return updateRoutingExImpl(nativeHandler, byteData)
    }

    /**
     * 接口：取消监听
     * @param nativeHandler CmmPBXCallHandlingSettingsAPI的原生句柄
     * @param sinkUINative 监听的原生句柄
     */
    private external fun removeEventSinkImpl(nativeHandler: Long, sinkUINative: Long)

    /**
     * 接口：设置监听
     * @param nativeHandler CmmPBXCallHandlingSettingsAPI的原生句柄
     * @param sinkUINative 监听的原生句柄
     */
    private external fun setEventSinkImpl(nativeHandler: Long, sinkUINative: Long)

    /**
     * 接口：获取营业时间配置
     * @param nativeHandler CmmPBXCallHandlingSettingsAPI的原生句柄
     * @param byteData 请求参数
     */
    private external fun requestCheckBusinessHourImpl(
        nativeHandler: Long,
        byteData: ByteArray
    ): Boolean

    /**
     * 接口：增加TTS(text to speech)录音
     * @param nativeHandler CmmPBXCallHandlingSettingsAPI的原生句柄
     * @param byteData 请求参数的bytes流
     */
    private external fun addTtsLibraryImpl(nativeHandler: Long, byteData: ByteArray): Boolean

    /**
     * 接口：修改营业时间
     * @param nativeHandler CmmPBXCallHandlingSettingsAPI的原生句柄
     * @param byteData 请求参数
     */
    private external fun updateBusinessHourExImpl(nativeHandler: Long, byteData: ByteArray): Boolean

    /**
     * 接口：营业时间生成完成
     * @param nativeHandler CmmPBXCallHandlingSettingsAPI的原生句柄
     * @param byteData 请求参数
     */
    private external fun generateBusinessHourExDoneImpl(nativeHandler: Long, byteData: ByteArray): Boolean

    /**
     * 接口：获取营业时间
     * @param nativeHandler CmmPBXCallHandlingSettingsAPI的原生句柄
     */
    private external fun requestBusinessHourExApiImpl(nativeHandler: Long): Boolean

    /**
     * 接口：获取音频文件语言列表
     * @param nativeHandler CmmPBXCallHandlingSettingsAPI的原生句柄
     */
    private external fun requestAudioLanguagesImpl(nativeHandler: Long): Boolean

    /**
     * 接口：获取可播放文件Url
     * @param nativeHandler CmmPBXCallHandlingSettingsAPI的原生句柄
     * @param byteData 请求参数的bytes流
     */
    private external fun requestPlayUrlImpl(nativeHandler: Long, byteData: ByteArray): String

    /**
     * 接口：获取音频文件
     * @param nativeHandler CmmPBXCallHandlingSettingsAPI的原生句柄
     * @param url 音频url
     * @param startPosition 起始位置
     */
    private external fun requestAudioFileImpl(nativeHandler: Long, url: String, startPosition: Int): String

    /**
     * 接口：获取呼叫溢出策略
     * @param nativeHandler CmmPBXCallHandlingSettingsAPI的原生句柄
     */
    private external fun requestCallOverflowPolicyImpl(nativeHandler: Long): Boolean

    /**
     * 接口：获取TTS语言
     * @param nativeHandler CmmPBXCallHandlingSettingsAPI的原生句柄
     */
    private external fun requestTtsLanguageImpl(nativeHandler: Long): Boolean

    /**
     * 接口：搜索外部分机信息
     * @param nativeHandler CmmPBXCallHandlingSettingsAPI的原生句柄
     * @param byteData 请求参数
     */
    private external fun searchExternalExtensionInfoExImpl(
        nativeHandler: Long,
        byteData: ByteArray
    ): Boolean

    /**
     * 接口：搜索指定分机信息
     * @param nativeHandler CmmPBXCallHandlingSettingsAPI的原生句柄
     * @param byteData 请求参数
     */
    private external fun searchExtensionInfoImpl(nativeHandler: Long, byteData: ByteArray): Boolean

    /**
     * 接口：获取所有可用库
     * @param nativeHandler CmmPBXCallHandlingSettingsAPI的原生句柄
     * @param byteData 请求参数
     */
    private external fun requestAvailableLibrariesImpl(
        nativeHandler: Long,
        byteData: ByteArray
    ): String

    /**
     * 接口：设置临时文件保存路径
     * @param nativeHandler CmmPBXCallHandlingSettingsAPI的原生句柄
     * @param tempFilePath 临时文件保存路径
     */
    private external fun setTempDirectoryImpl(nativeHandler: Long, tempFilePath: String)

    /**
     * 接口：请求所有国家
     * @param nativeHandler CmmPBXCallHandlingSettingsAPI的原生句柄
     */
    private external fun requestAllCountriesImpl(nativeHandler: Long): Boolean

    /**
     * 接口：请求文件URL
     * @param nativeHandler CmmPBXCallHandlingSettingsAPI的原生句柄
     * @param url URL
     */
    private external fun requestFileUrlImpl(nativeHandler: Long, url: String): Boolean

    /**
     * 接口：上传文件库
     * @param nativeHandler CmmPBXCallHandlingSettingsAPI的原生句柄
     * @param byteData 请求参数的bytes流
     */
    private external fun uploadFileLibraryImpl(nativeHandler: Long, byteData: ByteArray): Boolean

    /**
     * 接口：获取路由设置
     * @param nativeHandler CmmPBXCallHandlingSettingsAPI的原生句柄
     * @param routeTypes 路由类型
     * @return String
     */
    private external fun requestRoutingExImpl(nativeHandler: Long, routeTypes: IntArray): String

    /**
     * 接口：修改路由设置
     * @param nativeHandler CmmPBXCallHandlingSettingsAPI的原生句柄
     * @param byteData 请求参数
     */
    private external fun updateRoutingExImpl(nativeHandler: Long, byteData: ByteArray): Boolean
}
