package us.zoom.proguard

import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.component.sdk.meetingsdk.jni.aiinterpreter.ZmAIInterpreterNative

/** The feature APIs of the meeting now joined, reached through ZmMeetingSDKMgr.getApi(). */
object MeetingApis {
    fun getAIInterpreterApi(): AIInterpreterApi = AIInterpreterApi

    fun getMeetingApi(): MeetingUserApi = MeetingUserApi

    fun getAicModule(): AicApi = AicApi

    fun getConfModule(): AicConfModule = AicConfModule

    fun getUserModule(): AicUserModule = AicUserModule

    fun getFeatureModule(): AicFeatureModule = AicFeatureModule
}

/** The AI interpreter of the meeting now joined. */
object AIInterpreterApi {
    fun getController(): AIInterpreterController = AIInterpreterController
}

/** Starts and stops the user's own AI interpretation in the meeting now joined. */
object AIInterpreterController {
    private const val TAG = "AIInterpreterController"
    private val native: IAIInterpreterNative = ZmAIInterpreterNative()

    fun startMyInterpretation(userId: Long): Boolean {
        Logger2.info(TAG, "start interpretation of user $userId")
        return native.startAIInterpretation(ZmMeetingSDKMgr.service().getCurrentConfInstInfo())
    }

    fun stopMyInterpretation(userId: Long): Boolean {
        Logger2.info(TAG, "stop interpretation of user $userId")
        return native.stopAIInterpretation(ZmMeetingSDKMgr.service().getCurrentConfInstInfo())
    }
}

/**
 * The meeting's own user as the engine reports it: the user status events mark which user ids are
 * this user's; the last one marked is kept (0 before any).
 */
object MeetingUserApi {
    @Volatile
    private var myUserId = 0L

    private val listener = object : ConfStatusListener {
        override fun OnBatchUserStatusChanged(
            confInstInfo: ConfInstInfo,
            userCMD: Int,
            userIDArray: LongArray,
            uniqueUserIDArray: LongArray,
            userActionArray: IntArray,
            isMyselfArray: BooleanArray
        ) {
            for (i in userIDArray.indices) {
                if (isMyselfArray.getOrElse(i) { false }) {
                    myUserId = userIDArray[i]
                }
            }
        }
    }

    init {
        MeetingSdk.ConfEvents.statusEvents().observe(listener)
    }

    fun getMyUserId(): Long = myUserId
}
