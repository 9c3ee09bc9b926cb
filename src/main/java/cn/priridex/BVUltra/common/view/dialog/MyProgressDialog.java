package cn.priridex.BVUltra.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** The spinning wait dialog shown while a request runs. */
public class MyProgressDialog extends Dialog {
    public MyProgressDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }
}
