/*
 * Bottom-sheet dialog fragment that shows a web page through ZRCWebController and tracks one
 * instance in the static instanceRef, which all the static show, sync, dismiss and status methods
 * read. A show request either moves an already showing, non-closing instance to a new page or
 * creates a new fragment. While a new fragment is committed but not yet resumed, pendingShow is
 * set, and further requests wait in pendingTasks until onResume replays them. Leaving a page calls
 * onWebViewCancelled, which maps page numbers to ZMSpacesZRMgr cancel, decline or unpair calls.
 * Dialog state and height live in the activity-scoped ZRCViewModel, whose observers resize the
 * sheet and dismiss it on PENDING_DESTROY. A screen-off receiver and, for page 12, a delayed task
 * also close the dialog.
 */
package us.zoom.zspaces.view;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;

import us.zoom.prism.bottomsheet.ZMPrismBottomSheetDialogFragment;
import us.zoom.prism.drawable.ZMPrismRoundedDrawable;
import us.zoom.proguard.ZRCFragmentHost;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.ZRCWebController;
import us.zoom.proguard.ActivityUtils;
import us.zoom.proguard.PrismBottomSheetDialog;
import us.zoom.videomeetings.R;
import us.zoom.zspaces.jni.ZMSpacesZRMgr;
import us.zoom.zspaces.model.ZRCViewModel;

public class ZRCFragment extends ZMPrismBottomSheetDialogFragment {

    private static final String LOG_TAG = "ZRCFragment";
    private static final String URL_ARG_KEY = "ARG_URL";

    /**
     * Weak, so that the static lookups never keep a destroyed fragment alive. onDestroy clears it
     * only while it still points at that same instance, so a newer instance stays tracked.
     */
    private static WeakReference<ZRCFragment> instanceRef;
    private final ZRCWebController webHelper = new ZRCWebController(this);
    /**
     * Set directly on the object by showInManager and updatePage, not stored in the arguments, so
     * an instance that the framework recreates from saved state starts at page 0.
     */
    private int page = 0;
    private String url = "";
    private ZRCViewModel viewModel;
    private static final long AUTO_DISMISS_DELAY_MS = 20000;
    private Handler handler;
    private BroadcastReceiver screenLockReceiver;
    private boolean receiverRegistered = false;

    private Runnable autoDismissTask;

    /**
     * Show requests received while pendingShow is set. Duplicates are detected through
     * PageParams.equals, and requests run in arrival order in onResume.
     */
    private static ConcurrentLinkedQueue<PageParams> pendingTasks  = new ConcurrentLinkedQueue<>();
    /**
     * Set before a new fragment is shown and cleared at the end of onResume. It covers the gap in
     * which the fragment is committed but isShowing still returns false.
     */
    private static boolean pendingShow = false;

    public static class PageParams {
        private final String url;
        private final int page;

        public PageParams(String url, int page) {
            this.url = url;
            this.page = page;
        }

