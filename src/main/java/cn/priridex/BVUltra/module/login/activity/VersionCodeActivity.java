/*
 * Shows build details and the server environment the app points at. In initLogic the build fields
 * are set from fixed strings rather than read at run time. The Zoom SDK version row shows a fixed
 * string, and a tap on it reads the live version from ZoomSDK and shows it in a toast. The radio
 * group starts on the button that matches the base URL in UserCache. Changing the selection only
 * toasts the stored URL.
 */
package cn.priridex.BVUltra.module.login.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.databinding.VersionInformationBinding;
import cn.priridex.BVUltra.module.common.BaseActivity;
import cn.priridex.common.util.ToastUtil;

import us.zoom.sdk.ZoomSDK;

/**
 * 版本号信息界面
 */
public class VersionCodeActivity extends BaseActivity {

    TextView tv_appbuildversion;
    TextView tv_appbuilddate;
    TextView tv_bsdkversion;
    TextView tv_zsdkversion;
    TextView tv_gitbranch;
    TextView tv_gitcv;
    ImageView iv_finish;
    RadioGroup radiogroup;
    RadioButton rb_release;
    RadioButton rb_release1;
    RadioButton rb_aip;

    private VersionInformationBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VersionInformationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initLogic();
        onClick();

    }

    @Override
    protected void initLogic() {
        super.initLogic();
        tv_appbuildversion = binding.tvAppbuildversion;
        tv_appbuilddate = binding.tvAppbuilddate;
        tv_bsdkversion = binding.tvBsdkversion;
        tv_zsdkversion = binding.tvZsdkversion;
        tv_gitbranch = binding.tvGitbranch;
        tv_gitcv = binding.tvGitcv;
        iv_finish = binding.ivFinish;
        radiogroup = binding.radiogroup;
        rb_aip = binding.rbAip;
        rb_release = binding.rbRelease;
        rb_release1 = binding.rbRelease1;
        // These are literals, so they must be edited by hand whenever the build changes.
        tv_appbuildversion.setText("2.9.5 build");
        tv_appbuilddate.setText("2021-4-13 17:00");
        tv_bsdkversion.setText("5.2.1");
        tv_zsdkversion.setText("v5.5.1.1316");
        tv_gitbranch.setText("release-2.9.5");
        tv_gitcv.setText("8d1b701f");
        String url = UserCache.getInstance().getBaseUrl();
        // The checks run in order, so a URL containing both "api" and "release1" selects the api
        // button; an empty or unmatched URL falls back to rb_release.
        if (!TextUtils.isEmpty(url) && url.contains("api")) {
            rb_aip.setChecked(true);
        } else if (!TextUtils.isEmpty(url) && url.contains("release1")) {
            rb_release1.setChecked(true);
        } else {
            rb_release.setChecked(true);
        }

    }

    private void onClick() {
        iv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_zsdkversion.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ToastUtil.showLong("" + ZoomSDK.getInstance().getVersion(VersionCodeActivity.this));
            }
        });
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The selection is not saved here; the toast shows the URL already stored in
                // UserCache, whichever button is chosen.
                ToastUtil.show(UserCache.getInstance().getBaseUrl());
            }
        });
    }

}
