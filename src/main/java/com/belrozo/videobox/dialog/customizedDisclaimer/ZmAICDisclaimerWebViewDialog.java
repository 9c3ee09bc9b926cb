/*
 * Builds a non-cancelable alert dialog from the disclaimer privacy data held by
 * AicDisclaimerManager. The HTML description is rendered in an embedded web view, with an optional
 * link below it. onCreateDialog reads the manager's flags to choose between an agreement layout
 * (custom title with a close icon, vertical buttons, audio/video note) and a plain acknowledgement
 * layout with OK. The button handlers set or clear the manager's agreed and enabled flags, log a
 * decline, ask the host to stop, or leave the meeting, and each one dismisses the dialog. Links
 * tapped in the page are passed to an external opener, and dark mode restyles the page after it
 * loads.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.ConfAppProtos;

import us.zoom.hybrid.safeweb.core.ZmSafeWebView;
import us.zoom.proguard.ConfActivityHost;
import us.zoom.proguard.DisclaimerLinkHelper;
import us.zoom.proguard.AicLeaveHelper;
import us.zoom.proguard.AicDisclaimerManager;
import us.zoom.proguard.DisclaimerTracker;
import us.zoom.proguard.ZmWebViewCallback;
import us.zoom.proguard.ActivityUtils;
import us.zoom.proguard.WebSettingsHelper;
import us.zoom.proguard.ToastUtil2;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.AicStopRequestHelper;
import us.zoom.uicommon.dialog.ZMAlertDialog;
import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class ZmAICDisclaimerWebViewDialog extends ZMDialogFragment implements ZmWebViewCallback {

    private static final String logTag = "ZmAICDisclaimerWebViewDialog";

    /**
     * Assigned in onCreateDialog before setupWebView runs, because setupWebView loads this
     * object's description at its end.
     */
    protected ConfAppProtos.DisclaimerPrivacy disclaimerPrivacy;

    /**
     * Created in setupWebView; stays null if there is no context or if construction throws.
     */
    private ZmSafeWebView webView;

    public ZmAICDisclaimerWebViewDialog() {
        // Back presses and outside taps do not dismiss, so the user has to pick a button or, in
        // agreement mode, the close icon.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        if (context == null) {
            // With no activity there is nothing to inflate into, so a placeholder dialog is
            // returned.
            return createEmptyDialog();
        }

        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.zm_aic_webview_disclamer_dialog_v2, null);

        TextView describeText = (TextView) dialogView.findViewById(R.id.describeText);
        if (describeText != null) {
            describeText.setText(AicDisclaimerManager.INSTANCE.getDescriptionText(null));
        }

        // Views are looked up before the null check below, but they are unused when it returns the
        // empty dialog.
        disclaimerPrivacy = AicDisclaimerManager.INSTANCE.getDisclaimerPrivacy();
        FrameLayout contentLayout = dialogView.findViewById(R.id.livestream_webviewPage);
        TextView extDescText = dialogView.findViewById(R.id.ext_desc_text);
        TextView htmlText = dialogView.findViewById(R.id.htmlText);
        if (disclaimerPrivacy == null) {
            return createEmptyDialog();
        }

        // This one flag drives the extra description visibility, the title style, the button set
        // and the audio/video text appended to the tracked message.
        boolean needsAgreement = AicDisclaimerManager.INSTANCE.needsAgreement(null);
        setupWebView(contentLayout, dialogView);

        String wText = disclaimerPrivacy.getLinkText();
        String wUrl = disclaimerPrivacy.getLinkUrl();
        if (extDescText != null) {
            extDescText.setVisibility(needsAgreement ? View.VISIBLE : View.GONE);
        }
        // The link is bound only when both text and URL are non-empty; otherwise the link view is
        // hidden.
        if (!StringUtils.isEmpty(wText) && !StringUtils.isEmpty(wUrl)) {
            DisclaimerLinkHelper.INSTANCE.bindLinkText(getActivity(), wText, wUrl, htmlText);
        } else {
            htmlText.setVisibility(View.GONE);
        }

        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(context);
        boolean canStop = AicDisclaimerManager.INSTANCE.isHostStopAllowed(null);
        boolean isPlusMode = AicDisclaimerManager.INSTANCE.isPlusMode(null);
        if (needsAgreement) {
            View titleView = inflater.inflate(R.layout.zm_aic_webview_disclamer_dialog_title_v2, null);
            builder.setCustomTitle(titleView);
            TextView titleText = titleView.findViewById(R.id.tx_aic_disclaimer_title);
            titleText.setText(disclaimerPrivacy.getTitle());
            // The close icon only dismisses and leaves the agreed and enabled flags untouched.
            titleView.findViewById(R.id.img_aic_disclaimer_close).setOnClickListener(v -> dismiss());
        } else {
            builder.setTitle(disclaimerPrivacy.getTitle());
        }
        builder.setView(dialogView);

        // Button cases: with agreement in plus mode, Agree plus a stop button that calls
        // declineAi. With agreement outside plus mode, Agree plus Leave, and Ask Host to Stop when
        // canStop. With no agreement, an optional Ask Host to Stop as the negative button and OK.
        if (needsAgreement) {
            builder.setVerticalButtons(true).setPositiveButton(R.string.zm_btn_agree_132493, (dialog, which) -> agreeAi());
            if (isPlusMode) {
                builder.setNegativeButton(R.string.zm_aic_plus_stop_ai_companion_1060090, (dialog, which) -> declineAi());
            } else {
                builder.setNegativeButton(R.string.zm_btn_leave_conference, (dialog, which) -> leaveConference());
                if (canStop) {
                    builder.setNeutralButton(R.string.zm_aic_plus_ask_host_stop_ai_companion_1041055, (dialog, which) -> {
                        AicStopRequestHelper.askHostToStop();
                        dismiss();
                    });
                }
            }
        } else {
            if (canStop) {
                builder.setNegativeButton(R.string.zm_aic_plus_ask_host_stop_ai_companion_1041055, (dialog, which) -> {
                    AicStopRequestHelper.askHostToStop();
                    dismiss();
                });
            }
            // OK also calls agreeAi, so acknowledging sets agreed and enabled exactly as Agree
            // does.
            builder.setPositiveButton(R.string.zm_btn_ok, (dialog, which) -> agreeAi());
        }

        // The tracked message is sent only for a non-empty description. It is the description, a
        // blank line, then the manager's description text, plus the audio/video block string in
        // agreement mode. It uses the same 17 that the show listener registers with.
        if (!StringUtils.isEmpty(disclaimerPrivacy.getDescription())) {
            String msg = disclaimerPrivacy.getDescription() + "\n\n" + AicDisclaimerManager.INSTANCE.getDescriptionText(null);
            if (needsAgreement) {
                msg = msg + "\n\n" + context.getResources().getString(
                        R.string.zm_aic_customized_describe_append_audio_video_block_853903);
            }
            DisclaimerTracker.getInstance().showMessage(msg, 17);
        }

        Dialog dialog = builder.create();
        // Registration waits for the show event, so the tracker gets the listener only once the
        // dialog is on screen.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                DisclaimerTracker.getInstance().registerListener(ZmAICDisclaimerWebViewDialog.this, 17);
            }
        });
        return dialog;
    }

    /**
     * Marks the feature as both agreed and enabled before closing.
     */
    private void agreeAi() {
        Logger2.i(logTag, "[agreeAi]");
        AicDisclaimerManager.INSTANCE.setAiAgreed(null, true);
        AicDisclaimerManager.INSTANCE.setAiEnabled(null, true);
        dismiss();
    }

    /**
     * Only logs the decline through the helper and closes; the manager flags are not changed here.
     */
    private void declineAi() {
        DisclaimerLinkHelper.INSTANCE.logDecline(logTag);
        dismiss();
    }

    /**
     * Clears both flags before leaving. The meeting is left only when the hosting activity is a
     * ConfActivityHost, and the dialog is dismissed in either case.
     */
    private void leaveConference() {
        AicDisclaimerManager.INSTANCE.setAiAgreed(null, false);
        AicDisclaimerManager.INSTANCE.setAiEnabled(null, false);
        androidx.fragment.app.FragmentActivity mContext = getActivity();
        if (mContext instanceof ConfActivityHost) {
            AicLeaveHelper.leaveMeeting((ConfActivityHost) mContext);
        }
        dismiss();
    }

    public static void show(FragmentManager manager) {
        // shouldShow is checked with logTag as the tag, and showNow adds the fragment
        // synchronously under that same tag.
        if (ZMDialogFragment.shouldShow(manager, logTag, null)) {
            ZmAICDisclaimerWebViewDialog dialog = new ZmAICDisclaimerWebViewDialog();
            dialog.showNow(manager, logTag);
        }
    }

    /**
     * Always returns true, so the web view never navigates itself. With no activity the link is
     * dropped, and open failures are only logged.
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
            // Any exception here shows an error toast and leaves webView as it was, so the null
            // check below ends setup.
            webView = new ZmSafeWebView(context);
        } catch (Exception e) {
            ToastUtil2.show(us.zoom.videomeetings.R.string.zm_alert_unknown_error, Toast.LENGTH_LONG);
        }
        if (webView == null || context == null) {
            return;
        }
        // Clears whatever the layout put in the container, then adds the web view at full width
        // and content height.
        frameLayout.removeAllViews();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameLayout.addView(webView, lp);

        final boolean isInEditMode = dialogView.isInEditMode();
        // Settings are skipped in layout-editor preview. JavaScript must stay enabled for the
        // dark-mode script injected after load.
        if (!isInEditMode) {
            WebSettings webSettings = WebSettingsHelper.applyDefaults(webView.getSettings());
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(true);
            webSettings.setLoadsImagesAutomatically(true);
        }
        // Either dark-mode check is enough to darken the background and later restyle the page.
        final boolean isDark = ActivityUtils.isDarkModeEnabled();
        final boolean isNightMode = ActivityUtils.isDarkModeOn(context);
        if (isDark || isNightMode) {
            webView.setBackgroundColor(getResources().getColor(R.color.zm_v1_gray_1800));
        }

        // Read once here and captured by the client for use in onPageFinished.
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
                // Masking with 0xFFFFFF drops the alpha byte, e.g. 0xFF336699 formats as
                // "#336699". The CSS forces the dark body colors and gives links that color.
                String css = "body { background-color: #242424 !important; color: #FFFFFF !important; }" + "a { color: " + linkColorHex + " !important; }";
                // The script appends the CSS as a style element in the head, then also sets the
                // inline color on every anchor element.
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

        // Loads the description as HTML with a null base URL; an empty description leaves the web
        // view blank.
        if (disclaimerPrivacy != null && webView != null && !StringUtils.isEmpty(disclaimerPrivacy.getDescription())) {
            webView.loadDataWithBaseURL(null, disclaimerPrivacy.getDescription(), "text/html", "utf-8", null);
        }
    }
}
