package us.zoom.zphone.zpsi;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.Objects;

import us.zoom.proguard.StringUtils;
import us.zoom.zphone.ZMPhoneSearchHelper;

/**
 * One entry of a third-party PBX integration's call log. State 1 and 4 are missed calls,
 * direction 2 an outgoing one; type 1 is a video meeting call, 2 an audio one, else a phone call.
 * Entries are the same entry when their ids are.
 */
public class CallHistory {
    private String id;
    private String number;
    private String displayName;
    private String zoomDisplayName;
    private String buddyJid;
    private int state;
    private int direction;
    private int type;
    private long time;

    public static CallHistory fromProto(@Nullable PhoneProtos.CallHistoryProto proto) {
        CallHistory history = new CallHistory();
        if (proto == null) {
            return history;
        }
        history.id = proto.getId();
        history.number = proto.getNumber();
        history.displayName = proto.getDisplayName();
        history.buddyJid = proto.getBuddyJid();
        history.state = proto.getState();
        history.direction = proto.getDirection();
        history.type = proto.getType();
        history.time = proto.getTime();
        history.updateZOOMDisplayName();
        return history;
    }

    /** The name of a contact with this number if one is known, else the name the log gave. */
    public void updateZOOMDisplayName() {
        String name = ZMPhoneSearchHelper.getInstance().getDisplayNameByNumber(number);
        zoomDisplayName = StringUtils.isEmptyOrNull(name)
                ? (StringUtils.isEmptyOrNull(displayName) ? number : displayName) : name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public String getZOOMDisplayName() {
        return zoomDisplayName;
    }

    public void setZOOMDisplayName(String name) {
        this.zoomDisplayName = name;
    }

    public String getBuddyJid() {
        return buddyJid;
    }

    public int getState() {
        return state;
    }

    public int getDirection() {
        return direction;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public boolean isMissed() {
        return state == 1 || state == 4;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CallHistory && Objects.equals(id, ((CallHistory) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
