/*
 * Defines what a feedback help screen must supply: message texts for the presenter and a success
 * callback.
 */
package cn.priridex.BVUltra.module.setting.presenter;

import cn.priridex.BVUltra.module.common.BaseView;

/**
 * 调用反馈帮助界面的回调接口
 */
public interface HelpView extends BaseView {
    /**
     * Message text shown when sending feedback fails.
     */
    String getRequest_seeBackInfo_error();

    public String getRequest_seeBackInfo_success();//发送成功的提示

    public String getData_edit_null();// 反馈信息为空

    public void showHelpFeedbackSuccess();//反馈成功

}
