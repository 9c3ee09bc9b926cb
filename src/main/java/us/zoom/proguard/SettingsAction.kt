/*
 * Shows the meeting settings page: a list of settings rows plus sub-pages picked by a route stack
 * in Navigator.routes, where the top route chooses the title and body that MainPage draws.
 * onPageCreated attaches the primary controller and then collects its events in the controller's
 * scope, turning them into the audio settings click, a video effects tab or a permission request;
 * onPageDestroyed detaches it. Each sub-page builds its controller inside remember and runs it
 * through a DisposableEffect: it starts when the route shows and stops, then clears, when the
 * route leaves. Back and close pop a route first, and close asks the conference click listener
 * before closing the host page.
 */
package us.zoom.proguard

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import com.belrozo.videobox.dialog.conf.ConfDialogHelper
import us.zoom.component.businessline.meeting.feature.meetingsettings.controller.ZmMeetingSettingsAudioPageController
import us.zoom.component.businessline.meeting.feature.meetingsettings.controller.ZmMeetingSettingsPrimaryPageController
import us.zoom.component.businessline.meeting.feature.meetingsettings.controller.ZmMeetingSettingsSharingPageController
import us.zoom.component.businessline.meeting.feature.meetingsettings.controller.ZmMeetingSettingsZoomroomPageController
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.component.features.captions.controller.CaptionUIMode
import us.zoom.component.features.captions.controller.ZmCaptionPageController
import us.zoom.component.features.captions.page.ZmCaptionPage
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.libtools.ZmBaseApplication
import us.zoom.videomeetings.R

/**
 * The meeting's settings page: the settings list (the primary page, [ZmMeetingSettingsPrimaryPageController])
 * and the sub-pages its rows open by route ([Actions]). The conference app's click listener
 * ([SettingsDataCmdMgr]) answers the close button and the rows that leave the page (audio settings).
 */
