/*
 * Shows a non-cancelable live-stream disclaimer whose CustomizeInfo arrives serialized in the
 * fragment arguments under argumentKey. onCreateDialog reads that info, renders its HTML
 * description in an embedded web view and adds Accept and Leave buttons. Accept records agreement
 * through the conference disclaimer controller; Leave records refusal and leaves the meeting.
 * onResume registers a title listener with DisclaimerTracker, guarded by reminderShown so it
 * succeeds at most once. Links in the page go to an external opener, and dark mode restyles the
 * page after load.
 */
package com.belrozo.videobox.dialog.customizedDisclaimer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.belrozo.videobox.confapp.CustomizeInfo;

import us.zoom.hybrid.safeweb.core.ZmSafeWebView;
import us.zoom.proguard.ConfActivityHost;
import us.zoom.proguard.ToastUtil2;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.DisclaimerTracker;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.ZmWebViewCallback;
import us.zoom.proguard.ActivityUtils;
import us.zoom.proguard.MeetingLeaveHelper;
import us.zoom.proguard.WebSettingsHelper;
import us.zoom.proguard.ConfInstanceManager;
import us.zoom.uicommon.dialog.ZMAlertDialog;
import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class ZmLiveStreamReminderWebViewDialog extends ZMDialogFragment implements ZmWebViewCallback {

    private static final String logTag = "ZmLiveStreamReminderWebViewDialog";

    /**
     * Filled from the arguments in onCreateDialog, which runs before onResume reads it.
     */
    protected CustomizeInfo customizeInfo;

    private ZmSafeWebView webView;

    /**
     * Callers must put a Serializable CustomizeInfo under this key, or the dialog comes up empty.
     */
    public final static String argumentKey = "WebViewDialogListener";

    /**
     * Becomes true only when registration reports success, so a failed attempt is retried on the
     * next resume.
     */
    protected boolean reminderShown = false;

    public ZmLiveStreamReminderWebViewDialog() {
        setCancelable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the call if it is already registered, if there is no info, or if the title is
        // empty.
        if (reminderShown || customizeInfo == null || StringUtils.isEmpty(customizeInfo.getTitle())) {
            return;
        }
        // Registers with the same 4 that setupWebView passes when reporting the description.
        reminderShown = DisclaimerTracker.getInstance().registerTitleListener(this, 4, customizeInfo.getTitle());
    }

    /**
     * No-op without info; otherwise records acceptance in the controller.
     */
    private void agreeLiveStream() {
        if (customizeInfo == null) {
            return;
        }
        ConfInstanceManager.getInstance().getDisclaimerController().agreeLiveStreamDisclaimer(true);
    }

    /**
     * Records refusal first. The meeting is left only when the host activity is a
     * ConfActivityHost; the button handler does the dismissal.
     */
    private void declineLiveStream() {
        if (customizeInfo == null) {
            return;
        }
        ConfInstanceManager.getInstance().getDisclaimerController().agreeLiveStreamDisclaimer(false);
        if (getActivity() instanceof ConfActivityHost) {
            MeetingLeaveHelper.leaveMeeting((ConfActivityHost) getActivity());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        androidx.fragment.app.FragmentActivity mContext = getActivity();
        // Both an activity and an arguments bundle are required before anything is inflated.
        if (mContext == null || getArguments() == null) {
            return createEmptyDialog();
        }

        LayoutInflater layoutInflater = requireActivity().getLayoutInflater();
        final View dialogView = layoutInflater.inflate(R.layout.zm_livestream_reminder_dialog, null);

        FrameLayout contentLayout = (FrameLayout) dialogView.findViewById(R.id.livestream_webViewPage);

        customizeInfo = (CustomizeInfo) getArguments().getSerializable(argumentKey);
        // A missing entry under argumentKey gives null here and an empty dialog.
        if (customizeInfo == null) {
            return createEmptyDialog();
        }
        Logger2.d(logTag, "zm_livestream_reminder_dialog");

        // Must follow the assignment above, since setupWebView loads and reports customizeInfo's
        // description.
        setupWebView(contentLayout, dialogView);

        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(mContext);

        builder.setTitle(customizeInfo.getTitle());
        builder.setView(dialogView);
        // Each button records the choice first, then dismisses.
        builder.setPositiveButton(R.string.zm_btn_accept, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                agreeLiveStream();
                dismiss();
            }
        });
        builder.setNegativeButton(R.string.zm_btn_leave_conference, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                declineLiveStream();
                dismiss();
            }
        });

        return builder.create();
    }

    /**
     * Always returns true so the web view never navigates itself; with no activity the link is
     * dropped and open failures are only logged.
     */
    private boolean openLink(String url) {
        androidx.fragment.app.FragmentActivity mContext = getActivity();
        if (mContext == null) {
            return true;
        }
        try {
            ActivityUtils.openUrl(mContext, url);
        } catch (Exception e) {
            Logger2.error(logTag, "uri parse error:"+e.getMessage());
        }
        return true;
    }

    /**
     * Same setup sequence as the other disclaimer dialogs, plus file access turned off.
     */
    public void setupWebView(FrameLayout frameLayout, View dialogView) {
        Context context = null;
        try {
            context = getContext();
            if (context == null) {
                return;
            }
            webView = new ZmSafeWebView(context);
        } catch (Exception e) {
            // On failure the user sees a toast and webView stays null, so the check below ends
            // setup.
            ToastUtil2.show(R.string.zm_alert_unknown_error, Toast.LENGTH_LONG);
        }
        if (webView == null || context == null) {
            return;
        }
        // Replaces the container's contents with the web view at full width and content height.
        frameLayout.removeAllViews();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameLayout.addView(webView, lp);

        final boolean isInEditMode = dialogView.isInEditMode();
        // Skipped in layout-editor preview; JavaScript is needed for the dark-mode injection after
        // load.
        if (!isInEditMode) {
            WebSettings webSettings = WebSettingsHelper.applyDefaults(webView.getSettings());
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(true);
            webSettings.setLoadsImagesAutomatically(true);
            webView.getSettings().setAllowFileAccess(false);
        }
        // Either dark check darkens the background now and restyles the page after it loads.
        final boolean isDark = ActivityUtils.isDarkModeEnabled();
        final boolean isNightMode = ActivityUtils.isDarkModeOn(context);
        if (isDark || isNightMode) {
            webView.setBackgroundColor(getResources().getColor(R.color.zm_v1_gray_1800));
        }

        final int linkColor = getResources().getColor(R.color.zm_v2_txt_action);
        webView.getBuilderParams().setWebViewCallback(this);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (!isDark && !isNightMode) {
                    return;
                }

                // Inject dark-mode styles and link colors into the loaded page
                String linkColorHex = String.format("#%06X", (0xFFFFFF & linkColor));
                // Alpha is masked off, so 0xFF336699 becomes "#336699" for link colors.
                String css = "body { background-color: #242424 !important; color: #FFFFFF !important; }" + "a { color: " + linkColorHex + " !important; }";
                // Adds the CSS as a style element in the head and also recolors each anchor
                // inline.
                String js = "(function() {" +
                        "    var parent = document.getElementsByTagName('head').item(0);" +
                        "    var style = document.createElement('style');" +
                        "    style.type = 'text/css';" +
                        "    style.innerHTML = '" + css + "';" +
                        "    parent.appendChild(style);" +
                        "    var links = document.getElementsByTagName('a');" +
                        "    for (var i = 0; i < links.length; i++) {" +
                        "        links[i].style.color = '" + linkColorHex + "';" +
                        "    }" +
                        "})()";
                view.evaluateJavascript(js, null);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return openLink(url);
            }
        });

        // The HTML is loaded and the same text is reported to the tracker with 4. Both are skipped
        // when the description is empty.
        if (customizeInfo != null && webView != null && !StringUtils.isEmpty(customizeInfo.getDescription())) {
            webView.loadDataWithBaseURL(null, customizeInfo.getDescription(), "text/html", "utf-8", null);
            DisclaimerTracker.getInstance().showMessage(customizeInfo.getDescription(), 4);
        }

    }
}
