/*
 * Runs the sharing settings page against three shadows: feature flags that turn the annotation
 * options on, a conference setting that lets the host disable annotation, and an annotation
 * controller whose disabled state lives in this class's companion. rows() maps the page's items
 * again on every call, so a click that changes the engine state shows up in the next read. The
 * test clicks the disable row and checks both the engine value and the row's check mark.
 */
package us.zoom.component.businessline.settings

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import us.zoom.component.businessline.meeting.feature.meetingsettings.controller.ZmMeetingSettingsSharingPageController
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.proguard.AnnotationController
import us.zoom.proguard.ConfSettings
import us.zoom.proguard.EventBus2
import us.zoom.proguard.FeatureManager
import us.zoom.proguard.MeetingSettingsCheckItem
import us.zoom.proguard.MeetingSettingsDataSource
import us.zoom.videomeetings.R

/** The sharing settings page: its annotation rows, as this test's engine reports the meeting. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SharingSettingsPageTest.AnnotationFeaturesOn::class, SharingSettingsPageTest.HostMayDisable::class,
    SharingSettingsPageTest.Annotation::class])
class SharingSettingsPageTest {

    /** The engine offers the annotation settings and the audio options (the settings tests share this shadow). */
    @Implements(FeatureManager.Features::class)
    class AnnotationFeaturesOn {
        companion object {
            @JvmStatic
            @Implementation
            fun nativeIsAudioOptionEnabled() = true

            @JvmStatic
            @Implementation
            fun nativeIsEnableAllowAnnotation() = true

            @JvmStatic
            @Implementation
            fun nativeIsEnableShowAnnotatorName() = true
        }
    }

    /**
     * Instance method shadow: for any conference type, the host may disable annotation.
     */
    @Implements(ConfSettings::class)
    class HostMayDisable {
        @Implementation
        fun nativeIsAnnotationDisableAllowed(confInstType: Int) = true
    }

    /** The engine's annotation state: on, with names shown; it takes the changes it is asked for. */
    @Implements(AnnotationController::class)
    class Annotation {
        /**
         * Reads the companion's disabled, which nativeSetAnnotationDisabled writes, so the page
         * sees its own change.
         */
        @Implementation
        fun nativeIsAnnotationDisabled(confInstType: Int) = disabled

        @Implementation
        fun nativeSetAnnotationDisabled(confInstType: Int, value: Boolean): Boolean {
            disabled = value
            // Reports every set as done.
            return true
        }

        @Implementation
        fun nativeIsAnnotatorNameShown(confInstType: Int) = true
    }

    companion object {
        /**
         * Static, so its value is kept between tests in the same JVM. Starting false means
         * annotation is on and the disable row is unchecked.
         */
        var disabled = false
    }

    @Test
    fun theHostTurnsParticipantsAnnotationOff() {
        val page = ZmMeetingSettingsSharingPageController({}, ZmMeetingSDKMgr.getMeetingSdk(), EventBus2(),
            RuntimeEnvironment.getApplication(), object : MeetingSettingsDataSource {})
        page.onStart()
        fun rows() = page.getItems().value.map { it as MeetingSettingsCheckItem }
        assertEquals(listOf(R.string.zm_lbl_disable_annotation_1058359, R.string.zm_btn_hide_annotator_name_43619),
            rows().map { it.titleId })
        // Neither row is checked: annotation is not disabled and annotator names are shown.
        assertEquals(listOf(false, false), rows().map { it.checked })

        // Clicking the disable row sets the engine's disabled to true, and the check mark follows
        // on the next read.
        rows()[0].onClick()
        assertEquals(true, disabled)
        assertEquals(listOf(true, false), rows().map { it.checked })
        page.onStop()
    }
}
