/*
 * A settings home row that is always shown and, when tapped, opens the notification settings page
 * from the fragment hosting the row.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.fragment.SettingNotificationV2Fragment;
import com.belrozo.videobox.fragment.settings.SettingItem;
import com.belrozo.videobox.fragment.settings.ZmSettingEnums;

/** Settings home row "notifications": opens the notification settings page. */
public class NotificationsSettingItem extends SettingItem {
    public NotificationsSettingItem() {
        super(ZmSettingEnums.MenuName.NOTIFICATIONS);
    }

    @Override
    public boolean shouldShow(@NonNull Fragment fragment) {
        // There is no condition: the row shows on every settings home.
        return true;
    }

    @Override
    public void performAction(@NonNull Fragment fragment) {
        SettingNotificationV2Fragment.open(fragment);
    }
}
