package meeting.confcloud.cn.bizaudiosdk.bizconflistener.kot;

/** Told whether the meeting's live-stream entry is to be shown. */
public abstract class liveBtnVisibleListener {
    public abstract void isShowLiveBtn(boolean ishow);
}
