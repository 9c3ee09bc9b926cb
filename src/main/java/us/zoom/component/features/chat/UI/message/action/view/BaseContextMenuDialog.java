/*
 * Base bottom-sheet menu for message actions. Callers set a context, adapter, listeners and flags
 * before showing, and onViewCreated binds them to the dialog_view, btnCancel, extra_info_slot and
 * menu_list views. Without a context, onCreateDialog returns a placeholder alert that removes
 * itself in onStart. Tapping the background or the cancel button fires the cancel listener and
 * dismisses the dialog. Tapping an item notifies the item listener and dismisses the dialog unless
 * the item has sub items. show and dismiss do nothing once the fragment state is saved.
 */
package us.zoom.component.features.chat.UI.message.action.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Collection;

import us.zoom.libtools.ZmBaseApplication;
import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.libtools.utils.ZmOsUtils;
import us.zoom.prism.recyclerview.ZMPrismLinearLayoutManager;
import us.zoom.proguard.ActionMenuItem;
import us.zoom.proguard.ActivityUtils;
import us.zoom.proguard.ChatAppAdapterBase;
import us.zoom.proguard.CollectionUtils;
import us.zoom.proguard.FragmentManagerHost;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.MenuItemListener;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.ZmBottomSheetDialog;
import us.zoom.uicommon.dialog.ZmAlertDialog;
import us.zoom.uicommon.model.ZMBaseBottomSheetBehavior;
import us.zoom.uicommon.widget.recyclerview.BaseRecyclerViewAdapter;
import us.zoom.uicommon.widget.recyclerview.ZMRecyclerView;
import us.zoom.videomeetings.R;

public abstract class BaseContextMenuDialog extends BottomSheetDialogFragment implements BaseRecyclerViewAdapter.OnRecyclerViewListener, View.OnClickListener, DialogInterface, FragmentManagerHost {
    /**
     * Used as the log tag and as the fallback fragment tag in show. showDialog passes the same
     * string literal.
     */
    public static final String TAG = "BaseReactionContextMenuDialog";
    protected View anchorView;
    protected ChatAppAdapterBase<? extends ActionMenuItem> adapter;
    protected DialogInterface.OnCancelListener cancelListener;
    protected View cancelButton;
    protected Context context;
    protected View customView;
    /**
     * Set by createLoadingDialog so that onStart removes the placeholder dialog as soon as it
     * starts.
     */
    private boolean dismissOnStart;
    protected View dialogView;
    protected FrameLayout extraInfoSlot;
    protected FrameLayout footerSlot;
    protected MenuItemListener itemClickListener;
    protected ZMPrismLinearLayoutManager layoutManager;
    protected ZMRecyclerView menuList;
    protected boolean scrollEnabled;
    protected boolean scrollbarEnabled;
    protected boolean showDivider;
    /**
     * Set by the constructor to 1 on tablets and 0 otherwise; getThemeId hands it to
     * ZmBottomSheetDialog.
     */
    protected int themeId;
    protected boolean useScrollListener;

    public void setAnchorView(View view) {
        this.anchorView = view;
    }

    public void setCustomView(View view) {
        this.customView = view;
    }

    protected void setAdapter(ChatAppAdapterBase<? extends ActionMenuItem> chatAppAdapterBase) {
        this.adapter = chatAppAdapterBase;
    }

    protected void setContext(Context context) {
        this.context = context;
    }

    public ChatAppAdapterBase<? extends ActionMenuItem> getAdapter() {
        return this.adapter;
    }

    protected void setItemClickListener(MenuItemListener menuItemListener) {
        this.itemClickListener = menuItemListener;
    }

