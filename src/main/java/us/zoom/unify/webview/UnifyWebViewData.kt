/*
 * Holds the value types passed between the hybrid protobuf layer and the unified web view: error
 * page and dialog parameters, a start-up configuration, logged messages, and navigation requests
 * with their domain lists. Two of the types can be built straight from a ZmHybridProtos message,
 * which copies its fields one by one. InitConfig is usually assembled through its Builder. The
 * Builder's defaults equal the constructor's, and build() reads every field at the moment it is
 * called.
 */
package us.zoom.unify.webview

import java.io.Serializable
import us.zoom.hybrid.protos.ZmHybridProtos

/**
 * The private constructor stops the outer class from being created, so it only groups the nested
 * types.
 */
class UnifyWebViewData private constructor() {
	data class ErrorPageParam(
		val title: String?,
		val errorInfo: String?,
		val errorCode: Int?,
		val errorCodeMsg: String?
	) {
		constructor(proto: ZmHybridProtos.ShowErrorPageParam): this(
			title = proto.title,
			errorInfo = proto.errorInfo,
			errorCode = proto.errorCode,
			errorCodeMsg = proto.errorCodeMsg
		)

		/**
		 * Null and empty both give "", so callers always get a non-null String.
		 */
		fun getErrorCodeMsgOrEmpty() = if (errorCodeMsg.isNullOrEmpty()) "" else errorCodeMsg

		/**
		 * This is true for an empty message too, unlike getErrorCodeMsgOrEmpty, which treats empty
		 * the same as null.
		 */
		fun hasErrorCodeMsg() = errorCodeMsg != null

		override fun toString(): String {
			return "UnifyWebViewErrorPageParam(title=$title, errorInfo=$errorInfo, errorCode=$errorCode, errorCodeMsg=$errorCodeMsg)"
		}
	}

	class UnifyWebViewDialogParam(
		val openUrl: String = "",
		val isShowTitleBar: Boolean = false,
		val title: String = "",
		val isLocalLoad: Boolean = false,
		val isNeedShowLoading: Boolean = false,
		var minHeight:Int = 0,
		var maxHeight:Int = 0) : Serializable {

		/**
		 * The proto supplies no height limits, so minHeight and maxHeight start at 0. Because they
		 * are var, they can be set after construction.
		 */
		constructor(proto: ZmHybridProtos.UnifyWebViewDialogParam) : this(
				proto.openUrl,
				proto.isShowTitleBar,
				proto.title,
				proto.isLocalLoad,
				proto.isNeedShowLoading
		)

		override fun toString(): String {
			return "UnifyWebViewDialogParam(openUrl='$openUrl', isShowTitleBar=$isShowTitleBar, title='$title', isLocalLoad=$isLocalLoad, isNeedShowLoading=$isNeedShowLoading, minHeight=$minHeight, maxHeight=$maxHeight)"
		}
	}

	data class InitConfig(
		val appType : Int,
		val instName : String = "",
		val homeUrl : String = "",
		val enableVerifySourceURL : Boolean = true,
		val isWindowOpenEnabled : Boolean = false,
		var isBlankPageDetectionEnabled : Boolean = true,
		var inMeetingState: Int = -1,
		var isPopup : Boolean = false
	) {

		class Builder {
			/**
			 * The builder needs a starting value before setAppType is called, so it uses 0 here,
			 * while the data class constructor itself has no default for appType.
			 */
			private var appType : Int = 0
			private var instName: String = ""
			private var homeUrl: String = ""
			private var enableVerifySourceURL: Boolean = true
			private var isWindowOpenEnabled: Boolean = false
			private var isBlankPageDetectionEnabled = true
			private var inMeetingState: Int = -1
			private var isPopup: Boolean = false

			fun setAppType(appType: Int) : Builder {
				this.appType = appType
				return this
			}

			fun setPopup(isPopup : Boolean) : Builder {
				this.isPopup = isPopup
				return this
			}

			fun setWindowOpenEnabled(isWindowOpenEnabled: Boolean) : Builder {
				this.isWindowOpenEnabled = isWindowOpenEnabled
				return this
			}

			fun setHomeUrl(homeUrl: String) : Builder {
				this.homeUrl = homeUrl
				return this
			}

			fun setInstName(instName: String): Builder {
				this.instName = instName
				return this
			}

			fun setEnableVerifySourceURL(enableVerifySourceURL: Boolean): Builder {
				this.enableVerifySourceURL = enableVerifySourceURL
				return this
			}

			fun setBlankPageDetectionEnabled(isBlankPageDetectionEnabled: Boolean): Builder {
				this.isBlankPageDetectionEnabled = isBlankPageDetectionEnabled
				return this
			}

			fun setInMeetingState(inMeetingState: Int) {
				this.inMeetingState = inMeetingState
			}

			/**
			 * Each call makes a new InitConfig from the builder's current state. Setter calls made
			 * afterwards do not change configs that were already built.
			 */
			fun build(): InitConfig {
				return InitConfig(appType , instName, homeUrl, enableVerifySourceURL, isWindowOpenEnabled, isBlankPageDetectionEnabled, inMeetingState, isPopup)
			}
		}
	}

	data class WebViewMessage(val message: String, val unifyWebViewId: String, val url: String) {
		override fun toString(): String {
			// Only the lengths of message and url are written, which keeps their contents out of
			// log output.
			return "(message.length=${message.length}, unifyWebViewId=$unifyWebViewId, url.length=${url.length})"
		}
	}

	data class NavigatePara(
		val url : String,
		val allowDomains : WebResourceAllowDomains,
		val customRequestHeaders : Map<String, String>
	)

	data class WebResourceAllowDomains(
		val domains: List<String>,
		val isAllowDomains: Boolean) {

		companion object {
			/**
			 * One shared instance with no domains and isAllowDomains set to false. As a data
			 * class, it compares equal to any other instance built with an empty list and false.
			 */
			private val EMPTY = WebResourceAllowDomains(
				domains = listOf(),
				isAllowDomains = false
			)

			fun getEmpty() = EMPTY
		}

	}

	/**
	 * With SOURCE retention, the compiler discards this annotation, so reflection cannot see it at
	 * runtime.
	 */
	@Retention(AnnotationRetention.SOURCE)
	annotation class UnifyWebviewMeetingStateType
}
