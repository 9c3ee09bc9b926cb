/*
 * Hosts one app on its own page and passes the fragment lifecycle to a ZappAppComponent made in
 * onCreate. The view wires the title-bar buttons to the component's title-bar view model and shows
 * the title from its flow. While the page is started, it also renders the instance's action sheet
 * from ZappActionSheetViewModel. The displayed-app listener keeps the file-chooser handler on
 * whichever container is shown. A file request then starts a chooser for a result, and
 * onActivityResult turns the answer into an upload event for the component.
 */
package us.zoom.zapp.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belrozo.videobox.SimpleActivity
import kotlinx.coroutines.launch
import us.zoom.proguard.FileChooserListener
import us.zoom.proguard.IActionSheetAction
import us.zoom.proguard.ZappAppAction
import us.zoom.proguard.ZappAppItemAction
import us.zoom.proguard.ZappOpenAppAction
import us.zoom.proguard.ZappStartArguments
import us.zoom.proguard.ZappTitleBarAction
import us.zoom.proguard.ZappUploadEvent
import us.zoom.proguard.ZappViewManager
import us.zoom.proguard.ZappViewManagerCallback
import us.zoom.videomeetings.R
import us.zoom.zapp.customview.actionsheet.viewmodel.ZappActionSheetViewModel
import us.zoom.zapp.data.ZappAppInst
import us.zoom.zapp.view.AppsContainerLayout

/** An app's page: a title bar (the app's name and its actions) over the app (ZappAppComponent), with its action sheet. */
class ZappAppFragment : Fragment() {

    private var component: ZappAppComponent? = null
    private var sheet: AlertDialog? = null

    /**
     * Read from the arguments on each access. A missing value falls back to CONF_INST, while a
     * name that is not an entry makes valueOf throw.
     */
    private val appInst: ZappAppInst
        get() = arguments?.getString(ZappBaseComponent.ARG_APP_INST)?.let { ZappAppInst.valueOf(it) } ?: ZappAppInst.CONF_INST

    fun getViewManager(): ZappViewManager? = component?.viewManager

    /** An app page's file input asks for files: a chooser; its answer is the upload. */
    private val fileChooser = FileChooserListener { intent ->
        startActivityForResult(intent, REQUEST_UPLOAD)
        true
    }

    private val displayedApp = object : ZappViewManagerCallback.Listener {
        // Moves the handler from the previous container to the new one, so it follows the
        // displayed container instead of staying behind.
        override fun onDisplayedAppChanged(toContainer: AppsContainerLayout, fromContainer: AppsContainerLayout?) {
            fromContainer?.removeHandler(fileChooser)
            toContainer.addHandler(fileChooser)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component = ZappAppComponent(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.zm_zapp_app_fragment, container, false)
        val content = view.findViewById<FrameLayout>(R.id.zappAppContent)
        component?.onCreateView(inflater, content, savedInstanceState)?.let { content.addView(it) }
        component?.viewManagerCallback()?.register(displayedApp)
        // Each title-bar button maps to one ZappTitleBarAction. The click looks up the view model
        // only when it fires, so a null view model then makes the click do nothing.
        mapOf(
            R.id.zappAppClose to ZappTitleBarAction.Close, R.id.zappAppRefresh to ZappTitleBarAction.Refresh,
            R.id.zappAppSend to ZappTitleBarAction.SendApp, R.id.zappAppMore to ZappTitleBarAction.More,
            R.id.zappAppOpened to ZappTitleBarAction.OpenedApps
        ).forEach { (id, action) ->
            view.findViewById<View>(id).setOnClickListener { component?.titleBarViewModel()?.onAction(action) }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        component?.onViewCreated()
        val title = view.findViewById<TextView>(R.id.zappAppTitle)
        // repeatOnLifecycle(STARTED) cancels both collections on stop and restarts them on start.
        // The title runs in a child launch because the sheet's collect never returns.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { component?.titleBarViewModel()?.titleFlow()?.collect { title.text = it } }
                // A StateFlow hands its current list to each new collector, so a sheet that was
                // open is rebuilt when the page is started again.
                ZappActionSheetViewModel.getInstance(appInst).getShownActionsFlow().collect(::showSheet)
            }
        }
    }

