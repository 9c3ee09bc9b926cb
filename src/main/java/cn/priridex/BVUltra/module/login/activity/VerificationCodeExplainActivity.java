/*
 * Shows a fixed explanation of why an SMS code may not arrive, opened from the code entry screen's
 * help text; it only sets the shared toolbar's title, hides its save action and closes when back
 * is tapped.
 */
package cn.priridex.BVUltra.module.login.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.databinding.ActivityRetrievepasswordVerificationcodeexplainBinding;
import cn.priridex.BVUltra.module.common.BaseActivity;

/**
 * 没法获取验证码说明界面
 */
public class VerificationCodeExplainActivity extends BaseActivity {

    TextView toolbar_back;
    TextView toolbar_title;
    TextView toolbar_save;

    private ActivityRetrievepasswordVerificationcodeexplainBinding binding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRetrievepasswordVerificationcodeexplainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initLogic();
    }

    @Override
    protected void initLogic() {
        super.initLogic();
        // The toolbar views come from the inflated root by id; the back label is cleared and save
        // is hidden, so only the title and the back tap remain.
        toolbar_back = (TextView) binding.getRoot().findViewById(R.id.toolbar_back);
        toolbar_back.setText("");
        toolbar_title = (TextView) binding.getRoot().findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.why_cant_get_sms));
        toolbar_save = (TextView) binding.getRoot().findViewById(R.id.toolbar_save);
        toolbar_save.setVisibility(View.GONE);
        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
