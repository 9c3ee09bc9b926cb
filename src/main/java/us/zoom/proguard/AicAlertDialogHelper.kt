package us.zoom.proguard

import android.app.Activity
import android.app.Dialog

/** The regulated-meeting confirmations: an AicDialogManager.DialogConfig whose dialog the fragment always gets. */
object AicAlertDialogHelper {
    class Config(
        title: CharSequence?, titleRes: Int, message: CharSequence?, messageRes: Int, verticalButtons: Boolean,
        positive: ButtonConfig?, negative: ButtonConfig?, neutral: ButtonConfig?
    ) : AicDialogManager.DialogConfig(title, titleRes, message, messageRes, verticalButtons, positive, negative, neutral) {

        /** Built in the fragment's onCreateDialog, when it has its activity. */
        override fun createDialog(activity: Activity?): Dialog =
            checkNotNull(super.createDialog(activity)) { "dialog built without an activity" }

        class Button(visible: Boolean, textRes: Int, action: Runnable?) : ButtonConfig(visible, textRes, action)

        class Builder : AicDialogManager.DialogConfig.Builder<Builder>() {
            override fun build(): Config =
                Config(title, titleRes, message, messageRes, verticalButtons, positive, negative, neutral)
        }
    }
}
