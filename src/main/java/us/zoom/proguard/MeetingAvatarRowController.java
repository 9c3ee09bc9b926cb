package us.zoom.proguard;

import android.content.Context;

import java.util.List;

import us.zoom.prism.avatar.group.ZMPrismAvatarRowView;
import us.zoom.zmsg.view.AvatarRowController;

/** The avatar row of a meeting-list row: the people in the meeting, shown by the chat's avatar row. */
public class MeetingAvatarRowController {
    private final AvatarRowController controller;

    public MeetingAvatarRowController(Context context, ZMPrismAvatarRowView avatarRowView) {
        controller = new AvatarRowController(context, avatarRowView);
    }

    public void setAvatars(List<AvatarRowController.AvatarParams> avatars, int totalCount) {
        controller.showAvatarRowByParamsList(avatars, totalCount);
    }
}
