package cn.priridex.BVUltra.common.interfaces;

/** The domain sign-in dialog: its confirming button with the site sign typed in, or an e-mail suffix picked. */
public interface DialogADLoginClickListener {
    void clickadLoginYes(int type, String siteSign, android.app.Dialog siteSignDialog);
}