    protected void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.cancelListener = onCancelListener;
    }

    protected void setShowDivider(boolean z) {
        this.showDivider = z;
    }

    protected void setThemeId(int i) {
        this.themeId = i;
    }

    public void setScrollbarEnabled(boolean z) {
        this.scrollbarEnabled = z;
    }

    protected Dialog createLoadingDialog() {
        this.dismissOnStart = true;
        return new ZmAlertDialog.Builder(getActivity()).create();
    }

    protected void onSlide(View view, float f) {
    }

    /**
     * The flag is stored and applied at once. Before onViewCreated the layout manager is still
     * null, so the handler is attached later when onViewCreated calls updateScrollListener with
     * the stored flag.
     */
    public void setUseScrollListener(boolean z) {
        this.useScrollListener = z;
        updateScrollListener(z);
    }

    /**
     * Does nothing until both the layout manager and the adapter exist. Passing false removes any
     * scroll handler that was set earlier.
     */
    protected void updateScrollListener(boolean z) {
        ZMPrismLinearLayoutManager zMPrismLinearLayoutManager = this.layoutManager;
        if (zMPrismLinearLayoutManager == null || this.adapter == null) {
            return;
        }
        if (z) {
            zMPrismLinearLayoutManager.setScrollHandler(new ZMPrismLinearLayoutManager.ScrollHandler(this.layoutManager, this.adapter));
        } else {
            zMPrismLinearLayoutManager.setScrollHandler(null);
        }
    }

    public void setScrollEnabled(boolean z) {
        this.scrollEnabled = z;
    }

    @Override
    public final FragmentManager getFragmentManagerByType(int i) {
        try {
            if (i == 1) {
                return getParentFragmentManager();
            }
            if (i == 2) {
                return getChildFragmentManager();
            }
            return null;
        } catch (Exception e) {
            Logger2.error(TAG, e, "getFragmentManagerByType error!");
            throw e;
        }
    }

    /**
     * The theme is chosen from the application context at construction, so it is fixed before any
     * setThemeId call.
     */
    public BaseContextMenuDialog() {
        boolean isTabletNew = ZmDeviceUtils.isTabletNew(ZmBaseApplication.getAppContext());
        this.themeId = isTabletNew ? 1 : 0;
        this.dismissOnStart = false;
        this.layoutManager = null;
        this.useScrollListener = false;
    }

    @Override
    public void onClick(View view) {
        // The background view and the cancel button both end up here, so a tap on either counts as
        // a cancel. The listener receives this fragment as the DialogInterface.
        if (view.getId() == R.id.dialog_view || view.getId() == R.id.btnCancel) {
            DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
            if (onCancelListener != null) {
                onCancelListener.onCancel(this);
            }
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // setContext must be called before showing; otherwise only the self-dismissing placeholder
        // is created.
        if (this.context == null) {
            return createLoadingDialog();
        }
        AppCompatDialog dialog = new ZmBottomSheetDialog(this.context, R.style.ZMDialog_Material_Transparent, getThemeId());
        // The sheet behaviour is configured only once the dialog is shown. Any exception there is
        // logged at info level and leaves the behaviour as it was.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                try {
                    ZmBottomSheetDialog sheetDialog = (ZmBottomSheetDialog) dialogInterface;
                    ZMBaseBottomSheetBehavior<FrameLayout> behavior = sheetDialog.getBehavior();
                    behavior.setState(3);
                    behavior.setHideable(true);
                    behavior.setDraggable(false);
                    behavior.addBottomSheetCallback(new ZMBaseBottomSheetBehavior.BottomSheetCallback() {
                        @Override
                        public void onStateChanged(View view, int i) {
                            // Close the dialog once the sheet has been hidden.
                            if (i == 5) {
                                sheetDialog.dismiss();
                            }
                        }

                        @Override
                        public void onSlide(View view, float f) {
                            // Forwards slide offsets to the overridable onSlide hook, which is
                            // empty by default.
                            BaseContextMenuDialog.this.onSlide(view, f);
                        }
                    });
                } catch (Exception e) {
                    Logger2.info(TAG, "onShow exception : %s", e.toString());
                }
            }
        });
        return dialog;
    }

    @Override
    public void onItemClick(View view, int i) {
        // The listener is notified before the dismiss decision. Without an adapter the item is
        // null, and the dialog always dismisses.
        MenuItemListener menuItemListener = this.itemClickListener;
        if (menuItemListener != null) {
            menuItemListener.onMenuItemClick(view, i);
        }
        BaseRecyclerViewAdapter recyclerAdapter = this.adapter;
        ActionMenuItem actionMenuItem = recyclerAdapter == null ? null : (ActionMenuItem) recyclerAdapter.getItem(i);
        // Items that open a sub menu keep the dialog showing.
        if (actionMenuItem == null || CollectionUtils.isEmpty((Collection) actionMenuItem.getSubMenuItems())) {
            dismiss();
        }
    }

    @Override
    public boolean onItemLongClick(View view, int i) {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Registers this fragment as the adapter's listener so that onItemClick and
        // onItemLongClick are called.
        BaseRecyclerViewAdapter recyclerAdapter = this.adapter;
        if (recyclerAdapter != null) {
            recyclerAdapter.setOnRecyclerViewListener(this);
        }
        this.dialogView = view.findViewById(R.id.dialog_view);
        this.dialogView.setOnClickListener(this);
        this.cancelButton = view.findViewById(R.id.btnCancel);
        this.cancelButton.setOnClickListener(this);
        this.extraInfoSlot = view.findViewById(R.id.extra_info_slot);
        this.menuList = view.findViewById(R.id.menu_list);
        if (this.menuList != null) {
            // The layout manager is created here, so the scroll listener flag stored earlier is
            // applied now, before the adapter is attached.
            this.layoutManager = new ZMPrismLinearLayoutManager(requireContext());
            updateScrollListener(this.useScrollListener);
            this.menuList.setLayoutManager(this.layoutManager);
            this.menuList.setAdapter(this.adapter);
            this.menuList.setScrollEnabled(this.scrollEnabled);
            // Rounds the list corners by 16dp converted to pixels for this context.
            ActivityUtils.applyCornerRadius(this.menuList, ActivityUtils.dip2px(getContext(), 16.0f));
            if (this.scrollbarEnabled) {
                this.menuList.setVerticalScrollBarEnabled(true);
                // The non-fading bar and the custom thumb are used only on Android Q and later.
                // Earlier versions get the standard scrollbar when it is enabled.
                if (ZmOsUtils.isAtLeastQ()) {
                    this.menuList.setScrollbarFadingEnabled(false);
                    this.menuList.setVerticalScrollbarThumbDrawable(getResources().getDrawable(R.drawable.zm_scrollbar_thumb_default, null));
                }
            }
        }
        // The divider is only added when both the flag and the context are set.
        if (this.showDivider && this.context != null) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.zm_divider_line_decoration));
            if (this.menuList != null) {
                this.menuList.addItemDecoration(dividerItemDecoration);
            }
        }
        if (this.customView != null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (this.extraInfoSlot != null) {
                this.extraInfoSlot.setVisibility(View.VISIBLE);
            }
            // A view can have only one parent, and adding it to a second parent throws
            // IllegalStateException. The custom view is therefore detached from any earlier parent
            // first, for example when the dialog is shown again.
            if (this.customView.getParent() != null) {
                ((ViewGroup) this.customView.getParent()).removeView(this.customView);
            }
            if (this.extraInfoSlot != null) {
                this.extraInfoSlot.addView(this.customView, layoutParams);
            }
            return;
        }
        // With no custom view, the slot is hidden so that it takes no space.
        if (this.extraInfoSlot != null) {
            this.extraInfoSlot.setVisibility(View.GONE);
        }
    }

    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, "BaseReactionContextMenuDialog");
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.dismissOnStart) {
            dismiss();
        }
    }

    @Override
    public void onPause() {
        // The menu is dismissed whenever the fragment pauses, so it never survives leaving the
        // screen. The dismiss happens before the superclass call.
        dismiss();
        super.onPause();
    }

    @Override
    public void show(FragmentManager fragmentManager, String str) {
        // A null manager, a saved state on either side, or an already added fragment makes this a
        // no-op. Exceptions from showNow are dropped.
        if (fragmentManager == null || isStateSaved() || fragmentManager.isStateSaved() || isAdded()) {
            return;
        }
        try {
            // A null or empty tag falls back to TAG.
            if (StringUtils.isEmptyOrNull(str)) {
                str = TAG;
            }
            showNow(fragmentManager, str);
        } catch (Exception unused) {
        }
    }

    @Override
    public void dismiss() {
        // Skipped when not added or already saved. dismissAllowingStateLoss is used, and any
        // exception it throws is logged instead of propagated.
        if (!isAdded() || isStateSaved()) {
            return;
        }
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            Logger2.error(TAG, e, "dismissAllowingStateLoss exception");
        }
    }

    @Override
    public void cancel() {
        // A cancel through DialogInterface only dismisses the dialog; the cancel listener is not
        // called on this path.
        dismiss();
    }

    protected int getThemeId() {
        return this.themeId;
    }
}
