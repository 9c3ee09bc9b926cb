/*
 * Drives the shared part of a sign-in screen; subclasses supply the layout, the views and the
 * login call. In onCreateView the fragment reads its arguments, builds the views and registers
 * itself with the main service for app events, login failures, privacy prompts, multi-factor
 * requests and bind requests. It removes those same listeners in onDestroyView. Events arrive
 * through onPTAppEvent, which is routed to handlers: most are queued as event tasks and then run
 * against the fragment. Success leads to the home or permission-guide screen; failure codes open a
 * follow-up screen, a dialog or the inline error view.
 */
package com.belrozo.videobox.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.PermissionGuideActivity;
import com.belrozo.videobox.fragment.ZMGDPRConfirmDialog;
import com.belrozo.videobox.ptapp.LogoutHandler;
import com.belrozo.videobox.ptapp.PTAppProtos;

import us.zoom.intunelib.ZmIntuneLoginManager;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.module.api.IMainService;
import us.zoom.module.api.sign.IZmSignService;
import us.zoom.proguard.NeedBindPhoneListener;
import us.zoom.proguard.FormatPolicy;
import us.zoom.proguard.LoginFailListener;
import us.zoom.proguard.GDPRListener;
import us.zoom.proguard.PTUIListener;
import us.zoom.proguard.EventTask;
import us.zoom.proguard.AuthorizingListener;
import us.zoom.proguard.NeedBindPasskeyListener;
import us.zoom.proguard.PasswordExpiredListener;
import us.zoom.proguard.ToastUtil2;
import us.zoom.proguard.ZmLoginApp;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.ZmPasswordUtil;
import us.zoom.proguard.AccessibilityHelper;
import us.zoom.proguard.SnsLoginHelper;
import us.zoom.proguard.ZmRestrictionUtil;
import us.zoom.proguard.ActivityUtils;
import us.zoom.proguard.MultiFactorAuthListener;
import us.zoom.proguard.ActivityTransitionUtil;
import us.zoom.proguard.ErrorReporter;
import us.zoom.proguard.EventTarget;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.NetworkUtils;
import us.zoom.proguard.KeyboardUtils;
import us.zoom.telemetry.jni.TelemetryHelper;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.WaitingDialog;
import us.zoom.uicommon.fragment.ZMFragment;
import us.zoom.videomeetings.R;

/**
 * Abstract base for login fragments. A shared waiting dialog, found by its class-name tag, marks
 * an attempt in progress. The loginFailed flag keeps a generic error from being shown twice for
 * one attempt.
 */
