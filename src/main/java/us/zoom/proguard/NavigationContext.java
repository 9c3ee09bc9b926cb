package us.zoom.proguard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import us.zoom.android.navigation.MoreController;
import us.zoom.android.navigation.NavigationPageManager;
import us.zoom.android.navigation.NavigationUser;
import us.zoom.android.navigation.ZmNavigationSupervisor;
import us.zoom.android.navigation.ZmNavigationTabletLandscapeUIViewModel;
import us.zoom.android.navigation.ZmNavigationTabsController;
import us.zoom.videomeetings.databinding.NavigationContainerBinding;

/**
 * Everything one navigation (one home activity) works with. The helpers hang off it under several
 * names, one object each: the page manager is also the page navigator and registry, the tabs
 * controller is also the tab host, the mUser is also the navigation state and mUser manager, the
 * state holder holds the tab, page and recent-tab stores. Declared in Java so that callers reach
 * them both as properties (navigationContext.pageManager) and as calls (getPageManager()).
 */
public class NavigationContext implements NavigationManager {
    private final FragmentActivity mActivity;
    private final ZmNavigationSupervisor mSupervisor;
    private final NavigationContainerBinding mBinding;
    private final NavigationConfig mConfig;
    private final NavigationUser mUser;
    private final NavigationStateHolder mStateHolder;
    private final NavigationPageManager mPageManager;
    private final MoreController mMoreController;
    private final ZmNavigationTabsController mTabsController;

    public NavigationContext(FragmentActivity activity, ZmNavigationSupervisor supervisor,
            NavigationContainerBinding binding, Function1<NavigationManager, NavigationConfig> configure) {
        this.mActivity = activity;
        this.mSupervisor = supervisor;
        this.mBinding = binding;
        this.mUser = new NavigationUser(activity);
        this.mStateHolder = new NavigationStateHolder(this);
        this.mConfig = configure.invoke(this);
        this.mPageManager = new NavigationPageManager(this);
        this.mMoreController = new MoreController(this);
        this.mTabsController = new ZmNavigationTabsController(this, mMoreController, mBinding.navigationTabs);
        NavigationInternalFactory.getInstance().setEnvironment(this);
    }

    @Override
    public NavigationContext getNavigationContext() {
        return this;
    }

    public NavigationManager getNavigationManager() {
        return this;
    }

    public NavigationContext getHostContext() {
        return this;
    }

    public FragmentActivity getActivity() {
        return mActivity;
    }

    public Context getContext() {
        return mActivity;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return mActivity;
    }

    public LifecycleCoroutineScope getMainScope() {
        return LifecycleKt.getCoroutineScope(mActivity.getLifecycle());
    }

    public LifecycleCoroutineScope getScope() {
        return getMainScope();
    }

    public ZmNavigationSupervisor getSupervisor() {
        return mSupervisor;
    }

    /** The mSupervisor also handles configuration changes. */
    public ZmNavigationSupervisor getConfigurationHandler() {
        return mSupervisor;
    }

    @Override
    public NavigationContainerBinding getBinding() {
        return mBinding;
    }

    public NavigationContainerBinding getViewBinding() {
        return mBinding;
    }

    public NavigationContainerBinding getActivityBinding() {
        return mBinding;
    }

    public NavigationContainerBinding getRootBinding() {
        return mBinding;
    }

    public NavigationConfig getConfig() {
        return mConfig;
    }

    public NavigationConfig getOptions() {
        return mConfig;
    }

    /** The host callbacks (avatar, AIC) come with the mConfig. */
    public NavigationContext getEnvironment() {
        return this;
    }

    public NavigationConfig.Callback getCallback() {
        return mConfig.getCallback();
    }

    @Override
    public NavigationUser getUserManager() {
        return mUser;
    }

    public NavigationUser getUser() {
        return mUser;
    }

    public NavigationUser getNavigationUser() {
        return mUser;
    }

    public NavigationUser getNavigationState() {
        return mUser;
    }

