package cn.priridex.BVUltra.module.setting.activity;

public class UserMessageActivity {
}