    /** The action sheet: one line per action; none shown closes it. */
    private fun showSheet(actions: List<IActionSheetAction>) {
        // The earlier dialog is dismissed first, so each new list replaces the sheet instead of
        // stacking a second dialog.
        sheet?.dismiss()
        sheet = null
        if (actions.isEmpty()) return
        val sheetViewModel = ZappActionSheetViewModel.getInstance(appInst)
        // Picking a line reports the action, which empties the list, and the collector then closes
        // this dialog. Cancelling empties the list the same way.
        sheet = AlertDialog.Builder(requireContext())
            .setItems(actions.map { label(it) }.toTypedArray()) { _, which -> sheetViewModel.onActionChosen(actions[which]) }
            .setOnCancelListener { sheetViewModel.dismiss() }
            .show()
    }

    /**
     * Apps are labelled by name, falling back to the app id when the name is empty. Any other
     * action type shows its toString().
     */
    private fun label(action: IActionSheetAction): String = when (action) {
        is ZappOpenAppAction -> action.appInfo.appName.ifEmpty { action.appInfo.appId }
        is ZappAppItemAction.Refresh -> getString(R.string.zm_btn_refresh)
        is ZappAppItemAction.CopyLink -> getString(R.string.zm_zapp_copy_link_s18)
        is ZappAppItemAction.Share -> getString(R.string.zm_btn_share)
        is ZappAppAction.StartMeeting -> getString(R.string.zm_zapp_start_meeting_s18)
        is ZappAppAction.OpenInZoomRoom -> getString(R.string.zm_zapp_open_in_room_s18)
        is ZappAppAction.Reload -> getString(R.string.zm_zapp_reload_s18)
        is ZappAppAction.Close -> getString(R.string.zm_btn_close)
        else -> action.toString()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_UPLOAD) {
            // The files chosen (several in clipData, one in data); none when the chooser was cancelled.
            val clip = data?.clipData
            // For example, three files picked give clipData with itemCount 3 and an array of three
            // uris. A single file may come only in data, giving a one-element array. Any result
            // code other than RESULT_OK gives null.
            val uris = if (resultCode != Activity.RESULT_OK) null
            else clip?.let { c -> Array(c.itemCount) { c.getItemAt(it).uri } } ?: data?.data?.let { arrayOf(it) }
            // An event goes to the component for every result of this request, with null uris when
            // nothing was chosen.
            component?.onUploadEvent(ZappUploadEvent(uris))
        }
    }

    /** Moves the focus to the title (an app's page asked for it). */
    fun requestTitleFocus() {
        view?.findViewById<View>(R.id.zappAppTitle)?.requestFocus()
    }

    override fun onDestroyView() {
        // The sheet is dismissed before the view goes, so no dialog stays open once its collector
        // is gone. Unregistering the listener and tearing down the component's view follow super.
        sheet?.dismiss()
        sheet = null
        super.onDestroyView()
        component?.viewManagerCallback()?.unregister(displayedApp)
        component?.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        component?.onDestroy()
    }

    companion object {
        /**
         * Pairs the startActivityForResult call in fileChooser with the check in onActivityResult.
         */
        private const val REQUEST_UPLOAD = 1801

        /** Opens the app's page (its home page homeUrl) in a page of its own. */
        @JvmStatic
        fun show(activity: Activity, appId: String, homeUrl: String?, appInst: ZappAppInst = ZappAppInst.CONF_INST) {
            // The instance name and a start page built from the app id and home url become the
            // arguments. SimpleActivity then hosts this fragment by its class name.
            val args = Bundle().apply {
                putString(ZappBaseComponent.ARG_APP_INST, appInst.name)
                putParcelable(ZappStartArguments.KEY, ZappStartArguments(ZappStartArguments.StartPageInfo(null, appId, homeUrl)))
            }
            SimpleActivity.show(activity, ZappAppFragment::class.java.name, args, 0)
        }
    }
}
