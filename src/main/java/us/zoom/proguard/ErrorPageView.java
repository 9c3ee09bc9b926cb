package us.zoom.proguard;

import android.view.View;
import android.widget.TextView;

/** The views of an app's own error page: the page, its title, info and code texts and refresh button. */
public class ErrorPageView {
    private View errorView;
    private TextView errorTitle;
    private TextView errorInfo;
    private TextView errorCode;
    private View refreshButton;

    public void setErrorView(View errorView) {
        this.errorView = errorView;
    }

    public void setErrorTitle(TextView errorTitle) {
        this.errorTitle = errorTitle;
    }

    public void setErrorInfo(TextView errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setErrorCode(TextView errorCode) {
        this.errorCode = errorCode;
    }

    public void setRefreshButton(View refreshButton) {
        this.refreshButton = refreshButton;
    }
}
