package cn.priridex.BVUltra.im.activity;

/** The contacts list opened from a running meeting's own invitation, with the calling bar below. */
public class MyInvitationActivity extends ContactsCallingActivity {
}