class SettingsAction private constructor(
    private val api: SettingsDataCmdMgr,
    private val host: PageHost,
    parent: ZmAbsComposePage?,
    private val nav: Navigator,
    private val primary: ZmMeetingSettingsPrimaryPageController,
) : ZmAbsComposePage(primary, host, parent) {

    /**
     * Builds one Navigator and hands it on, so the routes MainPage reads and the parent the
     * primary controller navigates through are the same object.
     */
    constructor(api: SettingsDataCmdMgr, host: PageHost, parent: ZmAbsComposePage?) : this(api, host, parent, Navigator(api))

    /**
     * Takes the navigator as a parameter so it can be passed twice, once as the nav field and once
     * as the controller's parent; the !! throws a NullPointerException when no application context
     * is set.
     */
    private constructor(api: SettingsDataCmdMgr, host: PageHost, parent: ZmAbsComposePage?, nav: Navigator) : this(
        api, host, parent, nav,
        ZmMeetingSettingsPrimaryPageController(nav, ZmMeetingSDKMgr.getMeetingSdk(), EventBus2(), ZmBaseApplication.getAppContext()!!),
    )

    /** The routes of the sub-pages open over the list, the top one last; the conference app's click listener takes the rooms' clicks. */
    class Navigator(private val api: SettingsDataCmdMgr) : ParentController {
        // A snapshot state list, so any composable that reads it recomposes on each add or remove;
        // empty means the settings list itself shows. Example: navigateTo("sharing") then
        // navigateTo("captions") gives [sharing, captions], and one back leaves the sharing page
        // showing.
        val routes = mutableStateListOf<String>()

        // Read from api on each access, so a listener set or cleared later is picked up.
        override val confStatus: RoomConfStatus? get() = api.getCustomClickListener()

        override fun navigateBack() {
            // Does nothing on an empty stack instead of throwing.
            routes.removeLastOrNull()
        }

        override fun navigateTo(route: String) {
            // Duplicates are kept, so pushing the same route twice takes two backs to undo.
            routes.add(route)
        }

        /** The sharing page holds the annotation settings: on offer when either can be set. */
        override fun isSharingSettingsEnabled(): Boolean =
            FeatureManager.instance.features().let { it.isEnableAllowAnnotation() || it.isEnableShowAnnotatorName() }
    }

    /** The routes of the settings sub-pages. */
    object Actions {
        /**
         * MainPage matches these strings by equality; a pushed route with no branch there gets the
         * default title and an empty body.
         */
        fun meetingSettings() = "meeting_settings"
        fun sharing() = "sharing"
        fun captions() = "captions"
        fun advancedSettings() = "advanced_settings"
        fun zoomRooms() = "zoom_rooms"
    }

    /**
     * Attach comes before the collector starts, so the controller is set up before its events are
     * handled.
     */
    override fun onPageCreated() {
        super.onPageCreated()
        primary.attach()
        primary.getScope().launch {
            primary.events.collect { event ->
                when (event) {
                    // With no click listener set, the audio event is dropped; OpenTab likewise
                    // needs an attached activity.
                    SettingsEvent.OpenAudioSettings -> api.getCustomClickListener()?.onClickAudioSetting()
                    is SettingsEvent.OpenTab -> host.getAttachedActivity()?.let { primary.showVideoEffectsTab(event.tag, it) }
                    is SettingsEvent.RequestPermission -> requestPermission(event.requestCode)
                }
            }
        }
    }

    /**
     * Detaches before the base teardown, in the reverse order of onPageCreated.
     */
    override fun onPageDestroyed() {
        primary.detach()
        super.onPageDestroyed()
    }

    /** Back closes the open sub-page; true when it did (on the list itself the host closes the page). */
    fun handleBackPressed(): Boolean {
        // False lets the host handle back itself, which closes the page.
        if (nav.routes.isEmpty()) return false
        nav.navigateBack()
        return true
    }

    /** Asks for the permission that a settings page needs (nearby room detection's microphone). */
    private fun requestPermission(requestCode: Int) {
        // Skipped when no activity is attached; the answer comes back to that activity's
        // onRequestPermissionsResult under requestCode.
        host.getAttachedActivity()?.requestPermissions(arrayOf(PolicyHelper.PERMISSION), requestCode)
    }

    private fun close() {
        // Only a listener returning true counts as handled; a null listener or false closes the
        // host page with no result data.
        if (api.getCustomClickListener()?.onClickCloseBtn() != true) host.requestClosePage(null)
    }

    @Composable
    override fun MainPage() {
        // The top route, or null while the settings list itself shows.
        val route = nav.routes.lastOrNull()
        Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
            Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                // Only sub-pages get a back button in the header.
                if (route != null) TextButton(onClick = { nav.navigateBack() }) { Text(stringResource(R.string.zm_btn_back)) }
                Text(
                    stringResource(
                        when (route) {
                            Actions.sharing() -> R.string.zm_lbl_sharing_1058359
                            Actions.meetingSettings() -> R.string.zm_title_setting_meeting
                            Actions.captions() -> R.string.zm_lbl_captions_and_translation_1058359
                            Actions.zoomRooms() -> R.string.zm_tab_content_rooms
                            else -> R.string.zm_zoom_settings_318150
                        },
                    ),
                    color = Color.White, modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
                )
                // Same close path on every page, including sub-pages.
                TextButton(onClick = ::close) { Text(stringResource(R.string.zm_btn_close)) }
            }
            // No else branch, so an unknown route draws only the header.
            when (route) {
                null -> PrimaryList()
                Actions.sharing() -> SharingList()
                Actions.meetingSettings() -> MeetingSettingsList()
                Actions.captions() -> CaptionsPage()
                Actions.zoomRooms() -> ZoomRoomList()
            }
        }
    }

    @Composable
    private fun PrimaryList() {
        // Each new list the controller emits recomposes the rows.
        val items by primary.items.collectAsState()
        items.forEach { item ->
            Row(
                Modifier.fillMaxWidth().clickable { item.onClick() }.padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(painterResource(item.icon), contentDescription = null, modifier = Modifier.size(24.dp))
                Spacer(Modifier.width(16.dp))
                Text(stringResource(item.title), color = Color.White)
            }
        }
    }

    @Composable
    private fun SharingList() {
        // One controller per stay on this route; leaving and coming back builds a fresh one.
        val controller = remember {
            ZmMeetingSettingsSharingPageController(
                nav, ZmMeetingSDKMgr.getMeetingSdk(), EventBus2(), ZmBaseApplication.getAppContext()!!,
                object : MeetingSettingsDataSource {},
            )
        }
        // Keyed on the controller: starts it on entry, and on leaving stops it before clearing it.
        DisposableEffect(controller) {
            controller.onStart()
            onDispose {
                controller.onStop()
                controller.onClear()
            }
        }
        val items by controller.getItems().collectAsState()
        MeetingSettingsItems(items)
    }

    /** The meeting's own settings, as the conference app's click listener sets them: my video shown to me. */
    @Composable
    private fun MeetingSettingsList() {
        // Without a click listener nothing shows under the header.
        val listener = api.getCustomClickListener() ?: return
        // A snapshot of the show-my-video state, taken once and read again after each click, since
        // the helper's state is not observed here.
        var state by remember { mutableStateOf(ConfDialogHelper.getShowMyVideoState()) }
        // A hidden setting leaves the page empty.
        if (!state.isShown()) return
        MeetingSettingsItems(listOf(MeetingSettingsSwitchItem(
            titleId = R.string.zm_lbl_show_my_video_1058359, enabled = state.isEnabled(), checked = state.isChecked(),
            onClick = {
                listener.onClickShowMyVideo(!state.isChecked())
                state = ConfDialogHelper.getShowMyVideoState()
            },
        )))
    }

    /** The captions' settings: the caption page on its settings screen; its close goes back to the list. */
    @Composable
    private fun CaptionsPage() {
        // Built once; its host passes the activity through and turns the caption page's close into
        // a back on this page's route stack.
        val page = remember {
            val di = us.zoom.captions.ZmCaptionServiceImpl.getInstance().captionDIContainer
            val controller = ZmCaptionPageController(di.captionApi, ZmBaseApplication.getAppContext()!!, di.captionDispatcher)
            val pageHost = object : PageHost {
                override fun getAttachedActivity() = host.getAttachedActivity()
                override fun requestClosePage(data: Any?) = nav.navigateBack()
            }
            ZmCaptionPage(controller, pageHost, this, CaptionUIMode.SETTINGS)
        }
        // Created and shown on entry, destroyed on leaving, following the page lifecycle the host
        // would drive.
        DisposableEffect(page) {
            page.onPageCreated()
            page.onPageShown()
            onDispose { page.onPageDestroyed() }
        }
        page.Content()
    }

    @Composable
    private fun ZoomRoomList() {
        // Runs in the primary controller's scope rather than a scope of its own.
        val controller = remember {
            ZmMeetingSettingsZoomroomPageController(
                nav, ZmMeetingSDKMgr.getMeetingSdk(), EventBus2(), ZmBaseApplication.getAppContext()!!,
                primary.getScope(), object : SettingsDataSource {},
            )
        }
        // Data is initialized before the controller starts.
        DisposableEffect(controller) {
            controller.onInitData()
            controller.onStart()
            onDispose {
                controller.onStop()
                controller.onClear()
            }
        }
        // Only permission requests are handled; other events are ignored, and collection is
        // cancelled when the list leaves.
        LaunchedEffect(controller) {
            controller.events.collect { if (it is SettingsEvent.RequestPermission) requestPermission(it.requestCode) }
        }
        val items by controller.pages.collectAsState()
        // A switch row's click hands over the state it shows, and the controller turns it; a
        // Switch with a null callback only displays it.
        items.forEach { item ->
            when (item) {
                is SwitchItem -> Row(
                    Modifier.fillMaxWidth().clickable { item.onCheckedChange(item.on) }.padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(Modifier.weight(1f)) {
                        Text(stringResource(item.text), color = Color.White)
                        item.description?.let { Text(stringResource(it), color = Color.Gray) }
                    }
                    Switch(item.on, onCheckedChange = null)
                }
                is RadioItem -> Row(
                    Modifier.fillMaxWidth().clickable { item.onClick() }.padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Display only: the row's click does the selecting.
                    RadioButton(item.selected, onClick = null)
                    Text(stringResource(item.text), color = Color.White, modifier = Modifier.padding(start = 16.dp))
                }
                is ClickItem -> Text(
                    stringResource(item.text), color = Color.White,
                    modifier = Modifier.fillMaxWidth().clickable { item.onClick() }.padding(16.dp),
                )
                is ActionItem -> Text(
                    stringResource(R.string.zm_meeting_setting_nearby_permission_meet11), color = Color.White,
                    modifier = Modifier.fillMaxWidth().clickable { item.onClick(ZmBaseApplication.getAppContext()!!) }.padding(16.dp),
                )
            }
        }
    }

    companion object {
        /** The audio settings page ([ZmMeetingSettingsAudioPageController]): its Back closes it through [onBack]. */
        @Composable
        fun AudioPage(onBack: () -> Unit) {
            // Back calls onBack through the controller's navigateBack, and the caller decides
            // where back leads.
            val controller = remember {
                ZmMeetingSettingsAudioPageController(
                    { onBack() }, ZmMeetingSDKMgr.getMeetingSdk(), EventBus2(), ZmBaseApplication.getAppContext()!!,
                    object : MeetingSettingsDataSource {},
                )
            }
            // Same start, then stop and clear lifecycle as the sub-pages.
            DisposableEffect(controller) {
                controller.onStart()
                onDispose {
                    controller.onStop()
                    controller.onClear()
                }
            }
            val items by controller.getItems().collectAsState()
            Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
                Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    TextButton(onClick = controller::navigateBack) { Text(stringResource(R.string.zm_btn_back)) }
                    Text(stringResource(R.string.zm_lbl_audio_option), color = Color.White, modifier = Modifier.padding(horizontal = 8.dp))
                }
                MeetingSettingsItems(items)
            }
        }

        /** Rows of check and switch settings (title, its note, the check or switch). */
        @Composable
        private fun MeetingSettingsItems(items: List<MeetingSettingsItem>) {
            // A disabled item's row ignores clicks; a subtitle id of 0 means no note.
            items.forEach { item ->
                Row(
                    Modifier.fillMaxWidth().clickable(enabled = item.enabled) { item.onClick() }.padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(Modifier.weight(1f)) {
                        Text(stringResource(item.titleId), color = Color.White)
                        if (item is MeetingSettingsSwitchItem && item.subTitleId != 0) Text(stringResource(item.subTitleId), color = Color.Gray)
                    }
                    // Only check and switch items get a control; any other item shows its title
                    // alone.
                    when (item) {
                        is MeetingSettingsCheckItem -> Checkbox(item.checked, onCheckedChange = null, enabled = item.enabled)
                        is MeetingSettingsSwitchItem -> Switch(item.checked, onCheckedChange = null, enabled = item.enabled)
                    }
                }
            }
        }
    }
}
