package cn.priridex.BVUltra.im.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.module.common.BaseFragmentActivity;
import cn.priridex.BVUltra.module.home.fragment.FragmentContacts;

/** The contacts list opened from a running meeting, with the calling bar below; FragmentContacts sets it up by the page's class. */
abstract class ContactsCallingActivity extends BaseFragmentActivity {
    public LinearLayout llbottom;
    public TextView tvContactsSelected;
    public TextView tvContactsCalling;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_invitation);
        llbottom = findViewById(R.id.llbottom);
        tvContactsSelected = findViewById(R.id.tv_contacts_selected);
        tvContactsCalling = findViewById(R.id.tv_contacts_calling);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.contacts_container, new FragmentContacts()).commit();
        }
    }
}