public abstract class BaseAuthLoginFragment extends ZMFragment implements
		View.OnClickListener,
		PTUIListener,
		LoginFailListener,
		GDPRListener,
		AuthorizingListener,
		MultiFactorAuthListener,
		NeedBindPhoneListener,
		NeedBindPasskeyListener,
		PasswordExpiredListener {

	protected static final String TAG = "BaseAuthLoginFragment";
	/**
	 * Request code handed to the privacy confirm dialog and matched again in performDialogAction
	 * to tell its answers apart.
	 */
	protected static final int REQUEST_DIALOG_GDPR = 1000;

	protected final String mCountryCode = "+1";
	protected final String mPhoneCode = "US";
	/**
	 * Account name from the "login_account" argument. It stays null if the fragment has no
	 * arguments, and becomes "" if the arguments lack the key. It is passed to the follow-up
	 * screens and to the sign-in tip toast.
	 */
	protected String mLoginAccount;
	/**
	 * Time of the last accepted attempt, in epoch milliseconds, used by checkNetworkAndValidate to
	 * drop repeated taps within 500 ms.
	 */
	protected long mLastLoginStamp;
	/**
	 * Login type taken from "login_sns_type", defaulting to 102. It picks the web-access error
	 * text, the bind screens' mode and the post-login branches that test for 100.
	 */
	protected int mSnsType;
	/**
	 * Kept across recreation through onSaveInstanceState and restored in onCreate.
	 */
	protected boolean mIsSignIng = false;
	/**
	 * Set once a failure message has been shown; afterCallLoginAPISuccess clears it when a new
	 * attempt shows the waiting dialog.
	 */
	protected boolean loginFailed = false;

	protected Button mTryAnotherWayButton;
	protected TextView mErrorView;
	protected Button mChangeButton;
	protected Button mSignInButton;
	protected TextView mAccountTextView;
	protected ZmLoginApp zmLoginApp;
	protected IZmSignService zmSignService;
	protected IMainService mainService;

	/**
	 * Read once in onCreateView from the login app. Only on a successful web login does it decide
	 * whether to check missing permissions.
	 */
	private boolean isFirstLogin = false;
	/**
	 * Optional bundle from "loginCustomiedModel". When present, a successful login opens home with
	 * it instead of the permission or home flow.
	 */
	protected Bundle mLoginBundle;

	public BaseAuthLoginFragment() {
		super();
		mLoginAccount = null;
		mSnsType = 102;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A null state means a fresh start, so mIsSignIng keeps its false default.
		if (savedInstanceState != null) {
			mIsSignIng = savedInstanceState.getBoolean("mIsSignIng");
		}

		// Either service may be absent. Every later use checks for null, and without the sign
		// service zmLoginApp stays null.
		mainService = ServiceLocator.getInstance().getService(IMainService.class);
		zmSignService = ServiceLocator.getInstance().getService(IZmSignService.class);

		if (zmSignService != null) {
			zmLoginApp = zmSignService.getLoginApp();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle arguments = getArguments();
		if (arguments != null) {
			mLoginAccount = arguments.getString("login_account", "");
			mSnsType = arguments.getInt("login_sns_type", 102);
			mLoginBundle = arguments.getBundle("loginCustomiedModel");
		}

		// initViews must run before setupViews and before the button visibility check, since both
		// rely on the fields it fills. mTryAnotherWayButton is shown only when the host activity
		// allows the auth selector.
		View view = inflater.inflate(getLayoutResId(), container, false);
		initViews(view);
		setupViews();
		if (mTryAnotherWayButton != null && getActivity() instanceof ZmAuthActivity) {
			mTryAnotherWayButton.setVisibility(
					((ZmAuthActivity) getActivity()).canShowAuthSelector() ? View.VISIBLE : View.GONE);
		}

		isFirstLogin = zmLoginApp != null && zmLoginApp.isFirstLogin();

		// Each listener added here has a matching removal in onDestroyView. Without that, a
		// destroyed view would keep receiving login events.
		if (mainService != null) {
			mainService.addPTUIListener(this);
			mainService.addLoginFailListener(this);
			mainService.addGDPRListener(this);
			mainService.addOnMultiFactorAuthRequestListener(this);
			mainService.addNotifyNeedBindPhoneListener(this);
			mainService.addNotifyNeedBindPassKeyListener(this);
		}


		return view;
	}

	/**
	 * Hook for subclasses that hold a password field; it is called after success and before OTP or
	 * device-approval screens open.
	 */
	protected void clearPassword() {

	}

	@Override
	public void onDestroyView() {
		if (mainService != null) {
			mainService.removeNotifyNeedBindPhoneListener(this);
			mainService.removeNotifyNeedBindPassKeyListener(this);
			mainService.removePTUIListener(this);
			mainService.removeOnMultiFactorAuthRequestListener(this);
			mainService.removeLoginFailListener(this);
			mainService.removeGDPRListener(this);
		}

		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the sign-in flag so onCreate can restore it after recreation.
		outState.putBoolean("mIsSignIng", mIsSignIng);
	}

	/**
	 * 设置界面
	 */
	protected abstract void setupViews();

	/**
	 * 发起登录
	 */
	protected abstract void performLogin();

	/**
	 * 初始化界面组件
	 */
	protected abstract void initViews(View contentView);

	/**
	 * 获取布局ID
	 */
	protected abstract int getLayoutResId();

	/**
	 * The dialog's class name is the tag that dismissWaiting and isConnecting look up, so all
	 * three must keep using the same tag.
	 */
	protected void showWaiting() {
		WaitingDialog.newInstance(R.string.zm_msg_waiting)
				.show(getFragmentManager(), WaitingDialog.class.getName());
	}

	/**
	 * Does nothing when the fragment has no manager or no waiting dialog is showing, so calling it
	 * repeatedly is harmless.
	 */
	public void dismissWaiting() {
		FragmentManager fragmentManager = getFragmentManager();
		if (fragmentManager != null) {
			WaitingDialog waitingDialog = (WaitingDialog) fragmentManager
					.findFragmentByTag(WaitingDialog.class.getName());
			if (waitingDialog != null) {
				waitingDialog.dismiss();
			}
		}
	}

	/**
	 * Reports whether the waiting dialog is present in the host activity's manager. A missing
	 * context or a non-ZMActivity host counts as not connecting; the wrong host type is also
	 * reported as an error.
	 */
	public boolean isConnecting() {
		if (getContext() == null) {
			return false;
		}
		if (!(getContext() instanceof ZMActivity)) {
			ErrorReporter.report(
					new ClassCastException("BaseAuthLoginFragment-> isConnecting: " + getContext()));
			return false;
		}

		FragmentManager fragmentManager = ((ZMActivity) getContext()).getSupportFragmentManager();
		if (fragmentManager == null) {
			return false;
		}
		WaitingDialog waitingDialog = (WaitingDialog) fragmentManager
				.findFragmentByTag(WaitingDialog.class.getName());
		return waitingDialog != null;
	}

	/**
	 * Only a ZmAuthActivity host can show the login selector; any other host ignores the click.
	 */
	protected void onClickTryAnotherWay() {
		if (getActivity() instanceof ZmAuthActivity) {
			((ZmAuthActivity) getActivity()).showLoginSelector();
		}
	}

	@Override
	public void beforeShowLoginUI(boolean dismissKeyboard) {
		if (getContext() == null) {
			return;
		}
		if (dismissKeyboard) {
			KeyboardUtils.hideSoftKeyboard(getContext(), getView());
		}
	}

	/**
	 * Hides the keyboard before finishing the host, so the input method is not left open over the
	 * previous screen.
	 */
	protected void onClickChange() {
		if (getActivity() instanceof ZMActivity) {
			ZMActivity currentActivity = (ZMActivity) getActivity();
			KeyboardUtils.hideSoftKeyboard((Activity) currentActivity, getView());
			currentActivity.finish();
		}
	}

	@Override
	public void onNotifyNeedBindPhone() {
		if (getContext() == null) {
			return;
		}

		if (!(getContext() instanceof ZMActivity)) {
			ErrorReporter.report(new ClassCastException(
					"BaseAuthLoginFragment-> onNotifyNeedBindPhone: " + getContext()));
			return;
		}
		dismissWaiting();
		ZmSignInBindActivity.show((ZMActivity) getContext(), mSnsType, 1, false);
	}

	@Override
	public void onNotifyNeedBindPasskey(boolean hasSetPIN) {
		if (getContext() == null) {
			return;
		}

		if (!(getContext() instanceof ZMActivity)) {
			ErrorReporter.report(new ClassCastException(
					"BaseAuthLoginFragment-> onNotifyNeedBindPasskey: " + getContext()));
			return;
		}
		dismissWaiting();
		ZmSignInBindActivity
				.show((ZMActivity) getContext(), mSnsType, 2, hasSetPIN);
	}

	@Override
	public void afterCallLoginAPISuccess(int portNumber, boolean needLoadingView) {
		if (needLoadingView) {
			loginFailed = false;
			showWaiting();
		}
	}

	@Override
	public void onAuthFailed(String error) {
		dismissWaiting();

		if (getContext() == null) {
			return;
		}

		if (!(getContext() instanceof ZMActivity)) {
			ErrorReporter
					.report(new ClassCastException(
							"BaseAuthLoginFragment-> onAuthFailed: " + getContext()));
			return;
		}
		displayErrorView(ZmPasswordUtil.formatErrorMessage(getContext(), error));
	}

	/**
	 * Sends a telemetry event with fixed category values, passing the caller's type, action id and
	 * source.
	 */
	protected void trackClientLog(int type, int actionId, String from) {
		TelemetryHelper.getInstance().trackEvent(type, 1, 84, 115, actionId, from);
	}

	@Override
	public void onPTAppEvent(int eventType, long result) {
		Logger2.log(TAG, "onPTAppEvent event = " + eventType + " result = " + result);
		switch (eventType) {
			case 0:
				dismissWaiting();
				sinkWebLogin(result);
				break;
			case 1:
				dismissWaiting();
				sinkWebLogout();
				break;
			case 8:
				dismissWaiting();
				sinkIMLogin(result);
				break;
			case 84:
				sinkIntuneTokenVerification(result);
				break;
			case 38:
				dismissWaiting();
				sinkWebAccessFail();
				break;
			default:
				break;
		}
	}

	/**
	 * Walks the in-process activity stack from the highest index down to 0. It skips null entries
	 * and the front activity, and finishes each one that asks to be finished on login or logout.
	 * If the count is 0 or less, nothing happens.
	 */
	protected void finishBackgroundActivity() {
		ZMActivity frontActivity = ZMActivity.getFrontActivity();
		int inProcessActivityCountInStack = ZMActivity.getInProcessActivityCountInStack();
		if (inProcessActivityCountInStack <= 0) {
			return;
		}
		ZMActivity activity;
		for (int i = inProcessActivityCountInStack - 1; i >= 0; i--) {
			activity = ZMActivity.getInProcessActivityInStackAt(i);
			if (activity == null || frontActivity == activity) {
				continue;
			}
			if (activity.shouldFinishWhenLoginLoginOut()) {
				activity.finish();
			}
		}
	}

	@Override
	public void NotifyUIToLogOut() {
		LogoutHandler.getInstance().startLogout();
		if (mainService == null || getContext() == null) {
			return;
		}
		finishBackgroundActivity();
		mainService.showWelcomeActivity(getContext(), false, false);
		Activity activity = getActivity();
		if (activity instanceof ZMActivity) {
			activity.finish();
		}
	}

	/**
	 * Queues the result as an event task instead of handling it in place. When it runs, the task
	 * calls handleOnIMLogin on the target it receives and reports a message if that target is of
	 * another class.
	 */
	private void sinkIMLogin(final long result) {
		getNonNullEventTaskManagerOrThrowException().push("sinkIMLogin",
				new EventTask("sinkIMLogin") {
					@Override
					public void run(EventTarget target) {
						if (target instanceof BaseAuthLoginFragment) {
							((BaseAuthLoginFragment) target).handleOnIMLogin(result);
						} else {
							ErrorReporter.reportMessage("BaseAuthLoginFragment sinkIMLogin");
						}
					}
				});
	}

	private void handleOnIMLogin(long result) {
		Logger2.e(TAG, "handleOnIMLogin, result=%d", result);
		if (zmLoginApp == null) {
			return;
		}
		// Result 3 closes the waiting dialog only if the login app is not still authenticating.
		// Any nonzero result for an SNS login type is handed to the SNS helper.
		if (result == 3 && !zmLoginApp.isAuthenticating()) {
			dismissWaiting();
		}
		if (ZmPasswordUtil.isSnsLoginType(mSnsType)
				&& result != 0) {
			SnsLoginHelper.getInstance().handleIMLoginResult(result, mSnsType);
		}
	}

	private void sinkWebAccessFail() {
		getNonNullEventTaskManagerOrThrowException().push("sinkWebAccessFail",
				new EventTask("sinkWebAccessFail") {
					@Override
					public void run(EventTarget target) {
						if (target instanceof BaseAuthLoginFragment) {
							((BaseAuthLoginFragment) target).handleOnWebAccessFail();
						} else {
							ErrorReporter.reportMessage("BaseAuthLoginFragment sinkWebAccessFail");
						}
					}
				});
	}

	private void handleOnWebAccessFail() {
		dismissWaiting();

		// A resource id of 0 means this login type has no message. In that case the dialog is
		// dismissed but loginFailed stays unchanged and no text is shown.
		int resId = ZmPasswordUtil.getWebAccessFailMessageRes(mSnsType);
		if (resId != 0) {
			loginFailed = true;
			String message = getResources().getString(resId);
			displayErrorView(ZmPasswordUtil.formatErrorMessage(getContext(), message));
		}
	}

	@Override
	public void OnMultiFactorAuthRequest(PTAppProtos.MultiFactorAuth info) {
		if (info == null) {
			return;
		}
		Logger2.e(TAG, "handleOnMultiFactorAuthRequest: " + info.toString());

		dismissWaiting();
		if (mainService != null) {
			mainService.setmIsInMFA(true);
		}
		if (info.getIsFirstTimeMFA()) {
			ActivityUtils.openUrl(getActivity(), info.getFirstMFALink());
		} else {
			if (getActivity() instanceof ZMActivity) {
				ZmMultiFactorAuthActivity
						.show((ZMActivity) getActivity(), info);
			}
		}
	}

	@Override
	public void OnShowPrivacyDialog(String title, String content) {
		showGDPRConfirmDialog(title, content);
	}

	/**
	 * Same queuing pattern as sinkIMLogin, ending in handleOnWebLogin on the target.
	 */
	protected void sinkWebLogin(final long result) {
		getNonNullEventTaskManagerOrThrowException().push("sinkWebLogin",
				new EventTask("sinkWebLogin") {
					@Override
					public void run(EventTarget target) {
						if (target instanceof BaseAuthLoginFragment) {
							((BaseAuthLoginFragment) target).handleOnWebLogin(result);
						} else {
							ErrorReporter.reportMessage("BaseAuthLoginFragment sinkWebLogin");
						}
					}
				});
	}

	/**
	 * Maps failure codes to reactions. 1230 and 1245 open the OTP or device-approval screens and
	 * clear the password. 1037 and 1038 reset the login status and show the incompatible-client
	 * dialog. 1003 shows the inactive-account text, falling back to a string resource when it is
	 * empty. Any other code goes to the generic path. The method returns true on every path.
	 */
	protected boolean handleLoginError(long result) {
		if (result == 1230) {
			dismissWaiting();
			Context context = getContext();
			if (context instanceof ZMActivity) {
				ZmOTPLoginActivity.show((ZMActivity) context, mLoginAccount);
				clearPassword();
			}
		} else if (result == 1245) {
			dismissWaiting();
			Context context = getContext();
			if (context instanceof ZMActivity) {
				ZmAllowDeviceActivity.show((ZMActivity) context, mLoginAccount);
				clearPassword();
			}
		} else if (result == 1037 || result == 1038) {
			if (zmLoginApp != null) {
				zmLoginApp.setLoginStatus(0);
			}
			dismissWaiting();
			Context context = getContext();
			if (context instanceof ZMActivity) {
				FragmentManager fragmentManager = ((ZMActivity) context).getSupportFragmentManager();
				if (mainService != null) {
					mainService.showIncompatibleClientDialog(fragmentManager, result);
				}
			}
		} else if (result == 1003) {
			// This branch neither dismisses the waiting dialog nor sets loginFailed; it only fills
			// the error view, parsing the text as HTML.
			String invalidMessage = ZmPasswordUtil.getAccountInactiveMessage(getContext());
			if (StringUtils.isEmptyOrNull(invalidMessage)) {
				invalidMessage = getContext().getString(R.string.zm_alert_account_inactive_or_locked_126436);
			}
			displayErrorView(Html.fromHtml(invalidMessage));
		} else {
			dismissWaiting();
			// Once the restriction utility has handled the code, no message is shown here.
			if (ZmRestrictionUtil.handleLoginRestriction((int) result, false)) {
				return true;
			}

			Context context = getContext();
			int ptLoginType = zmLoginApp != null ? zmLoginApp.getPTLoginType() : 0;
			String errorMessage = ZmPasswordUtil.getLoginErrorMessage(context, result, ptLoginType);

			// Shows the generic message only on the first failure of an attempt. For example, two
			// failure codes arriving for one attempt produce one message, until
			// afterCallLoginAPISuccess resets the flag.
			if (!loginFailed) {
				loginFailed = true;
				if (zmLoginApp != null) {
					zmLoginApp.setLoginStatus(0);
				}
				displayErrorView(ZmPasswordUtil.formatErrorMessage(getContext(), errorMessage));
			}
		}
		return true;
	}

	/**
	 * When loging failed, the failed view will be displayed.
	 *
	 * @param msg
	 */
	protected void displayErrorView(Spanned msg) {
		if (mErrorView != null) {
			mErrorView.setMovementMethod(LinkMovementMethod.getInstance());
			mErrorView.setVisibility(View.VISIBLE);
			mErrorView.setText(msg);
			accessibilityForErrorView(mErrorView);
		}
	}

	/**
	 * When loging failed, the failed view will be displayed.
	 *
	 * @param msg
	 */
	protected void displayErrorView(SpannableStringBuilder msg) {
		if (mErrorView != null) {
			mErrorView.setVisibility(View.VISIBLE);
			mErrorView.setText(msg);
			accessibilityForErrorView(mErrorView);
		}
	}

	/**
	 * 无障碍模式
	 */
	protected void accessibilityForErrorView(final View contentView) {
		if (AccessibilityHelper.isAccessibilityEnabled(getContext())) {
			contentView.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (contentView.getVisibility() == View.VISIBLE) {
						contentView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
					}
				}
			}, 1000);
		}
	}

	/**
	 * Subclass hook, called on success only when mSnsType is 100.
	 */
	protected void saveZoomUserInfo() {

	}

	/**
	 * Result 0 clears several stored flags and then picks a destination. The stored login bundle
	 * comes first. Next, on a first login with missing permissions in a ZMActivity host, the
	 * permission guide opens and the host finishes with a slide transition. In every other case
	 * the toast is shown and home opens. Any nonzero result goes to handleLoginError.
	 */
	protected void handleOnWebLogin(long result) {
		Logger2.e(TAG, "onWebLogin, result=%d", result);
		if (result == 0) {
			if (mSnsType == 100) {
				saveZoomUserInfo();
			}
			clearPassword();

			PreferenceUtil.saveBooleanValue("timed_chat", false);
			PreferenceUtil.saveBooleanValue("timed_chat_mynote", false);
			PreferenceUtil.saveBooleanValue("out_of_storage_alert", false);
			PreferenceUtil.saveBooleanValue("first_login", false);
			if (mLoginBundle == null) {
				boolean isSnsLoginCheck = (mSnsType == 100);
				if (isFirstLogin) {
					String permissions[] = ZmRestrictionUtil.getMissingPermissions(getContext());
					if (permissions != null && permissions.length > 0) {
						if (getContext() instanceof ZMActivity) {
							finishBackgroundActivity();
							ZMActivity curActivity = (ZMActivity) getContext();
							PermissionGuideActivity.show(getContext(), permissions,
									"", "", "sign_in");
							curActivity.finish();
							ActivityTransitionUtil.overridePendingTransition(curActivity, R.anim.zm_slide_in_right, R.anim.zm_slide_out_left);

						} else {
							finishBackgroundActivity();
							popupInfoToast();
							ZmPasswordUtil.showHomeAfterLogin(getContext(), isSnsLoginCheck);
						}
					} else {
						finishBackgroundActivity();
						popupInfoToast();
						ZmPasswordUtil.showHomeAfterLogin(getContext(), isSnsLoginCheck);
					}
				} else {
					finishBackgroundActivity();
					popupInfoToast();
					ZmPasswordUtil.showHomeAfterLogin(getContext(), isSnsLoginCheck);
				}
			} else {
				// Copies the bundle, then drops the field, so a later success does not reuse the
				// same bundle.
				Bundle newBundle = new Bundle(mLoginBundle);
				mLoginBundle = null;
				finishBackgroundActivity();
				popupInfoToast();
				ZmPasswordUtil.showHomeWithLoginBundle(getContext(), newBundle);
			}
		} else {
			handleLoginError(result);
		}
	}

	/**
	 * The queued task acts only when the target is this fragment type and the "intune" feature is
	 * enabled. Then it passes the result to the token-verification manager with the target's
	 * ZMActivity host; otherwise it does nothing and reports nothing.
	 */
	public void sinkIntuneTokenVerification(final long result) {
		getNonNullEventTaskManagerOrThrowException().push("sinkIntuneTokenVerification",
				new EventTask("sinkIntuneTokenVerification") {
					@Override
					public void run(EventTarget target) {
						if (target instanceof BaseAuthLoginFragment) {
							if (FormatPolicy.isFeatureEnabled("intune")) {
								FragmentActivity activity = ((BaseAuthLoginFragment) target).getActivity();
								if (activity instanceof ZMActivity) {
									ZmIntuneLoginManager.getInstance().handleIntuneTokenVerification((ZMActivity) activity, result);
								}
							}
						}
					}
				});
	}

	/**
	 * Queued like the other sinks; the handler only dismisses the waiting dialog, and subclasses
	 * may override it.
	 */
	protected void sinkWebLogout() {
		getNonNullEventTaskManagerOrThrowException().push("sinkWebLogout",
				new EventTask("sinkWebLogout") {
					@Override
					public void run(EventTarget target) {
						if (target instanceof BaseAuthLoginFragment) {
							((BaseAuthLoginFragment) target).handleOnWebLogout();
						} else {
							ErrorReporter.reportMessage("BaseAuthLoginFragment sinkWebLogout");
						}
					}
				});
	}

	protected void handleOnWebLogout() {
		dismissWaiting();
	}

	/**
	 * Shows a sign-in tip toast with the account name, but only when the login app asks for it.
	 */
	protected void popupInfoToast() {
		if (zmLoginApp != null && zmLoginApp.shouldShowSignInNumberTip()) {
			String infoString = getString(R.string.zm_signin_sign_in_number_with_email_tip_916786, mLoginAccount);
			ToastUtil2.show(infoString);
		}
	}

	/**
	 * Gate before an attempt. The stamp is updated before the network check, so an offline tap
	 * also starts a new 500 ms window. Example: an accepted call at t=1000 sets the stamp, and a
	 * call at t=1300 gives 300 < 500 and is rejected.
	 */
	protected boolean checkNetworkAndValidate() {
		if (mainService == null) {
			return false;
		}
		if (System.currentTimeMillis() - mLastLoginStamp < 500) {
			Logger2.e(TAG, "frequently login , ignore it");
			return false;
		}
		mLastLoginStamp = System.currentTimeMillis();

		if (!NetworkUtils.isNetworkAvailable(mainService.getGlobalContext())) {
			displayErrorView(ZmPasswordUtil
					.formatErrorMessageRes(getContext(), R.string.zm_alert_network_disconnected, 0, null));
			return false;
		}
		return true;
	}

	/**
	 * Ignores prompts with an empty title or content. It dismisses any existing privacy dialog
	 * first, so at most one is open, and registers this fragment to receive the answer.
	 */
	private void showGDPRConfirmDialog(String title, String content) {
		if (StringUtils.isEmptyOrNull(title) || StringUtils.isEmptyOrNull(content)) {
			return;
		}

		ZMGDPRConfirmDialog gdprConfirmDialog = ZMGDPRConfirmDialog.findDialog(getFragmentManager());
		if (gdprConfirmDialog != null) {
			gdprConfirmDialog.dismiss();
		}
		if (getActivity() instanceof ZMActivity) {
			gdprConfirmDialog = ZMGDPRConfirmDialog.show(
					(ZMActivity) getActivity(),
					REQUEST_DIALOG_GDPR,
					1,
					content,
					title);
			gdprConfirmDialog.setListener(this);
		}
	}

	@Override
	public void performDialogAction(int requestCode, int which, Bundle data) {
		if (requestCode == REQUEST_DIALOG_GDPR) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				if (zmLoginApp != null) {
					zmLoginApp.confirmGDPR(true);
				}
			} else if (which == DialogInterface.BUTTON_NEGATIVE) {
				if (zmLoginApp != null) {
					zmLoginApp.confirmGDPR(false);
				}
			} else if (which == 1) {
				if (zmLoginApp != null) {
					zmLoginApp.confirmGDPR(false);
				}
			}
		}
	}

	@Override
	public void showAuthorizing(boolean isAuthorizing) {
		showWaiting();
	}

	@Override
	public boolean isUiAuthorizing() {
		return isConnecting();
	}

	@Override
	public void onShowPasswordExpiredDialog(String inputLoginName) {
		handleOnWebLogin(1054);

		FragmentActivity fragmentActivity = getActivity();
		if (fragmentActivity instanceof ZMActivity) {
			PvarExpiredDialog.show((ZMActivity) fragmentActivity, inputLoginName);
		}
	}

	@Override
	public void onDataNetworkStatusChanged(boolean connected) {

	}

	@Override
	public void onPTAppCustomEvent(int eventType, long result) {

	}
}
