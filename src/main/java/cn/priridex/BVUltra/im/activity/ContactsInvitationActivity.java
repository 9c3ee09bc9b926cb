package cn.priridex.BVUltra.im.activity;

/** The contacts list opened from a running meeting to invite more people, with the calling bar below. */
public class ContactsInvitationActivity extends ContactsCallingActivity {
}
