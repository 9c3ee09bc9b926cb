/*
 * Tests the annotation container on a meeting activity: the legal notice, the save and
 * save-interrupted flows, and the text box. Each test installs a fake IAnnoBizApi on the
 * AnnoManager singleton. The container consults it for the legal-notice setting, save request
 * codes and the bitmap to write, and the fake records interrupted saves. Both tests drive the view
 * by setting LiveData on shared singletons, the live data hub and the text-box state. tearDown
 * therefore stops the annotation instance, clears the business API, releases the draw manager and
 * destroys the activity.
 */
package us.zoom.feature.annotate.containerview

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.util.Pair
import androidx.fragment.app.FragmentActivity
import com.belrozo.annotate.protos.AnnotationProtos
import com.belrozo.videobox.conference.ui.ZmConfActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import us.zoom.component.sdk.annotatedef.def.AnnoDrawType
import us.zoom.feature.annotate.core.info.AnnoDrawConfig
import us.zoom.feature.annotate.core.uicallback.IAnnoBizApi
import us.zoom.proguard.AnnoDrawManager
import us.zoom.proguard.AnnoInstConfig
import us.zoom.proguard.AnnoManager
import us.zoom.proguard.AnnoTextState
import us.zoom.proguard.AnnoTextboxCallback
import us.zoom.proguard.CompatAnnoManager
import us.zoom.proguard.ToolbarHostCallback
import us.zoom.videomeetings.R
import java.lang.reflect.Proxy

/** The annotation container over a share on the meeting screen: legal notice, saves, and the text box. */
@RunWith(RobolectricTestRunner::class)
class AnnoContainerViewTest {
    /**
     * JUnit builds a new test object for each test, so each test gets its own resumed activity.
     */
    private val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
    private val activity = controller.get()
    private val interrupted = ArrayList<FragmentActivity>()
    /**
     * Draw type OTHER is the one the fake API enables the legal notice for. The same config starts
     * the instance in the test and stops it in tearDown.
     */
    private val config = AnnoInstConfig(
        AnnoDrawConfig(AnnoDrawType.OTHER, true, 0L, AnnoDrawConfig.AnnoPlatform.CLINET, null, null, 0),
        AnnoInstConfig.WbConfig(0)
    )

    init {
        AnnoManager.getInstance().bizApi = object : IAnnoBizApi {
            override fun closeLegalNotice(drawType: AnnoDrawType) {}
            override fun getLegalNoticeStrRes() = intArrayOf(0, 0)
            override fun getSaveRequestCode(type: IAnnoBizApi.AnnoSaveRequestType) = 100
            override fun onClickDoNotSave(activity: FragmentActivity) {}
            override fun onSaveInterrupted(activity: FragmentActivity) { interrupted += activity }
            override fun isLegalNoticeEnabled(drawType: AnnoDrawType) = drawType == AnnoDrawType.OTHER
            // Every save writes this 4x4 bitmap, whatever content it is handed, so the test checks
            // only the number of files.
            override fun createAnnoBitmap(contentBitmap: Bitmap?, drawParams: Rect) =
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        }
    }

    @After
    fun tearDown() {
        // The instance is stopped while the fake API is still installed, and the activity is
        // destroyed last.
        CompatAnnoManager.getInstance().stopAnno(config)
        AnnoManager.getInstance().bizApi = null
        AnnoDrawManager.getInstance().release()
        controller.destroy()
    }

    private fun container(): AnnoContainerView {
        val view = AnnoContainerView(activity)
        // Adding the view to the content attaches it. Binding the resumed activity as lifecycle
        // owner makes its LiveData observers active, so the setValue calls in the tests reach the
        // view synchronously.
        activity.addContentView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        view.bindLifecycleOwner(activity)
        return view
    }

