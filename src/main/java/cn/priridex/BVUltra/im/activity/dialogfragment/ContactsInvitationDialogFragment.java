package cn.priridex.BVUltra.im.activity.dialogfragment;

public class ContactsInvitationDialogFragment {
}
