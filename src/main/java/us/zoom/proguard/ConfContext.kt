package us.zoom.proguard

/** The meeting now joined, as the meeting SDK hands it to feature code: its annotation and its service settings. */
interface ConfContext {

    val confInstInfo: ConfInstInfo

    /** The instance, as the status bar's AIC+ manager names it. */
    val confInstance: ConfInstInfo get() = confInstInfo

    fun annotation(): ConfAnnotation

    fun confService(): ConfService

    /** Whether the meeting turned screen sharing off in the instance. */
    fun isScreenShareDisabled(confInstInfo: ConfInstInfo): Boolean

    /** Whether the meeting turned sharing the whole desktop off in the instance. */
    fun isShareDesktopDisabled(confInstInfo: ConfInstInfo): Boolean

    /** Whether the engine has the instance's conference ready (joined and set up). */
    fun isConfInstReady(confInstInfo: ConfInstInfo): Boolean

    /** The instance's meeting options. */
    fun getConfig(): ConfConfig = ConfConfig(confInstInfo)

    /** The meeting's encryption, as the engine reports it. */
    fun isE2eeMeeting(confInstInfo: ConfInstInfo): Boolean = MeetingEncryption.isE2eeMeeting(confInstInfo)

    fun getEncryptionAlgType(confInstInfo: ConfInstInfo): Int = MeetingEncryption.getEncryptionAlgType(confInstInfo)

    fun isPrivateModeMeeting(confInstInfo: ConfInstInfo): Boolean = MeetingEncryption.isPrivateModeMeeting(confInstInfo)
}

/** The instance's meeting options, as the conference engine reports them. */
class ConfConfig(private val confInstInfo: ConfInstInfo) {

    /** Whether the meeting's info (opened from the top bar's title) is on for this instance. */
    fun isFeatureEnabled(): Boolean = nativeIsMeetingInfoEnabled(confInstInfo.confInstType)

    private external fun nativeIsMeetingInfoEnabled(confInstType: Int): Boolean
}

interface ConfAnnotation {
    fun annotationController(): AnnotationController
}

interface ConfService {
    fun confSettings(): ConfSettings

    /** The conference's instance type. */
    fun getConfInstType(): Int

    /** The engine's answers to its personal-link questions. */
    fun getPLinkService(): PLinkService = PLinkService

    /** The instance's disclaimers and my user type. */
    fun getConfInstApi(): ConfInstApi = ConfInstApi

    fun getUserApi(): ConfInstApi = ConfInstApi

    fun getCurrentConfInst(): ConfInstInfo = us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr.service().getCurrentConfInstInfo()

    /** The meeting's context, whose share policy the share presenter reads. */
    fun getConfContext(): ConfContext
}

/** The conference's settings, as the conference engine reports them. */
class ConfSettings {

    /** Whether I may turn participants' annotation off in the instance (a null instance: the main meeting). */
    fun isAnnotationDisableAllowed(confInstInfo: ConfInstInfo?): Boolean =
        nativeIsAnnotationDisableAllowed(confInstInfo?.confInstType ?: 0)

    private external fun nativeIsAnnotationDisableAllowed(confInstType: Int): Boolean
}

/** The conference context over the conference engine. */
class ConfContextImpl(override val confInstInfo: ConfInstInfo) : ConfContext, ConfAnnotation, ConfService {

    override fun annotation(): ConfAnnotation = this

    override fun confService(): ConfService = this

    override fun annotationController(): AnnotationController = AnnotationController()

    override fun confSettings(): ConfSettings = ConfSettings()

    override fun getConfInstType(): Int = confInstInfo.confInstType

    override fun getConfContext(): ConfContext = this

    override fun isScreenShareDisabled(confInstInfo: ConfInstInfo): Boolean = nativeIsScreenShareDisabled(confInstInfo.confInstType)

    override fun isShareDesktopDisabled(confInstInfo: ConfInstInfo): Boolean = nativeIsShareDesktopDisabled(confInstInfo.confInstType)

    private external fun nativeIsScreenShareDisabled(confInstType: Int): Boolean

    private external fun nativeIsShareDesktopDisabled(confInstType: Int): Boolean

    override fun isConfInstReady(confInstInfo: ConfInstInfo): Boolean = nativeIsConfInstReady(confInstInfo.confInstType)

    private external fun nativeIsConfInstReady(confInstType: Int): Boolean
}
