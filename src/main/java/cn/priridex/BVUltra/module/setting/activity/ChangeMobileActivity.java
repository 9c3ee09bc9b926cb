/*
 * Collects a new phone number and a country code picked from a spinner. It then asks
 * ChangeMobilePresenter whether that number is already bound before moving on to SMS verification.
 * onCreate runs initLogic to look up views, initView to request country codes and attach the text
 * watcher, and mOnClick to set the listeners. The presenter answers through getAllCountryCode,
 * which fills two lists read by the same spinner position, and through isBindPhone, which either
 * shows a toast or opens ChangeMobileVerificationCodeActivity with the number. The "phone" intent
 * extra holds the currently bound number and is used to reject entering it again.
 */
package cn.priridex.BVUltra.module.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.databinding.ActivityChangemobileBinding;
import cn.priridex.BVUltra.databinding.PublicToolbarBinding;
import cn.priridex.BVUltra.model.CountryCodeBean;
import cn.priridex.BVUltra.module.common.BaseActivity;
import cn.priridex.BVUltra.module.setting.presenter.ChangeMobilePresenter;
import cn.priridex.BVUltra.module.setting.presenter.ChangeMobileView;
import cn.priridex.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 更换手机号
 */

public class ChangeMobileActivity extends BaseActivity implements ChangeMobileView {
    private ActivityChangemobileBinding binding;
    private PublicToolbarBinding toolbarBinding;
    TextView toolbar_back, toolbar_title, toolbar_save;
    Spinner spinner_number;
    EditText et_phone;
    Button btn_next;
    /**
     * Spinner labels, one "+" plus iso code per country bean, kept in the same order as
     * mStringDataBean.
     */
    private List<String> mStringData = new ArrayList<>();
    /**
     * The selected label, for example "+86"; it stays null until the spinner reports a selection,
     * and its value decides which validation rule the click and text handlers apply.
     */
    private String mSpinnerSelectData;
    private List<CountryCodeBean.DataBean> mStringDataBean = new ArrayList<>();
    /**
     * Country code of the selected bean, sent to the presenter together with the phone number.
     */
    private String mSpinnerSelectBeanData;
    ChangeMobilePresenter presenter = new ChangeMobilePresenter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChangemobileBinding.inflate(getLayoutInflater());
        View root = binding.getRoot();
        toolbarBinding = PublicToolbarBinding.bind(root.findViewById(R.id.public_tool_bar));
        setContentView(binding.getRoot());
        initLogic();
        initView();
        mOnClick();
    }

    @Override
    protected void initLogic() {
        super.initLogic();
        toolbar_back = toolbarBinding.toolbarBack;
        toolbar_title = toolbarBinding.toolbarTitle;
        toolbar_save = toolbarBinding.toolbarSave;

        spinner_number = binding.spinnerNumber;
        et_phone = binding.etPhone;
        btn_next = binding.btnNext;

        toolbar_back.setText("");
        toolbar_title.setText(getResources().getString(R.string.setting_change_phone));
        toolbar_save.setVisibility(View.GONE);

    }

    private void initView() {
        presenter.getAllCountryCode();
        et_phone.addTextChangedListener(textWatcher);
    }

    private void mOnClick() {

        spinner_number.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected item view is cast to TextView, which depends on
                // custom_spiner_text_item rendering as a TextView.
                TextView tv = (TextView) view;
                tv.setTextColor(getResources().getColor(R.color.black));
                if (mStringData == null || TextUtils.isEmpty(mStringData.get(position))) {
                    return;
                } else {
                    tv.setText("" + mStringData.get(position));
                    mSpinnerSelectData = "" + mStringData.get(position);
                    // The same position indexes the bean list, which getAllCountryCode filled in
                    // step with the labels.
                    mSpinnerSelectBeanData = mStringDataBean.get(position).getCountryCode();
                    // Setting the field to its own trimmed text fires the text watcher, so the
                    // button background is worked out again under the rule of the newly chosen
                    // country.
                    et_phone.setText(et_phone.getText().toString().trim());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = et_phone.getText().toString().trim();
                // With "+86" a number is sent only when it has exactly 11 characters, and other
                // lengths do nothing; with any other code the number is sent with no length check.
                if (!TextUtils.isEmpty(mSpinnerSelectData) && mSpinnerSelectData.equals("+86")) {

                    // Entering the number already on the account, passed in as the "phone" extra,
                    // only shows a toast.
                    if (phone.equals(getIntent().getStringExtra("phone"))) {
                        ToastUtil.show(getResources().getString(R.string.moile_is_bound_me));
                    } else {
                        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                            //验证手机号是否被占用
                            presenter.getBindUserByMobile(phone, mSpinnerSelectBeanData);
                        }
                    }
                } else {
                    if (phone.equals(getIntent().getStringExtra("phone"))) {
                        ToastUtil.show(getResources().getString(R.string.moile_is_bound_me));
                    } else {
                        //验证手机号是否被占用
                        presenter.getBindUserByMobile(phone, mSpinnerSelectBeanData);
                    }
                }
            }
        });
    }

    /**
     * Created as a field before onCreate, but it reads et_phone and btn_next only when the text
     * changes, which happens after initLogic has assigned them.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            String phone = et_phone.getText().toString().trim();
            // Example: under "+86", "1381234567" (10 digits) keeps the light background and
            // "13812345678" (11 digits) turns it solid blue. Under other codes any non-empty text
            // turns it blue.
            if (!TextUtils.isEmpty(mSpinnerSelectData) && mSpinnerSelectData.equals("+86")) {
                if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                    btn_next.setBackgroundResource(R.drawable.btn_bg_corner_color_blue);
                } else {
                    btn_next.setBackgroundResource(R.drawable.btn_bg_corner_color_blue_light);
                }
            } else {
                // This branch tests the raw Editable rather than the trimmed phone, so input made
                // only of spaces counts as non-empty here.
                if (!TextUtils.isEmpty(s.toString())) {
                    btn_next.setBackgroundResource(R.drawable.btn_bg_corner_color_blue);
                } else {
                    btn_next.setBackgroundResource(R.drawable.btn_bg_corner_color_blue_light);
                }
            }
        }
    };

    @Override
    public void getAllCountryCode(List<CountryCodeBean.DataBean> mStringDataBeans) {
        // A null or empty result leaves the previous lists and adapter unchanged.
        if (mStringDataBeans != null && mStringDataBeans.size() > 0) {
            // Both lists are cleared before refilling so they keep the same length and order, and
            // every spinner position maps to its bean.
            mStringData.clear();
            mStringDataBean.clear();
            mStringDataBean.addAll(mStringDataBeans);
            for (CountryCodeBean.DataBean dataBean : mStringDataBeans) {
                mStringData.add("+" + dataBean.getIsoCode());
            }
            ArrayAdapter<String> arrAdapter = new ArrayAdapter<>(ChangeMobileActivity.this, R.layout.custom_spiner_text_item, mStringData);
            spinner_number.setAdapter(arrAdapter);
            // Selects the first country so that onItemSelected can fill mSpinnerSelectData and
            // mSpinnerSelectBeanData without any user action.
            spinner_number.setSelection(0, true);
        }
    }

    @Override
    public void isBindPhone(Boolean isBind) {
        if (isBind) {
            ToastUtil.show(getResources().getString(R.string.moile_is_bound));
        } else {
            Intent intent = new Intent(this, ChangeMobileVerificationCodeActivity.class);
            // Forwards the newly entered number as "phone"; the next screen sends the SMS code to
            // it and binds it.
            intent.putExtra("phone", et_phone.getText().toString().trim());
            startActivity(intent);
        }
    }
}
