/*
 * Lets the user type a number of meeting rooms and returns it to the caller. Save puts the trimmed
 * text in the "confParties" extra with RESULT_OK and closes the screen. Back closes it without
 * setting a result.
 */
package cn.priridex.BVUltra.module.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.databinding.ActivityConcurrencepartiesBinding;
import cn.priridex.BVUltra.databinding.PublicToolbarBinding;
import cn.priridex.BVUltra.module.common.BaseActivity;

/**
 * 并发方数的点击效果
 */

public class ConCurrencePartiesActivity extends BaseActivity {
    TextView toolBarBack;
    TextView toolBarTitle;
    TextView toolBarSave;
    EditText et_selectParties;
    private ActivityConcurrencepartiesBinding binding;
    private PublicToolbarBinding toolbarBinding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityConcurrencepartiesBinding.inflate(getLayoutInflater());
        toolbarBinding = PublicToolbarBinding.bind(
                binding.getRoot().findViewById(R.id.public_tool_bar));
        setContentView(binding.getRoot());
        initLogic();
    }


    @Override
    public void initLogic() {
        super.initLogic();
        toolBarBack = toolbarBinding.toolbarBack;
        toolBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolBarTitle = toolbarBinding.toolbarTitle;
        toolBarSave = toolbarBinding.toolbarSave;
        // et_selectParties is assigned a few lines below, but it is read only when Save is tapped,
        // after initLogic has finished.
        toolBarSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The text is returned unparsed: an empty field gives an empty string, and
                // non-numeric text is not rejected here.
                intent.putExtra("confParties", et_selectParties.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        et_selectParties = binding.etSelectParties;

        toolBarTitle.setText(getText(R.string.number_of_meeting_rooms));
        toolBarSave.setText(getText(R.string.setting_change_save));

    }

}
