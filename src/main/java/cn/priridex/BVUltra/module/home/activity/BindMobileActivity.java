/*
 * Lets the user pick a country calling code and enter a phone number. It then asks the presenter
 * whether that number is already bound, and opens the verification-code screen when it is not.
 * initView loads the code list into the spinner. The spinner's selection sets mSpinnerSelectData
 * and mSpinnerSelectBeanData, which both the text watcher and the Next button read. Under "+86"
 * the number must be exactly 11 characters after trimming, while any other code accepts any
 * non-empty number. The userName and passWord extras received here are passed on unchanged,
 * together with the number that was checked.
 */
package cn.priridex.BVUltra.module.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.databinding.ActivityBindmobileBinding;
import cn.priridex.BVUltra.databinding.PublicToolbarBinding;
import cn.priridex.BVUltra.model.CountryCodeBean;
import cn.priridex.BVUltra.module.common.BaseActivity;
import cn.priridex.BVUltra.module.login.presenter.RetrievePasswordPresenter;
import cn.priridex.BVUltra.module.login.presenter.RetrievePasswordView;
import cn.priridex.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定电话号码，发送验证码
 */

public class BindMobileActivity extends BaseActivity implements RetrievePasswordView {
    private ActivityBindmobileBinding bindmobileBinding;
    private PublicToolbarBinding toolbarBinding;

    /**
     * The presenter is handed this activity as its RetrievePasswordView, and getAllCountryCode and
     * isBindPhone below are that view's callbacks.
     */
    RetrievePasswordPresenter presenter = new RetrievePasswordPresenter(this);
    //下拉框选择的国家区号,国家区号
    private String mSpinnerSelectData, mSpinnerSelectBeanData;
    /**
     * These are parallel lists filled by getAllCountryCode: index i holds the "+"-prefixed ISO
     * label shown in the spinner and the bean it came from, so one spinner position indexes both.
     */
    private List<String> mStringData = new ArrayList<>();
    private List<CountryCodeBean.DataBean> mStringDataBean = new ArrayList<>();
    //发送绑定检查请求时的手机号
    private String mRequestedPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindmobileBinding = ActivityBindmobileBinding.inflate(getLayoutInflater());
        toolbarBinding = PublicToolbarBinding.bind(
                bindmobileBinding.getRoot().findViewById(R.id.public_tool_bar));
        setContentView(bindmobileBinding.getRoot());
        initLogic();
        initView();
        mOnClick();

    }

    @Override
    protected void initLogic() {
        super.initLogic();
        toolbarBinding.toolbarBack.setText("");
        toolbarBinding.toolbarTitle.setText(getResources().getString(R.string.bind_mobile));
        toolbarBinding.toolbarSave.setVisibility(View.GONE);

    }

    private void initView() {

        // Until the list arrives the spinner is empty and mSpinnerSelectData stays null, which is
        // not "+86", so the non-empty rule applies to both the watcher and the Next button.
        presenter.getAllCountryCode();


        bindmobileBinding.etPhone.addTextChangedListener(textWatcher);

    }

    private void mOnClick() {
        //国家区号点击
        bindmobileBinding.spinnerNumber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView tv = (TextView) view;
                tv.setTextColor(getResources().getColor(R.color.black));
                // The same position is used for both lists, which getAllCountryCode keeps the same
                // length and order.
                if (mStringData != null && !TextUtils.isEmpty(mStringData.get(position))) {
                    tv.setText("" + mStringData.get(position));
                    mSpinnerSelectData = "" + mStringData.get(position);
                    // The spinner shows the ISO code, but the bind check sends the bean's country
                    // code.
                    mSpinnerSelectBeanData = mStringDataBean.get(position).getCountryCode();
                    // Writing the trimmed text back fires afterTextChanged, so the button colour
                    // follows the new code's rule. For example, ten characters turn light on
                    // switching to "+86" and blue on switching away.
                    bindmobileBinding.etPhone.setText(bindmobileBinding.etPhone.getText().toString().trim());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //返回
        toolbarBinding.toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //下一步
        bindmobileBinding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = bindmobileBinding.etPhone.getText().toString().trim();
                // Input that fails the check is dropped with no message. Under "+86", "0123456789"
                // (10 characters) sends nothing, while the same text under any other code is sent.
                if (!TextUtils.isEmpty(mSpinnerSelectData) && mSpinnerSelectData.equals("+86")) {
                    if (!TextUtils.isEmpty(phone) && phone.length() == 11) {

                        mRequestedPhone = phone;
                        presenter.getBindUserByMobile(phone, mSpinnerSelectBeanData);

                    }
                } else {
                    if (!TextUtils.isEmpty(phone)) {
                        mRequestedPhone = phone;
                        presenter.getBindUserByMobile(phone, mSpinnerSelectBeanData);

                    }
                }
            }
        });
    }

    //TextWatcher监听器
    private TextWatcher textWatcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Only the button background changes here; the button stays clickable and its handler
        // repeats the same check. The field text is trimmed first, so "  123  " counts as three
        // characters.
        public void afterTextChanged(Editable s) {
            String string = bindmobileBinding.etPhone.getText().toString().trim();
            if (!TextUtils.isEmpty(mSpinnerSelectData) && mSpinnerSelectData.equals("+86")) {

                if (!TextUtils.isEmpty(string) && string.length() == 11) {
                    bindmobileBinding.btnNext.setBackgroundResource(R.drawable.btn_bg_corner_color_blue);
                } else {
                    bindmobileBinding.btnNext.setBackgroundResource(R.drawable.btn_bg_corner_color_blue_light);
                }
            } else {
                if (!TextUtils.isEmpty(string)) {

                    bindmobileBinding.btnNext.setBackgroundResource(R.drawable.btn_bg_corner_color_blue);
                } else {
                    bindmobileBinding.btnNext.setBackgroundResource(R.drawable.btn_bg_corner_color_blue_light);
                }
            }
        }
    };

    @Override
    public void getAllCountryCode(List<CountryCodeBean.DataBean> dataBeans) {
        // A null or empty list leaves the previous lists and adapter in place.
        if (dataBeans != null && dataBeans.size() > 0) {
            // Both lists are cleared and refilled from the same dataBeans so their indices stay
            // aligned.
            mStringData.clear();
            mStringDataBean.clear();
            mStringDataBean.addAll(dataBeans);
            for (CountryCodeBean.DataBean data : dataBeans) {
                mStringData.add("+" + data.getIsoCode());
            }
            final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.custom_spiner_text_item, mStringData);
            bindmobileBinding.spinnerNumber.setAdapter(adapter);
            // Selecting the first entry runs the listener set in mOnClick, so a code is recorded
            // before the user picks one.
            bindmobileBinding.spinnerNumber.setSelection(0, true);
        }
    }

    @Override
    public void isBindPhone(Boolean isbind) {
        // When the number is already bound, a toast is shown and the user stays here to enter
        // another number.
        if (isbind) {
            ToastUtil.show(getResources().getString(R.string.moile_is_bound));
        } else {
            // The credentials come from this activity's own intent extras, and the selected
            // country code is not forwarded.
            Intent intent = new Intent(BindMobileActivity.this, BindMobileVerificationCodeActivity.class);
            intent.putExtra("userName", getIntent().getStringExtra("userName"));
            intent.putExtra("passWord", getIntent().getStringExtra("passWord"));
            // Passes the number that was sent with the bind-check request, not the current field.
            intent.putExtra("phone", mRequestedPhone);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
