/*
 * Shows a non-cancelable disclaimer dialog for a CmmDisclaimerInfo message passed as protobuf
 * bytes in the arguments. show serializes the message and adds a new fragment under a tag made
 * unique with a random UUID, so repeated calls each add their own dialog. onCreateDialog parses
 * the bytes back, renders the HTML description in an embedded web view and adds agree and leave
 * buttons labelled with text taken from the message. Either button records the choice against the
 * disclaimer id through RtmsDisclaimerHelper, and leaving also exits the meeting. onResume
 * registers a title-and-id listener that succeeds at most once, and link taps in the page go to an
 * external opener.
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

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.ConfAppProtos;

import java.util.UUID;

import us.google.protobuf.InvalidProtocolBufferException;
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
import us.zoom.proguard.ErrorReporter;
import us.zoom.proguard.RtmsDisclaimerHelper;
import us.zoom.uicommon.dialog.ZMAlertDialog;
import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class ZmRTMSDisclaimerWebViewDialog extends ZMDialogFragment implements ZmWebViewCallback {

    private static final String logTag = "ZmRTMSDisclaimerWebViewDialog";

    /**
     * Stays null when there are no arguments, no bytes, or the bytes fail to parse. Every later
     * use is guarded for that case.
     */
    protected ConfAppProtos.CmmDisclaimerInfo disclaimerInfo;

    private ZmSafeWebView webView;

    /**
     * Holds the bytes from toByteArray written by show.
     */
    public final static String argumentKey = "webViewDialogListener";

    /**
     * Set from the registration result, so a failed registration is retried on the next resume.
     */
    private boolean reminderShown = false;

    public ZmRTMSDisclaimerWebViewDialog() {
        setCancelable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration needs both a non-empty title and a non-empty disclaimer id.
        if (reminderShown || disclaimerInfo == null || StringUtils.isEmpty(disclaimerInfo.getTitle()) || StringUtils.isEmpty(disclaimerInfo.getDisclaimerId())) {
            return;
        }
        reminderShown = DisclaimerTracker.getInstance().registerTitleAndIdListener(this, 16, disclaimerInfo.getTitle(), disclaimerInfo.getDisclaimerId());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        androidx.fragment.app.FragmentActivity mContext = getActivity();
        if (mContext == null) {
            return createEmptyDialog();
        }

        LayoutInflater layoutInflater = requireActivity().getLayoutInflater();
        final View dialogView = layoutInflater.inflate(R.layout.zm_real_time_media_stream_webview_disclamer, null);

        FrameLayout contentLayout = (FrameLayout) dialogView.findViewById(R.id.media_stream_webViewPage);

        // A parse failure is reported and leaves disclaimerInfo null; the dialog is still built.
        if (getArguments() != null) {
            byte[] infoByteArray = getArguments().getByteArray(argumentKey);
            if (infoByteArray != null) {
                try {
                    disclaimerInfo = ConfAppProtos.CmmDisclaimerInfo.parseFrom(infoByteArray);
                } catch (InvalidProtocolBufferException e) {
                    ErrorReporter.report(new RuntimeException("[ZmRTMSDisclaimerWebViewDialog] InvalidProtocolBufferException"));
                }
            }
        }

        // Runs after parsing, because setupWebView loads and reports the parsed description.
        setupWebView(contentLayout, dialogView);

        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(mContext);

        if (disclaimerInfo != null) {
            builder.setTitle(disclaimerInfo.getTitle());
        }
        builder.setView(dialogView);
        // The agree button exists only when the message supplies non-empty agree text, which is
        // also its label.
        if (disclaimerInfo != null && !StringUtils.isEmpty(disclaimerInfo.getAgreeText())) {
            builder.setPositiveButton(disclaimerInfo.getAgreeText(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    Logger2.i(logTag, "[agreeRealTimeMediaStream]");
                    // Records agreement against this message's disclaimer id.
                    RtmsDisclaimerHelper.recordAgreement(true, disclaimerInfo.getDisclaimerId());
                    dismiss();
                }
            });
        }
        // The leave button likewise depends on non-empty leave text from the message.
        if (disclaimerInfo != null && !StringUtils.isEmpty(disclaimerInfo.getLeaveText())) {
            builder.setNegativeButton(disclaimerInfo.getLeaveText(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    // Records refusal before leaving. The leave happens only for a
                    // ConfActivityHost activity, and the dialog is dismissed either way.
                    RtmsDisclaimerHelper.recordAgreement(false, disclaimerInfo.getDisclaimerId());
                    if (getActivity() instanceof ConfActivityHost) {
                        MeetingLeaveHelper.leaveMeeting((ConfActivityHost) getActivity());
                    }
                    dismiss();
                }
            });
        }

        return builder.create();
    }

    /**
     * Always returns true so the web view never navigates itself; with no activity the link is
     * dropped and failures are only logged.
     */
    private boolean openLink(String url) {
        androidx.fragment.app.FragmentActivity mContext = getActivity();
        if (mContext == null) {
            return true;
        }
        try {
            ActivityUtils.openUrl(mContext, url);
        } catch (Exception e) {
            Logger2.error(logTag, "uri parse error:" + e.getMessage());
        }
        return true;
    }

    /**
     * Callback route from the web view builder; it ends in the same openLink as the client
     * override.
     */
    @Override
    public boolean onShouldOverrideUrl(WebView view, String url) {
        return this.openLink(url);
    }

    public void setupWebView(FrameLayout frameLayout, View dialogView) {
        Context context = null;
        try {
            context = getContext();
            if (context == null) {
                return;
            }
            // A throw here shows a toast and leaves webView null, so the check below ends setup.
            webView = new ZmSafeWebView(context);
        } catch (Exception e) {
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
        // Skipped in layout-editor preview; JavaScript is needed for the dark-mode script after
        // load.
        if (!isInEditMode) {
            WebSettings webSettings = WebSettingsHelper.applyDefaults(webView.getSettings());
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(true);
            webSettings.setLoadsImagesAutomatically(true);
        }
        // Either dark check darkens the background and enables the restyle in onPageFinished.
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
                // Adds the CSS as a style element in the head and recolors each anchor inline.
                String js = "javascript:(function() {" +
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

        // Loads the HTML and reports the same text to the tracker with 16; both are skipped when
        // the description is empty.
        if (disclaimerInfo != null && webView != null && !StringUtils.isEmpty(disclaimerInfo.getDescription())) {
            webView.loadDataWithBaseURL(null, disclaimerInfo.getDescription(), "text/html", "utf-8", null);
            DisclaimerTracker.getInstance().showMessage(disclaimerInfo.getDescription(), 16);
        }

    }

    /**
     * disclaimerInfo must be non-null since it is serialized at once. The random suffix makes each
     * tag distinct, so nothing here stops a duplicate dialog, and showNow adds the fragment
     * synchronously.
     */
    public static void show(FragmentManager fm, ConfAppProtos.CmmDisclaimerInfo disclaimerInfo) {
        Bundle bundle = new Bundle();
        bundle.putByteArray(argumentKey, disclaimerInfo.toByteArray());
        ZmRTMSDisclaimerWebViewDialog fragment = new ZmRTMSDisclaimerWebViewDialog();
        fragment.setArguments(bundle);
        fragment.showNow(fm, logTag + " " + UUID.randomUUID().toString());
    }

}
