/*
 * Lets the user edit a meeting name passed in as the "conf_name" extra and sends the result back
 * to the caller. initLogic wires the toolbar and the edit field from the view bindings. The focus
 * listener sets isClick once the field is focused, and the save handler reads isClick to choose
 * between the trimmed edited text and the untouched original. Newlines typed or pasted into the
 * field are turned into spaces as they arrive, so the returned name is a single line.
 */
package cn.priridex.BVUltra.module.appointment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.util.LocalUtil;
import cn.priridex.BVUltra.databinding.ActivityChangeThemeBinding;
import cn.priridex.BVUltra.databinding.PublicToolbarBinding;
import cn.priridex.BVUltra.module.common.BaseActivity;

import com.prj.sdk.util.StringUtil;

public class ChangeNameActivity extends BaseActivity{
    TextView toolBarBack;
    TextView toolBarTitle;
    TextView toolBarSave;
    String confName_null;
    EditText edit_name;
    private String confNameHint;
    /**
     * Becomes true the first time the name field gains focus; until then save returns the original
     * name unchanged.
     */
    private Boolean isClick = false;
    String appointment;
    String edit;
    String personalRoomSeeting;
    private PublicToolbarBinding toolbarBinding;
    private ActivityChangeThemeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChangeThemeBinding.inflate(getLayoutInflater());
        // The toolbar is bound from a view inside the inflated layout before setContentView, so
        // both bindings are ready when initLogic runs.
        toolbarBinding = PublicToolbarBinding.bind(
                binding.getRoot().findViewById(R.id.public_tool_bar)
        );
        setContentView(binding.getRoot());
        // Must follow the binding setup above, since initLogic reads views from both bindings.
        initLogic();

    }

    @Override
    protected void initLogic() {
        super.initLogic();
        toolBarBack = toolbarBinding.toolbarBack;
        toolBarTitle = toolbarBinding.toolbarTitle;
        toolBarSave = toolbarBinding.toolbarSave;
        edit_name = binding.editName;

        confName_null = getResources().getString(R.string.appointment_confname_null);
        appointment = getResources().getString(R.string.appointment);
        edit = getResources().getString(R.string.personal_list_edit);
        personalRoomSeeting = getResources().getString(R.string.personal_room_setting);
        final Intent intent = getIntent();
        // Original name from the caller. It fills the field, becomes the hint when the field loses
        // focus, and is what save returns if the field was never focused.
        confNameHint = intent.getStringExtra("conf_name");
        String backString = intent.getStringExtra("fromPage");
        getBackBar(backString);
        toolBarTitle.setText(R.string.appointment_change_theme);
        toolBarSave.setText(R.string.setting_change_save);
        edit_name.setText(confNameHint);
        edit_name.setOnFocusChangeListener(OnFocusChangListener(confNameHint));
        LocalUtil.setEditTextInhibitInputSpacchat(edit_name,getResources().getString(R.string.meeting_theme_input_restrict));
        edit_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String editable= s.toString();
                // Replacing the text runs afterTextChanged again, but the new text holds no
                // newline, so the second pass changes nothing. Example: "Team\nSync" becomes "Team
                // Sync", and the cursor is then moved to the end of the new text.
                if(editable.contains("\n")){
                    editable=editable.replaceAll("\n"," ");
                    edit_name.setText(editable.toString());
                    if(edit_name.getText().toString() != null){
                    edit_name.setSelection(edit_name.getText().toString().length());
                    }
                }

            }
        });
        toolBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolBarSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if(isClick){
                    // Blank or whitespace-only input is refused with a message and the screen
                    // stays open. Otherwise the trimmed text is returned, so "  Review " comes
                    // back as "Review".
                    if (StringUtil.isEmpty(edit_name.getText().toString().trim())){
                        showInfo(407,confName_null);
                        return;
                    }
                    intent.putExtra("conf_name",edit_name.getText().toString().trim());
                }else {
                    intent.putExtra("conf_name",confNameHint);
                }

                // The caller receives RESULT_OK with "conf_name" in both branches.
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }


    /**
     * Sets the back label from the "fromPage" extra: "1", "2" and "3" each pick one preset string,
     * and any other value leaves the label as it is.
     */
    private void getBackBar(String backString){
        if (backString.equals("1")){
            toolBarBack.setText(appointment);
        }else if(backString.equals("2")){
            toolBarBack.setText(edit);
        }else if (backString.equals("3")){
            toolBarBack.setText(personalRoomSeeting);
        }
    }

    @Override
    public View.OnFocusChangeListener OnFocusChangListener(final String str) {
           return new View.OnFocusChangeListener() {
               @Override
               public void onFocusChange(View v, boolean hasFocus) {
                   // Losing focus shows the original name as the hint. Gaining focus marks the
                   // field as touched, clears the hint and sets the text back to the original
                   // name, so each refocus starts again from that name.
                   if(hasFocus == false){
                       ((TextView)v).setHint(str);
                   }else {
                       isClick = true;
                       ((TextView)v).setHint("");
                       ((TextView)v).setText(str);
                   }
               }
           };
    }

}
