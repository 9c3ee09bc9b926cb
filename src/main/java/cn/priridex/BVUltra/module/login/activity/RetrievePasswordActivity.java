/*
 * Collects a country code and phone number and asks RetrievePasswordPresenter whether that number
 * is bound to an account. The presenter loads country codes into getAllCountryCode, which fills
 * two index-aligned lists and the spinner adapter. Choosing a spinner item records both the
 * display code and the country code sent to the server. "Next" checks the number, 11 digits for
 * +86 and non-empty otherwise, before the bind check. isBindPhone then opens the verification-code
 * screen with the phone number.
 */
package cn.priridex.BVUltra.module.login.activity;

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
import android.widget.TextView;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.databinding.ActivityRetrievepasswordBinding;
import cn.priridex.BVUltra.databinding.PublicToolbarBinding;
import cn.priridex.BVUltra.model.CountryCodeBean;
import cn.priridex.BVUltra.module.common.BaseActivity;
import cn.priridex.BVUltra.module.login.presenter.RetrievePasswordPresenter;
import cn.priridex.BVUltra.module.login.presenter.RetrievePasswordView;
import cn.priridex.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 找回密码
 */
public class RetrievePasswordActivity extends BaseActivity implements RetrievePasswordView {
    RetrievePasswordPresenter presenter = new RetrievePasswordPresenter(this);

    // 标题栏
    TextView toolbar_back;
    TextView toolbar_title;
    TextView toolbar_save;
    // 文案
    TextView tv_copywriting;
    // 手机号输入框
    EditText et_phone;
    // 下一步
    Button btn_next;

    private ActivityRetrievepasswordBinding retrievepasswordBinding;
    private PublicToolbarBinding toolbarBinding;

    /**
     * Display labels ("+" plus isoCode), index-aligned with mStringDataBean, so both must be
     * cleared and filled together.
     */
    private List<String> mStringData = new ArrayList<String>();
    private List<CountryCodeBean.DataBean> mStringDataBean = new ArrayList<>();
    /**
     * Display code of the current selection; it decides whether the 11-digit rule applies.
     */
    private String mSpinnerSelectData = "+86";
    /**
     * Country code sent with the bind check; it stays "+86" until the list loads and an item is
     * selected.
     */
    private String mSpinnerSelectBeanData = "+86";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 绑定布局文件
        retrievepasswordBinding = ActivityRetrievepasswordBinding.inflate(getLayoutInflater());
        // 获取 include_toolbar_bar的binding对象
        toolbarBinding = PublicToolbarBinding.bind(retrievepasswordBinding.getRoot().findViewById(R.id.public_tool_bar));
        // 布局展示
        setContentView(retrievepasswordBinding.getRoot());
        initLogic();
        initView();
        mOnClick();
    }

    @Override
    protected void initLogic() {
        super.initLogic();
        toolbar_back = toolbarBinding.toolbarBack;
        toolbar_title = toolbarBinding.toolbarTitle;
        toolbar_save = toolbarBinding.toolbarSave ;
        toolbar_save.setVisibility(View.GONE);

        tv_copywriting = retrievepasswordBinding.tvCopywriting;
        et_phone = retrievepasswordBinding.etPhone;
        btn_next = retrievepasswordBinding.btnNext;
        // 标题栏文字
        toolbar_back.setText(getResources().getString(R.string.login_join_back_login));
        toolbar_title.setText(getResources().getString(R.string.retrieve_password));
        toolbar_save.setVisibility(View.GONE);
    }

    private void initView() {
        // The code list arrives asynchronously through getAllCountryCode; until then the spinner
        // has no adapter and the "+86" defaults apply.
        presenter.getAllCountryCode();
        et_phone.addTextChangedListener(textWatcher);
    }

    private void mOnClick() {

        //给Spinner控件添加事件监听
        retrievepasswordBinding.spinnerNumber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView textView =(TextView)view;
                textView.setTextColor(getResources().getColor(R.color.black));
                // The position indexes both lists, which stay aligned because getAllCountryCode
                // fills them from the same list.
                if(mStringData!=null &&  !TextUtils.isEmpty(mStringData.get(position))){
                    textView.setText(""+mStringData.get(position));
                    //记录当前选中的数据
                    mSpinnerSelectData=""+ mStringData.get(position);
                    mSpinnerSelectBeanData= mStringDataBean.get(position).getCountryCode();
                    // Setting the same text again fires textWatcher, so the button tint is
                    // recomputed under the newly selected code's rule.
                    et_phone.setText(et_phone.getText().toString().trim());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 下一步
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = et_phone.getText().toString().trim();

                if (!TextUtils.isEmpty(mSpinnerSelectData) && mSpinnerSelectData.equals("+86")) {
                    // With +86 the number must be exactly 11 characters. For example, "1380013800"
                    // (10) returns with no message.
                    if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                        return;
                    }
                    // 调用检查手机号的接口，查看手机号是否被绑定
                    presenter.getBindUserByMobile(phone,mSpinnerSelectBeanData);
                } else {
                    if (TextUtils.isEmpty(phone)) {
                        return;
                    }
                    // For other codes any non-empty number is sent; its length is not checked.
                    presenter.getBindUserByMobile(phone,mSpinnerSelectBeanData);
                }
            }
        });
    }
    /**
     * 手机号输入监听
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

            // Uses the same rules as the "Next" handler, so the blue tint appears exactly when a
            // click would send the request.
            if (!TextUtils.isEmpty(mSpinnerSelectData) && mSpinnerSelectData.equals("+86")) {
                if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                    btn_next.setBackgroundResource(R.drawable.btn_bg_corner_color_blue);
                } else {
                    btn_next.setBackgroundResource(R.drawable.btn_bg_corner_color_blue_light);
                }
            } else {
                if (!TextUtils.isEmpty(phone)) {
                    btn_next.setBackgroundResource(R.drawable.btn_bg_corner_color_blue);
                } else {
                    btn_next.setBackgroundResource(R.drawable.btn_bg_corner_color_blue_light);
                }
            }
        }
    };

    /**
     * 获取到所有的区号
     * 下拉列表
     * @param countryCodeList
     */
    @Override
    public void getAllCountryCode( List<CountryCodeBean.DataBean> countryCodeList) {
        // A null or empty list leaves the earlier lists and adapter as they were.
        if(countryCodeList != null && countryCodeList.size() > 0){
            mStringData.clear();
            mStringDataBean.clear();
            mStringDataBean.addAll(countryCodeList);
            for (CountryCodeBean.DataBean countryCodeBean:countryCodeList) {
                mStringData.add("+"+countryCodeBean.getIsoCode());
            }

            //静态加适配器
            ArrayAdapter<String> regionadapter = new ArrayAdapter<String>(
                    RetrievePasswordActivity.this,R.layout.custom_spiner_text_item,mStringData);
            retrievepasswordBinding.spinnerNumber.setAdapter(regionadapter);
            //设置当前显示第一条数据
            retrievepasswordBinding.spinnerNumber.setSelection(0,true);
        }

    }

    @Override
    public void isBindPhone(Boolean data) {
        if (data){
            Intent intent = new Intent(RetrievePasswordActivity.this, RetrievePasswordVerificationCodeActivity.class);
            // Only the trimmed phone is passed on; the selected country code is not put in the
            // intent.
            intent.putExtra("phone", et_phone.getText().toString().trim());
            startActivity(intent);
        }else {
            ToastUtil.show(getResources().getString(R.string.moile_not_bound));
        }
    }
}