        public int getPage() {
            return page;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof PageParams)) return false;
            PageParams that = (PageParams) o;
            if (page != that.page) return false;
            return Objects.equals(url, that.url);
        }

        @Override
        public String toString() {
            return "ZRCFragmentParams{" +
                    "url=" + url +
                    ", page='" + page + '\'' +
                    '}';
        }
    }

    private final Observer<Integer> heightObserver = new Observer<Integer>() {

        @Override
        public void onChanged(Integer viewModelHeight) {
            // onCreateDialog always builds a PrismBottomSheetDialog, so this cast holds.
            PrismBottomSheetDialog dialog = (PrismBottomSheetDialog) getDialog();
            if (dialog == null) {
                return;
            }
            int currentHeight = dialog.getSheetHeight();
            int newHeight = ActivityUtils.dpToPx((float) viewModelHeight.intValue());
            Logger2.debug(LOG_TAG, "mDialogHeightObserver height=" + currentHeight + ", newHeight=" + newHeight);
            // viewModelHeight is in dp and is passed unconverted, because setDialogHeight does its
            // own conversion. Values of 0 or less are ignored.
            if (viewModelHeight > 0 && currentHeight != newHeight) {
                setDialogHeight(viewModelHeight);
            }
        }
    };

    private final Observer<ZRCViewModel.DialogState> stateObserver = new Observer<ZRCViewModel.DialogState>() {

        @Override
        public void onChanged(ZRCViewModel.DialogState dialogState) {
            // The other states are only read through getDialogState. Setting PENDING_DESTROY from
            // anywhere in the activity closes the tracked instance.
            if (dialogState == ZRCViewModel.DialogState.PENDING_DESTROY) {
                Logger2.debug(LOG_TAG, "mDialogStateObserver dismiss");
                dismissFragment();
            }
        }
    };

    /**
     * When newUrl matches the URL already loaded, the second argument is written to the view
     * model, and heightObserver (and later onResume) applies it. For any other URL the sheet is
     * set straight to 236 dp, without touching the view model.
     */
    public void applyUrlHeight(String newUrl, int page) {
        boolean isSameUrl = StringUtils.isSameString(newUrl, webHelper.getCurrentUrl());
        if (isSameUrl) {
            viewModel.setDialogHeight(page);
        } else {
            setDialogHeight(236);
        }
    }

    /**
     * Takes a height in dp and gives the same pixel height to both the content container and the
     * web view, so that the two stay in step. With no dialog yet, nothing happens.
     */
    private void setDialogHeight(int height) {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Logger2.debug(LOG_TAG, "setDialogHeight height=" + height);
        int heightPx = ActivityUtils.dpToPx((float) height);
        View container = dialog.findViewById(R.id.contentContainer);
        if (container != null) {
            ViewGroup.LayoutParams containerParams = container.getLayoutParams();
            containerParams.height = heightPx;
            container.setLayoutParams(containerParams);
        }
        View webView = webHelper.getSafeWebView();
        if (webView != null) {
            ViewGroup.LayoutParams webViewParams = webView.getLayoutParams();
            if (webViewParams != null) {
                webViewParams.height = heightPx;
                webView.setLayoutParams(webViewParams);
            }
        }
    }

    public int getPage() {
        return page;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel (back press or tap outside) takes this path rather than dismissFragment. It
        // marks the state DESTROYING so that show stops reusing this instance, resets the asset
        // flag, and reports the cancel for the current page.
        super.onCancel(dialog);
        ZRCViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.setDialogState(ZRCViewModel.DialogState.DESTROYING);
        }
        setAssetsBlocked(false);
        onWebViewCancelled(page);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webHelper.onCreate(savedInstanceState);
        // Scoped to the activity, so the state and height outlive this fragment and are shared
        // with anything else using the same activity's model. Each new fragment resets the state
        // to SHOWING.
        viewModel = new ViewModelProvider(requireActivity()).get(ZRCViewModel.class);
        viewModel.setDialogState(ZRCViewModel.DialogState.SHOWING);
        Bundle args = getArguments();
        // showInManager always puts this key, with "" when no URL was given.
        url = args != null ? args.getString(URL_ARG_KEY) : "";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View contentView = webHelper.onCreateView(inflater, container, savedInstanceState);
        ZMPrismRoundedDrawable roundedDrawable = new ZMPrismRoundedDrawable();
        // The fill is fully transparent, and clipToOutline clips the web content to the 12 dp
        // rounded outline.
        roundedDrawable.setFillColor(0x00000000);
        roundedDrawable.setCornerRadius((float) ActivityUtils.dpToPxForContext(getContext(), 12.0f));
        contentView.setBackground(roundedDrawable);
        contentView.setClipToOutline(true);
        return contentView;
    }

    @Override
    public void onDestroy() {
        // The timer and receiver are removed before the web helper is destroyed, so neither can
        // act on a torn-down page.
        cancelAutoDismiss();
        unregisterScreenLockReceiver();
        webHelper.onDestroy();
        super.onDestroy();
        Logger2.info(LOG_TAG, "onDestroy");
        // Marked DESTROYED after super.onDestroy, so isDestroying returns false from here on and a
        // later show call creates a new fragment.
        viewModel.setDialogState(ZRCViewModel.DialogState.DESTROYED);
        FragmentActivity activity = getActivity();
        if (activity instanceof ZRCFragmentHost) {
            ((ZRCFragmentHost) activity).onZRCFragmentFinished();
        }
        if (instanceRef != null && instanceRef.get() == this) {
            instanceRef = null;
        }
    }

    @Override
    public void onDestroyView() {
        webHelper.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.info(LOG_TAG, "onResume, dialogState="+(viewModel != null? viewModel.getDialogState().toString():""));
        webHelper.onResume();
        // Runs on every resume, not only the first, so the current url and page are loaded again
        // each time the dialog comes back to the front.
        loadPage();

        // Requests queued while the show was pending are replayed in order. Each goes through
        // syncPage, so a switch between workflows can cancel the page that was loaded just before
        // it.
        while (!pendingTasks.isEmpty()) {
            Logger2.info(LOG_TAG, "new task polled");
            PageParams task = pendingTasks.poll();
            // poll can return null if another thread empties the queue between isEmpty and poll.
            if (task == null) {
                continue;
            }
            syncPage(task.getUrl(), task.getPage());
        }

        if (viewModel != null) {
            int targetHeight = 0;
            // Restores a height stored before this view existed, for example one set through
            // applyUrlHeight while the show was still pending.
            targetHeight = viewModel.getDialogHeight();
            if (targetHeight > 0) {
                setDialogHeight(targetHeight);
            }
        }

        pendingShow = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger2.info(LOG_TAG, "onStart");
        // Passing 0 sets both views to 0 px. They stay that size until onResume or heightObserver
        // applies a positive height.
        setDialogHeight(0);
        registerScreenLockReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterScreenLockReceiver();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Observers are attached here because they depend on the view model that onCreate fetched.
        if (viewModel != null) {
            viewModel.getDialogHeightLiveData().observeSafely(this, heightObserver);
            viewModel.getDialogStateLiveData().observeSafely(this, stateObserver);
        }

        BottomSheetDialog bottomSheetDialog = getDialog();
        if (bottomSheetDialog != null) {
            // Makes the sheet's own frame transparent so that the rounded, clipped content set in
            // onCreateView is what shows.
            bottomSheetDialog.setOnShowListener(dialog -> {
                PrismBottomSheetDialog d = (PrismBottomSheetDialog) dialog;
                FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    bottomSheet.setBackgroundColor(Color.TRANSPARENT);
                }
            });
        }

    }

    /**
     * Passes true as the same state flag that setAssetsBlocked sets; onCancel and dismissFragment
     * reset it to false. An empty URL navigates through executeBusinessForNavigate instead of
     * loading a URL.
     */
    public void loadPage() {
        webHelper.updatePageState(true,page);
        if (!StringUtils.isEmptyOrNull(url)) {
            webHelper.loadUrl(url);
        } else {
            webHelper.executeBusinessForNavigate();
        }
        // Page 12 is the Transferred page, which dismisses itself after a delay
        if (page == 12) {
            startAutoDismissTimer();
        }
    }

    @Nullable
    @Override
    public PrismBottomSheetDialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        PrismBottomSheetDialog dialog = new PrismBottomSheetDialog(requireContext(), R.style.ZMPrismBottomSheetDialog_Modal_NOFLOATING);
        dialog.setHandleVisibility(View.GONE);
        // Skipping the collapsed state and starting expanded makes the sheet open at full height
        // with no half-open step.
        dialog.getBehavior().setSkipCollapsed(true);
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        dialog.setTopOffset(0);
        dialog.setBottomOffset(0);
        return dialog;
    }

    public static void show(FragmentActivity activity) {
        show(activity, null, 0);
    }

    public static void show(FragmentActivity activity, String url, int page) {
        // An instance that is in DESTROYING or PENDING_DESTROY is not reused; the call falls
        // through and a new fragment is created.
        if (isShowing() && !isDestroying()) {
            syncPage(url, page);
            return;
        }

        if (activity != null) {
            showInManager(activity.getSupportFragmentManager(), url, page);
        }
    }

    private static void showInManager(FragmentManager fm, String url, int page) {
        ZRCFragment fragment = ZRCFragment.newInstance();
        Bundle arg = new Bundle();
        // Example: two show calls before the first fragment resumes. The first shows with (A, 1),
        // and the second queues (B, 3), which onResume then replays through syncPage.
        if(pendingShow){
            PageParams param = new PageParams(url, page);
            if (!pendingTasks.contains(param)) {
                Logger2.info(LOG_TAG, "new task in queue");
                pendingTasks.offer(new PageParams(url, page));
            }
            return;
        }
        pendingShow = true;
        // The page is kept only together with a URL. Without one, the fragment stays at page 0 and
        // loadPage takes the navigate path.
        if (!StringUtils.isEmptyOrNull(url)) {
            arg.putString(URL_ARG_KEY, url);
            fragment.page = page;
        } else {
            arg.putString(URL_ARG_KEY, "");
        }
        fragment.setArguments(arg);

        fragment.show(fm, LOG_TAG);
        // fragment.show commits asynchronously, so isAdded stays false for a short time after
        // this. pendingShow is what stops a second fragment being created in that gap.
        instanceRef = new WeakReference<>(fragment);
    }

    // Only the current page decides whether the switch stays in the same workflow
    public static boolean isSameWorkflow(int page1, int page2) {
        // Examples: (13, 5) and (1, 3) give true; (3, 5) gives false.
        return page1 == 1 || page1 == 13;
    }

    public static void syncPage(String url, int page) {
        // Runs before updatePage so that the page being left is cancelled while currentPage still
        // reports it.
        syncStatus(page);
        if (instanceRef != null) {
            ZRCFragment fragment = instanceRef.get();
            if (fragment != null && fragment.isAdded()) {
                fragment.updatePage(url, page);
            }
        }
    }

    public void updatePage(String url, int page) {
        // The timer is cancelled only when the page changes. Reloading page 12 restarts it through
        // loadPage, because startAutoDismissTimer cancels first.
        if (this.page != page) {
            cancelAutoDismiss();
        }

        this.page = page;
        this.url = url;
        loadPage();
    }

    /**
     * Example: current page 3, new page 5. These are not the same workflow, so
     * onWebViewCancelled(3) calls declineAICRecord. With no instance, the current page is 0 and
     * onWebViewCancelled(0) does nothing.
     */
    public static void syncStatus(int page) {
        int currentPage = currentPage();
        if (page != currentPage) {
            boolean ignoreWebCancel = isSameWorkflow(currentPage, page);
            if (ignoreWebCancel) {
                Logger2.info(LOG_TAG, "syncStatusOnSwitchUI same workflow");
                return;
            }
            onWebViewCancelled(currentPage);
        }
    }

    public static void updatePageAndHeight(String url, int page) {
        if (instanceRef == null) {
            return;
        }
        ZRCFragment fragment = instanceRef.get();
        if (fragment != null) {
            fragment.applyUrlHeight(url, page);
        }
    }

    /**
     * Succeeds only when the tracked instance is showing this exact page, so a request aimed at a
     * page that was already replaced is ignored and returns false.
     */
    public static boolean dismissPage(int page) {
        if (instanceRef != null) {
            ZRCFragment fragment = instanceRef.get();
            if (fragment != null && fragment.page == page) {
                dismissFragment();
                return true;
            }
        }
        Logger2.warn(LOG_TAG, "dismissPage failed, not current page");
        return false;
    }

    /**
     * Sets DESTROYING before dismissing, so isDestroying is true at once. dismissAllowingStateLoss
     * lets the dismissal run even after the activity has saved its state. This path does not call
     * onWebViewCancelled; callers that need it call it first.
     */
    public static void dismissFragment() {
        if (instanceRef == null) {
            return;
        }
        ZRCFragment fragment = instanceRef.get();
        if (fragment != null) {
            Logger2.debug(LOG_TAG, "dismiss ZRCFragment, isAdded=" + fragment.isAdded() + ", isDestroying=" + isDestroying());
            if (fragment.isAdded()) {
                fragment.setAssetsBlocked(false);
                fragment.viewModel.setDialogState(ZRCViewModel.DialogState.DESTROYING);
                fragment.dismissAllowingStateLoss();
            }
        }
    }

    public void setAssetsBlocked(boolean blocked) {
        webHelper.updatePageState(blocked, page);
    }

    /**
     * A blocked report cancels the page and tears down its UI through ZMSpacesZRMgr. An unblocked
     * report for a showing dialog only sets PENDING_DESTROY, which stateObserver turns into
     * dismissFragment.
     */
    public static void handleAssetsBlocked(boolean isBlocked,int page) {
        Logger2.error(LOG_TAG, "onLocalAssetsBlocked show=" + isBlocked + ", page=" + page);
        if (isBlocked) {
            onWebViewCancelled(page);
            ZMSpacesZRMgr.getInstance().destroyUI(page, "");
        } else if (isShowing()) {
            ZRCFragment fragment = instanceRef != null ? instanceRef.get() : null;
            if (fragment != null) {
                ZRCViewModel viewModel = fragment.viewModel;
                if (viewModel != null) {
                    viewModel.setDialogState(ZRCViewModel.DialogState.PENDING_DESTROY);
                }
            }
        }
    }

    public static void onWebViewCancelled(int page) {
        switch (page) {
            // Pages 1 and 13 act only under a condition. These and any unmapped page return before
            // the log line, so the warning appears only when an action was taken.
            case 1:
                if (ZMSpacesZRMgr.getInstance().getPairStatus() == 1) {
                    ZMSpacesZRMgr.getInstance().cancelPair();
                } else {
                    return;
                }
                break;
            case 8:
                ZMSpacesZRMgr.getInstance().declineClaimAssets();
                break;
            case 3:
                ZMSpacesZRMgr.getInstance().declineAICRecord();
                break;
            case 4:
                ZMSpacesZRMgr.getInstance().cancelAICRecord();
                break;
            case 5:
                ZMSpacesZRMgr.getInstance().cancelJoinMeeting();
                break;
            case 12:
                ZMSpacesZRMgr.getInstance().unpair();
                break;
            case 13:
                if (ZMSpacesZRMgr.getInstance().getPairPurpose() == 0) {
                    ZMSpacesZRMgr.getInstance().unpair();
                } else {
                    return;
                }
                break;
            default:
                return;
        }

        Logger2.warn(LOG_TAG, "onWebViewCancelled handled, page=" + page);
    }

    /**
     * Returns 0 when no instance is tracked or it has been collected.
     */
    public static int currentPage() {
        if (instanceRef != null) {
            ZRCFragment fragment = instanceRef.get();
            if (fragment != null) {
                return fragment.getPage();
            }
        }
        return 0;
    }

    /**
     * PENDING_DESTROY counts as destroying as well, so a requested but not yet started dismissal
     * already blocks reuse.
     */
    public static boolean isDestroying() {
        if (instanceRef != null) {
            ZRCFragment fragment = instanceRef.get();
            if (fragment != null && fragment.viewModel != null) {
                return fragment.viewModel.getDialogState() == ZRCViewModel.DialogState.DESTROYING ||
                        fragment.viewModel.getDialogState() == ZRCViewModel.DialogState.PENDING_DESTROY;
            }
        }
        return false;
    }

    /**
     * Returns false between show and the commit of the transaction, and again after the fragment
     * is removed.
     */
    public static boolean isShowing() {
        if (instanceRef != null) {
            ZRCFragment fragment = instanceRef.get();
            return fragment != null && fragment.isAdded();
        }
        return false;
    }

    public static ZRCFragment newInstance() {
        return new ZRCFragment();
    }

    /**
     * Looks up by tag in the given manager, independently of instanceRef.
     */
    public static ZRCFragment findInstance(FragmentManager fm) {
        Fragment fragment = fm.findFragmentByTag(LOG_TAG);
        if (fragment instanceof ZRCFragment) {
            return (ZRCFragment) fragment;
        }
        return null;
    }

    private void registerScreenLockReceiver() {
        // onStart can run several times; the flag prevents a second registration of the same
        // receiver, which is created only once and then reused.
        if (receiverRegistered) {
            return;
        }
        
        if (screenLockReceiver == null) {
            screenLockReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                        Logger2.debug(LOG_TAG, "Screen locked, dismissing ZRCFragment");
                        if (isShowing() && !isDestroying()) {
                            // page is this fragment's own page, while isShowing and isDestroying
                            // check the instance in instanceRef.
                            onWebViewCancelled(page);
                            dismissFragment();
                        }
                    }
                }
            };
        }
        
        try {
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            Context context = getContext();
            if (context != null) {
                context.registerReceiver(screenLockReceiver, filter);
                receiverRegistered = true;
                Logger2.debug(LOG_TAG, "Screen lock receiver registered");
            }
        } catch (Exception e) {
            Logger2.errorWithThrowable(LOG_TAG, "Failed to register screen lock receiver", e);
        }
    }
    
    private void unregisterScreenLockReceiver() {
        if (!receiverRegistered || screenLockReceiver == null) {
            return;
        }
        
        try {
            Context context = getContext();
            if (context != null) {
                context.unregisterReceiver(screenLockReceiver);
                receiverRegistered = false;
                Logger2.debug(LOG_TAG, "Screen lock receiver unregistered");
            }
        } catch (Exception e) {
            // The flag is cleared even when unregistering fails, so later calls do not try again.
            receiverRegistered = false;
            Logger2.error(LOG_TAG, "Failed to unregister screen lock receiver: " + e.getMessage());
        }
    }

    private void startAutoDismissTimer() {
        // Only one delayed task is ever pending; a new timer replaces any earlier one.
        cancelAutoDismiss(); // Cancel any existing timer
        
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        
        autoDismissTask = () -> {
            // The conditions are checked again when the task fires, so changing page or closing
            // the dialog within the 20000 ms makes it do nothing.
            if (page == 12 && isShowing() && !isDestroying()) {
                Logger2.debug(LOG_TAG, "Auto-dismiss Transferred page after 20 seconds");
                dismissFragment();
                ZMSpacesZRMgr.getInstance().unpair();
            }
        };
        
        handler.postDelayed(autoDismissTask, AUTO_DISMISS_DELAY_MS);
        Logger2.debug(LOG_TAG, "Auto-dismiss timer started for Transferred page");
    }

    private void cancelAutoDismiss() {
        if (handler != null && autoDismissTask != null) {
            handler.removeCallbacks(autoDismissTask);
            // Cleared so that repeated calls, such as onDestroy after updatePage, do nothing.
            autoDismissTask = null;
            Logger2.debug(LOG_TAG, "Auto-dismiss timer cancelled");
        }
    }
}
