package meeting.confcloud.cn.bizaudiosdk.bizconflistener;

/** The two buttons of BizConfDialogUtil.selectStatusDialog. */
public interface ClicckSystemDialogListener {
    void clickCancel();

    void clickSure();
}