    public NavigationStateHolder getStateHolder() {
        return mStateHolder;
    }

    public NavigationStateHolder getTabStore() {
        return mStateHolder;
    }

    public NavigationStateHolder getTabRegistry() {
        return mStateHolder;
    }

    public NavigationStateHolder getTabDataStore() {
        return mStateHolder;
    }

    public NavigationStateHolder getPageDataStore() {
        return mStateHolder;
    }

    public NavigationStateHolder getRecentTabStore() {
        return mStateHolder;
    }

    public NavigationStateHolder getTabMover() {
        return mStateHolder;
    }

    public NavigationStateHolder getFragmentHost() {
        return mStateHolder;
    }

    public NavigationStateHolder getTabPolicy() {
        return mStateHolder;
    }

    public NavigationStateHolder getItemProvider() {
        return mStateHolder;
    }

    /** The order of the tabs chosen on the reorder page comes through the internal view model. */
    public us.zoom.android.navigation.ZmNavigationInternalViewModel getTabsViewModel() {
        return us.zoom.android.navigation.ZmNavigationInternalViewModel.getInstance();
    }

    @Override
    public NavigationPageManager getPagesController() {
        return mPageManager;
    }

    public NavigationPageManager getPageManager() {
        return mPageManager;
    }

    public NavigationPageManager getPageNavigator() {
        return mPageManager;
    }

    public NavigationPageManager getPageRegistry() {
        return mPageManager;
    }

    public NavigationPageManager getLayoutController() {
        return mPageManager;
    }

    @Override
    public ZmNavigationTabsController getTabsController() {
        return mTabsController;
    }

    public ZmNavigationTabsController getTabHost() {
        return mTabsController;
    }

    public MoreController getMoreController() {
        return mMoreController;
    }

    /** The top bar of the selected page, or the default one while no page is selected. */
    public NavigationTopBarConfigProvider getTopBarPage() {
        us.zoom.android.navigation.NavigationPage page = mPageManager.getSelectedPage();
        if (page == null) {
            return us.zoom.android.navigation.NavigationTopBarPage.Companion.getDefaultTopBarData();
        }
        return page.getOwner().getTopBarConfig();
    }

    /** Screen size and orientation, shared by the activity's navigation views. */
    public ZmNavigationTabletLandscapeUIViewModel getScreenState() {
        return new ViewModelProvider(mActivity).get(ZmNavigationTabletLandscapeUIViewModel.class);
    }

    public ZmNavigationTabletLandscapeUIViewModel getDeviceInfo() {
        return getScreenState();
    }

    public ZmNavigationTabletLandscapeUIViewModel getScreenConfig() {
        return getScreenState();
    }

    @Override
    public NavigationContext getBottomViewController() {
        return this;
    }

    /**
     * Adds the layout under the tab bar when shouldShow says so; a click on it goes to
     * clickListener.
     */
    public void addView(int layoutRes, Function0<Boolean> shouldShow, View.OnClickListener clickListener) {
        if (!shouldShow.invoke()) {
            return;
        }
        View view = LayoutInflater.from(mActivity).inflate(layoutRes, mBinding.navigationCustomBottomContainer, false);
        view.setOnClickListener(clickListener);
        mBinding.navigationCustomBottomContainer.addView(view);
    }

    /** Runs action once owner is at least started; at once when it already is. */
    @Override
    public void postOnLifecycle(LifecycleOwner owner, Function0<Unit> action) {
        post(owner, action);
    }

    public void post(LifecycleOwner owner, Function0<Unit> action) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        mBinding.getRoot().post(() -> {
            if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                action.invoke();
            }
        });
    }

    /** Runs block on the main thread after the current message, unless scope is no longer active. */
    public void launchDelayed(kotlinx.coroutines.CoroutineScope scope, Function0<Unit> block) {
        mBinding.getRoot().post(() -> {
            if (kotlinx.coroutines.CoroutineScopeKt.isActive(scope)) {
                block.invoke();
            }
        });
    }
}
