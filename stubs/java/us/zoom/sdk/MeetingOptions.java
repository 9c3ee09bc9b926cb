/* Stand-in for the embedded meeting SDK (the maker's, not in the tree): meeting options. Only what App 1 calls. */
package us.zoom.sdk;

public class MeetingOptions {
    public String customer_key;
    public int invite_options;
    public boolean no_audio;
    public boolean no_video;
    public boolean no_disconnect_audio;
    public boolean no_titlebar;
    public boolean no_bottom_toolbar;
    public boolean no_invite;
    public boolean no_driving_mode;
    public boolean no_dial_in_via_phone;
    public boolean no_dial_out_to_phone;
    public int meeting_views_options;
    public boolean no_meeting_end_message;
    public boolean no_meeting_error_message;
    public String custom_meeting_id;
}
