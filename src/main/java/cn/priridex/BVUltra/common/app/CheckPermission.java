/*
 * Before adding a meeting to the calendar, checks for both calendar permissions; if either is
 * missing, both are requested under CALENDAR_REQUEST.
 */
package cn.priridex.BVUltra.common.app;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.priridex.BVUltra.common.interfaces.DialogInvitationListener;

public class CheckPermission {
    /**
     * The request code the activity sees in onRequestPermissionsResult for this calendar request.
     */
    public static final int CALENDAR_REQUEST = 205;

    /** With the calendar permissions the screen adds the meeting to the calendar; without them they are asked for. */
    public static void checkPermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            ((DialogInvitationListener) activity).invitation_addCalendar();
        } else {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, CALENDAR_REQUEST);
        }
    }
}