    @Test
    fun legalNoticeFollowsEditModeWhileDrawingAndSavesReachTheDeviceAndTheUser() {
        val instance = CompatAnnoManager.getInstance().startAnno(config)
        val view = container()
        val notice = view.findViewById<View>(R.id.annotateLegalNotice)
        val hub = AnnoManager.getInstance().liveDataHub

        // Editing on shows the notice only while the canvas is drawn on.
        hub.editMode.setValue(true)
        assertEquals(View.GONE, notice.visibility)
        // The notice depends on the touch state at the moment edit mode arrives. The touch is set
        // first, and then the same value is sent again.
        instance.state.touchState.isTouching = true
        hub.editMode.setValue(true)
        assertEquals(View.VISIBLE, notice.visibility)
        // A release event hides the notice whatever the touch state.
        hub.release.setValue(null)
        assertEquals(View.GONE, notice.visibility)

        // Save with storage allowed: the picture is written and the user told it was saved.
        shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The save finishes through queued main-looper work. Idling writes the file and shows the
        // result dialog.
        hub.saveAnnotation.setValue(null)
        ShadowLooper.idleMainLooper()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("AnnoSavePageResultDialog"))
        // Exactly one picture, the fake's bitmap, lands in the app's Pictures directory.
        assertEquals(1, activity.getExternalFilesDir("Pictures")!!.listFiles()!!.size)

        // Sharing stops: the business line hears it and the countdown dialog shows.
        hub.saveInteruptAnnotation.setValue(null)
        ShadowLooper.idleMainLooper()
        // The fake API recorded this activity once.
        assertEquals(listOf<FragmentActivity>(activity), interrupted)
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("AnnoSaveInteruptDialog"))
    }

    @Test
    fun textBoxShowsOnlyInEditModeAndSendsItsTextInPictureUnits() {
        val sent = ArrayList<AnnotationProtos.AnnoTextDataInfo>()
        // A dynamic proxy stands in for the host callback. It reports bounds of 800x600 and blue
        // menu info, returns the font size unchanged, and records each submitted text info. Every
        // other method returns false, 0 or null by return type.
        val session = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ToolbarHostCallback::class.java)) { _, m, args ->
            when (m.name) {
                "getBounds" -> Rect(0, 0, 800, 600)
                "getMenuInfo" -> AnnoTextboxCallback.MenuInfo(Color.BLUE, 18, true, false)
                "getTextLayoutMetrics" -> AnnoTextboxCallback.LayoutMetrics(0, 0, 0, 0, 2f, true)
                "convertFontSize" -> args!![0]
                "submitText" -> sent.add(args!![1] as AnnotationProtos.AnnoTextDataInfo).let { null }
                else -> if (m.returnType == java.lang.Boolean.TYPE) false else if (m.returnType == Integer.TYPE) 0 else null
            }
        } as ToolbarHostCallback
        // The callback and the text state go onto the draw manager before the container is built,
        // so the new view picks them up.
        AnnoDrawManager.getInstance().callback = session
        val state = AnnoTextState()
        AnnoDrawManager.getInstance().textBoxViewModel = state
        val box = container().findViewById<EditText>(R.id.annotateTextBox)

        // Out of edit mode a tap with the text tool shows no box.
        state.beginEditingData.value = Pair(100, 50)
        // Edit mode is off, so the tap shows no box.
        assertEquals(View.GONE, box.visibility)

        state.editModelData.value = true
        state.selectToolData.value = null
        // With edit mode on and the tool cleared, the same tap shows the box in the menu's blue.
        state.beginEditingData.value = Pair(100, 50)
        assertEquals(View.VISIBLE, box.visibility)
        assertEquals(Color.BLUE, box.currentTextColor)
        box.setText("Hi")

        // Ending the edit hides the box and submits its text once through the proxy.
        state.endEditingData.value = null
        assertEquals(View.GONE, box.visibility)
        val info = sent.single()
        assertEquals("Hi", info.text)
        // The tap at (100, 50) is sent as (50, 25), half of each screen coordinate, in picture
        // units.
        assertEquals(50, info.posX)
        assertEquals(25, info.posY)
        assertTrue(info.isBold)
        assertEquals(Color.BLUE, info.textColor)
    }
}
