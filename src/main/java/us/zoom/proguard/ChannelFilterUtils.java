package us.zoom.proguard;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/** Picks the channels a list may show. */
public final class ChannelFilterUtils {
    private ChannelFilterUtils() {
    }

    /** The ids of groups the engine knows, without empty ids and without meetings' own chats. */
    public static List<String> filterGroupIds(@Nullable List<String> groupIds, Messenger messenger) {
        List<String> result = new ArrayList<>();
        ZoomMessenger zoomMessenger = messenger.getZoomMessenger();
        if (groupIds == null || zoomMessenger == null) {
            return result;
        }
        for (String id : groupIds) {
            if (!StringUtils.isEmptyOrNull(id) && zoomMessenger.getGroupById(id) != null && !zoomMessenger.isPMCGroup(id)) {
                result.add(id);
            }
        }
        return result;
    }
}
