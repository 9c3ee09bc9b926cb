/*
 * Screen for raising a running meeting's duration or its number of parties. onCreate inflates the
 * layout. initTopbar then binds the views and wires the buttons, and initView asks the presenter
 * for the meeting's remaining parties. The presenter reports back through the ConcurrencyView
 * callbacks, which record the total party limit, the remaining parties (held in the NetEaseIMUtils
 * singleton) and the duration cap in hours. The promote button checks the input and sends the
 * change to the presenter, and the screen closes once the request succeeds.
 */
package cn.priridex.BVUltra.module.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.databinding.ActivityConcurrencyBinding;
import cn.priridex.BVUltra.databinding.PublicToolbarBinding;
import cn.priridex.BVUltra.im.NetEaseIMUtils;
import cn.priridex.BVUltra.model.Meeting;
import cn.priridex.BVUltra.model.MeetingInfo;
import cn.priridex.BVUltra.module.common.BaseActivity;
import cn.priridex.BVUltra.module.home.present.ConcurrencyPresenter;
import cn.priridex.BVUltra.module.home.present.ConcurrencyView;
import cn.priridex.common.util.ToastUtil;

import meeting.confcloud.cn.bizaudiosdk.BizVideoService;

import us.zoom.sdk.ZoomSDK;

/**
 * @description：时长和方数调整界面
 */

public class ConCurrencyActivity extends BaseActivity implements ConcurrencyView {

    ConcurrencyPresenter presenter = new ConcurrencyPresenter(this, this);
    /**
     * True sends a parties change when promote is clicked; false sends a duration change.
     */
    private boolean isDurationOrParties = false;
    /**
     * Requested extra duration in hours, moved in steps of 0.5 by the plus and minus buttons.
     */
    private double durationChange = 0;
    /**
     * Largest extra duration in hours, set as 24 minus the hours the meeting already has.
     */
    private double maxDurationChange = 0;
    /**
     * Requested extra parties, moved in steps of 5.
     */
    private int partiesChange = 0;
    private long maxConCurrencyParties = 0;
    LinearLayout llParties, llDuration;
    RadioGroup radioGroup;
    EditText etDuration, etParties;
    Button btnPromote;
    private PublicToolbarBinding toolbarBinding;
    private ActivityConcurrencyBinding binding;

    TextView toolBarBack, toolBarTitle, toolBarSave, tvMaxParties;
    /**
     * Total party limit from updateConCurrenceMaxParties; confInfoBymeetingNumber subtracts the
     * current parties from it.
     */
    private long mMaxParties;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityConcurrencyBinding.inflate(getLayoutInflater());

        toolbarBinding = PublicToolbarBinding.bind(binding.getRoot()
                .findViewById(R.id.public_tool_bar));
        setContentView(binding.getRoot());

