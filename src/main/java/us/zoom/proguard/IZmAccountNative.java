package us.zoom.proguard;

/** Native calls of the account; see ZmAccountNative. */
public interface IZmAccountNative {
    boolean isTwEmojiLibEnabled();

    boolean isFilterTwEmojiEnabled();

    boolean isMultipleAccountsSwitchDisabled();

    String getDeviceUserName();

    void setDeviceUserName(String userName);
}
