/*
 * Keeps its own copy of the account list and binds each account to a row with its name, a current
 * marker and, in select mode, a checkbox. What a row's tap does is fixed when the row is bound: in
 * select mode it flips the account's isSelected flag and reports every selected account to
 * OnSelectAccountListener; otherwise it reports the account to OnSwitchAccountListener, except for
 * the current one outside the History page. The current account is looked up from the sign service
 * on each bind, so a row's marker is right only as of its last bind.
 */
package com.belrozo.videobox.fragment.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import us.zoom.module.api.sign.IZmSignService;
import us.zoom.module.api.sign.model.UserAccount;
import us.zoom.proguard.ServiceLocator3;
import us.zoom.videomeetings.R;

/**
 * The accounts of the account page, one row each (the signed-in one marked current). On the switch
 * page a tap on another account switches to it; on the sign-out page (select mode) a tap checks or
 * unchecks the account; in the history a tap picks the account to sign in with.
 */
public class SwitchAccountListAdapter extends RecyclerView.Adapter<SwitchAccountListAdapter.AccountHolder> {
    public enum SwitchAccountPageType {
        SwitchAccount,
        Signout,
        History
    }

    public interface OnSelectAccountListener {
        void onSelectAccounts(ArrayList<UserAccount> selected);
    }

    /** isActive: switch in place (the switch page); else the picked account goes back to the caller. */
    public interface OnSwitchAccountListener {
        /**
         * The last three arguments come from the tapped account's own fields.
         */
        void onSwitchAccount(boolean isActive, String zoomUid, int snsType, String loginUrl);
    }

    private final Activity activity;
    private final SwitchAccountPageType pageType;
    private final List<UserAccount> accounts = new ArrayList<>();
    private boolean selectMode;
    @Nullable
    private OnSelectAccountListener onSelectAccountListener;
    @Nullable
    private OnSwitchAccountListener onSwitchAccountListener;

    public SwitchAccountListAdapter(Activity activity, SwitchAccountPageType pageType) {
        this.activity = activity;
        this.pageType = pageType;
    }

    public void setOnSelectAccountListener(OnSelectAccountListener listener) {
        onSelectAccountListener = listener;
    }

    public void setOnSwitchAccountListener(OnSwitchAccountListener listener) {
        onSwitchAccountListener = listener;
    }

    /**
     * The list itself is copied, but the UserAccount objects are the caller's, so toggling
     * isSelected here changes them too.
     */
    public void setAccounts(List<UserAccount> list) {
        accounts.clear();
        accounts.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Turning this off does not clear isSelected, so earlier checks reappear when it is turned on
     * again.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AccountHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AccountHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_switch_account_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AccountHolder holder, int position) {
        UserAccount account = accounts.get(position);
        boolean current = isCurrent(account);
        // A null userName shows zoomUid instead.
        holder.name.setText(account.userName != null ? account.userName : account.zoomUid);
        holder.current.setVisibility(current ? View.VISIBLE : View.GONE);
        holder.check.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        holder.check.setChecked(account.isSelected);
        holder.itemView.setOnClickListener(v -> {
            if (selectMode) {
                account.isSelected = !account.isSelected;
                // The binding position is read at click time, so the right row redraws even after
                // the list has moved.
                notifyItemChanged(holder.getBindingAdapterPosition());
                if (onSelectAccountListener != null) {
                    onSelectAccountListener.onSelectAccounts(selected());
                }
            } else if (!current || pageType == SwitchAccountPageType.History) {
                if (onSwitchAccountListener != null) {
                    onSwitchAccountListener.onSwitchAccount(pageType == SwitchAccountPageType.SwitchAccount,
                            account.zoomUid, account.snsType, account.url);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    /**
     * Builds a new list on each call, in list order, so the listener gets a snapshot it may keep.
     */
    private ArrayList<UserAccount> selected() {
        ArrayList<UserAccount> list = new ArrayList<>();
        for (UserAccount account : accounts) {
            if (account.isSelected) {
                list.add(account);
            }
        }
        return list;
    }

    /**
     * An account is current when both zoomUid and url equal the active account's, so the same uid
     * on another url is not current; with no sign service or no active account, no row is current.
     */
    private static boolean isCurrent(UserAccount account) {
        IZmSignService signService = ServiceLocator3.getInstance().getService(IZmSignService.class);
        UserAccount active = signService == null ? null : signService.getLoginApp().getActiveAccount();
        return active != null && TextUtils.equals(active.zoomUid, account.zoomUid) && TextUtils.equals(active.url, account.url);
    }

    static class AccountHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView current;
        final CheckBox check;

        AccountHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txtAccountName);
            current = itemView.findViewById(R.id.txtCurrentAccount);
            check = itemView.findViewById(R.id.chkAccountSelected);
        }
    }
}