        // initTopbar assigns etDuration, etParties and btnPromote, and initView reads them, so
        // this order must stay or initView hits null fields.
        initLogic();
        initTopbar();
        initView();
    }

    private void initView() {

        // Requests remaining parties for the current meeting number; the result arrives later
        // through the view callbacks.
        presenter.getConfReMainNumPartis(BizVideoService.getInstance(this).getMeetingNumber() + "", "");
        // Puts the cursor at the end of any existing text.
        etDuration.setSelection(etDuration.getText().toString().trim().length());
        etParties.setSelection(etParties.getText().toString().trim().length());
        btnPromote.setText(getResources().getString(R.string.immediately_increase));
    }


    /**
     * Greys out the promote button and makes it unclickable while durationChange is 0; otherwise
     * restores its clickable style.
     */
    private void setDurationButtonbgGray() {
        if (durationChange == 0) {
            btnPromote.setBackgroundColor(getResources().getColor(R.color.light_gray));
            btnPromote.setTextColor(getResources().getColor(R.color.black));
            btnPromote.setClickable(false);
        } else {
            btnPromote.setClickable(true);
            btnPromote.setBackground(getResources().getDrawable(R.drawable.shape_login_join));
            btnPromote.setTextColor(getResources().getColor(R.color.violet));
        }
    }


    @Override
    public void initTopbar() {
        super.initTopbar();
        toolBarBack = toolbarBinding.toolbarBack;
        //返回按钮
        toolBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolBarTitle = toolbarBinding.toolbarTitle;
        toolBarSave = toolbarBinding.toolbarSave;
        llParties = binding.llParties;
        llDuration = binding.llDuration;
        btnPromote = binding.btnPromote;

        btnPromote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isDurationOrParties) {
                    // An empty or non-positive parties entry is reset to "0" and a hint is shown
                    // instead of sending a request.
                    if (TextUtils.isEmpty(etParties.getText().toString().trim()) || Double.valueOf(etParties.getText().toString().trim()) <= 0) {
                        etParties.setText("0");
                        ToastUtil.show(getResources().getString(R.string.concurrency_parties));

                        return;
                    }
                    Double parties = Double.valueOf(etParties.getText().toString().trim());
                    Long maxParties = NetEaseIMUtils.getInstance().getConCurrencyIdMaxParties();
                    // Returns silently when the stored remaining party count is not positive.
                    if (parties <= 0 || maxParties <= 0) {
                        return;
                    }
                    //可扩容方数要小于等于服务器端剩余可扩容数
                    if (parties.intValue() > NetEaseIMUtils.getInstance().getConCurrencyIdMaxParties()) {
                        ToastUtil.show(String.format(getResources().getString(R.string.please_enter_meeting_parties3), NetEaseIMUtils.getInstance().getConCurrencyIdMaxParties()));
                        return;
                    }

                } else {
                    if ((TextUtils.isEmpty(etDuration.getText().toString())) ||
                            Double.valueOf(etDuration.getText().toString().trim()) <= 0) {
                        ToastUtil.show(getResources().getString(R.string.concurrency_durationtime));
                        return;
                    }
                }
                // Converts hours to minutes, so "1.5" becomes 90.0 and is sent as "90". The
                // duration field is parsed in the parties branch as well.
                Double duration = Double.valueOf(etDuration.getText().toString().trim()) * 60;
                presenter.shareOpeningconfModify(ConCurrencyActivity.this, duration.intValue() + "", etParties.getText().toString().trim(), isDurationOrParties);


            }
        });
        radioGroup = binding.radioGroup;
        etDuration = binding.etDuration;
        etParties = binding.etParties;
        tvMaxParties = binding.tvMaxParties;

        binding.btnAddDuration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares against the cap before adding the 0.5 step.
                if (durationChange >= maxDurationChange) {
                    return;
                }
                durationChange += 0.5;
                // Shows the double's text form, such as "1.5" or "2.0".
                etDuration.setText(durationChange + "");
            }
        });

        binding.btnSubtractDuration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the duration from going below zero.
                if (durationChange == 0 || durationChange < 0.5) {
                    return;
                }
                durationChange -= 0.5;
                etDuration.setText(durationChange + "");
            }
        });

        binding.btnAddParties.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper bound here; the limit is checked only when promote is clicked.
                partiesChange += 5;
                etParties.setText(partiesChange + "");
            }
        });

        binding.btnSubtractParties.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the party count from going below zero.
                if (partiesChange == 0 || partiesChange < 5) {
                    return;
                }

                partiesChange -= 5;
                etParties.setText(partiesChange + "");
            }
        });


        // Blanks the back and save labels and sets the screen title.
        toolBarBack.setText("");
        toolBarTitle.setText(getResources().getString(R.string.modify_meeting));
        toolBarSave.setText("");
    }

    @Override
    public void ordinaryPush(String param) {

    }

    @Override
    public void requeseSucces() {
        // Closes the screen after a successful change unless it is already closing.
        if (!this.isFinishing()) {
            finish();
        }

    }

    @Override
    public void confInfoBymeetingNumber(MeetingInfo info) {
        // Remaining parties = total limit minus current parties, for example 100 - 30 = 70. The
        // value is stored for the promote check and shown in tvMaxParties.
        NetEaseIMUtils.getInstance().setConCurrencyIdMaxParties(mMaxParties - info.getNumPartis());
        String support = String.format(getResources().getString(R.string.currently_available_max_parties), mMaxParties - info.getNumPartis());
        if (tvMaxParties != null) {
            tvMaxParties.setText(support);
        }

        // Duration plus lead time in minutes, divided by 60: 120 + 30 = 150 gives 2.5 hours, so
        // the cap is 21.5.
        maxDurationChange = 24 - (Double.valueOf(info.getDuration() + info.getBeforeTime()) / 60);
    }

    @Override
    public void promoteDurationSuccess() {
    }

    @Override
    public void promotepartiesSuccess() {

    }

    @Override
    public void remaindTime(int s) {
        // Asks the presenter to restart its remaining-time check, then sets the cap from s
        // minutes, for example s = 90 gives 24 - 1.5 = 22.5.
        presenter.confRemaindTimeer(this);
        maxDurationChange = 24 - (Double.valueOf(s + "") / 60);
    }

    @Override
    public void updateConCurrenceMaxParties(long maxParties) {
        // Must be stored before the request below, because confInfoBymeetingNumber subtracts from
        // mMaxParties.
        mMaxParties = maxParties;
        presenter.getConfInfoBymeetingNumber(ZoomSDK.getInstance().getInMeetingService().getCurrentMeetingNumber() + "", "");

    }

    @Override
    public void getMeetingMsg(Meeting meeting) {

        // Passes the meeting's start time, duration and lead time to the presenter, and sets the
        // duration cap with the same formula as confInfoBymeetingNumber.
        presenter.getReMainNumPartis(this, meeting.getStartTime(), meeting.getDuration() + "", meeting.getBeforeTime() + "", BizVideoService.getInstance(this).getMeetingNumber());
        maxDurationChange = 24 - (Double.valueOf(meeting.getDuration() + meeting.getBeforeTime()) / 60);
    }
}
