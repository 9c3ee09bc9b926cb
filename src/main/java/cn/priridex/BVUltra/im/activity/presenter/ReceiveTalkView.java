/*
 * Callbacks through which ReceiveTalkPresenter delivers a parsed avatar model and meeting info to
 * the screen.
 */
package cn.priridex.BVUltra.im.activity.presenter;

import cn.priridex.BVUltra.model.MeetingInfo;
import cn.priridex.BVUltra.module.common.BaseView;

public interface   ReceiveTalkView extends BaseView {

    void showImIcon(ImIconModel imIconModel);
    void confInfoBymeetingNumber(MeetingInfo meetingInfo);

}
