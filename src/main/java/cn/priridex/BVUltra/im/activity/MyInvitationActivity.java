package cn.priridex.BVUltra.im.activity;

public class MyInvitationActivity {
}
