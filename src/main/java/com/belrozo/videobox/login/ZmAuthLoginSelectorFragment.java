package com.belrozo.videobox.login;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.login.model.AuthTypeUI;

import java.util.ArrayList;
import java.util.List;

import us.zoom.prism.recyclerview.ZMPrismRecyclerView;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.FlagUtils;
import us.zoom.uicommon.fragment.ZMFragment;
import us.zoom.videomeetings.R;

/**
 * Fragment for displaying login options to the user.
 * Shows available authentication methods based on server-supported login types.
 */
public class ZmAuthLoginSelectorFragment extends ZMFragment {
    /**
     * This tag is not referenced anywhere in this class.
     */
    private static final String TAG = "ZmAuthLoginSelectorFragment";
    
    // RecyclerView to display login options
    private ZMPrismRecyclerView mLoginTypeRecyclerView;
    // Adapter to manage login type options
    private LoginTypeAdapter mAdapter;
    
    // Data fields for login information
    private String mLoginAccount;
    /**
     * The country code is fixed and prefixed to the account in the SMS option text. For example,
     * account "5551234567" is shown as "+1 5551234567".
     */
    protected final String mCountryCode = "+1";  // Default country code
    /**
     * This default must match the fallback in loadArguments. Any value other than 11 sends
     * setupLoginTypes down the email magic-code branch.
     */
    private int mSnsType = 102;
    /**
     * This is a bit set tested with FlagUtils.hasFlag. Zero leaves only the password option in the
     * list.
     */
    private int mSupportedLoginTypes = 0; // Server-supported login methods
    
    // List to store available login type items
    private List<LoginTypeItem> mLoginTypeItems = new ArrayList<>();
    
    /**
     * Required empty constructor for fragment recreation
     */
    public ZmAuthLoginSelectorFragment() {
    }
    
    /**
     * Initialize UI components
     * @param view Root view containing all UI elements
     */
    private void initViews(View view) {
        // Find the RecyclerView in the layout
        mLoginTypeRecyclerView = view.findViewById(R.id.login_type_list);
        
        // Set up the layout manager (vertical list)
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The list scrolls vertically, so the ItemDecoration below adds spacing along the top edge
        // only.
        mLoginTypeRecyclerView.setLayoutManager(layoutManager);
        
        // Add spacing between items (8dp)
        int verticalSpacing = (int) (8 * getResources().getDisplayMetrics().density);
        // The first item gets no top offset, so gaps appear only between rows. At density 2.0 the
        // gap is 16 px; at 3.0 it is 24 px.
        mLoginTypeRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, 
                                       RecyclerView parent, 
                                       RecyclerView.State state) {
                // Add top padding to all items except the first one
                if (parent.getChildAdapterPosition(view) > 0) {
                    outRect.top = verticalSpacing;
                }
            }
        });
        
        // Initialize and attach the adapter
        mAdapter = new LoginTypeAdapter();
        mLoginTypeRecyclerView.setAdapter(mAdapter);
    }
    
    /**
     * Retrieve data passed to this fragment as arguments
     */
    private void loadArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // A missing key gives an empty account. With no arguments bundle at all, mLoginAccount
            // stays null, so readers wrap it in StringUtils.safeString.
            mLoginAccount = args.getString("login_account", "");
            mSnsType = args.getInt("login_sns_type", 102);
            mSupportedLoginTypes = args.getInt("support_login_type", 0);
        }
    }
    
    /**
     * Navigate to the specific login method fragment
     * @param authType The type of login method to navigate to
     */
    private void navigateToLoginType(AuthTypeUI authType) {
        // Navigation happens only when the host is ZmAuthActivity. Under any other activity,
        // tapping an option does nothing.
        if (getActivity() instanceof ZmAuthActivity) {
            ZmAuthActivity activity = (ZmAuthActivity) getActivity();
            activity.showLoginType(authType, false);
        }
    }
    
    /**
     * Handle selection of a login type from the list
     * @param position Position of the selected item in the list
     */
    private void onLoginTypeSelected(int position) {
        // The position comes from the adapter, so it must index the current mLoginTypeItems. The
        // list is only replaced together with notifyDataSetChanged.
        LoginTypeItem item = mLoginTypeItems.get(position);
        if (item != null) {
            navigateToLoginType(item.authType);
        }
    }
    
    /**
     * Configure available login options based on:
     * 1. Server supported login types
     * 2. Login account type (phone/email)
     */
    private void setupLoginTypes() {
        // Clear first because this runs on every onCreateView; otherwise the items would be
        // appended again.
        mLoginTypeItems.clear();
        
        // Passkey option if supported by server
        if (FlagUtils.hasFlag(mSupportedLoginTypes, 16)) {
            // The add order is the display order: passkey first, then at most one code option,
            // then password last.
            mLoginTypeItems.add(new LoginTypeItem(
                AuthTypeUI.PASSKEY_LOGIN, 
                getString(R.string.zm_signin_choose_passkey_title_1001615), 
                getString(R.string.zm_signin_choose_passkey_desc_1001615), 
                R.drawable.zm_icon_passkey));
        }
        
        // Show SMS verification if server supports (applies to phone number accounts)
        if (mSnsType == 11 && FlagUtils.hasFlag(mSupportedLoginTypes, 4)) {
            // SMS-based verification for phone accounts
            String formattedPhoneNumber = mCountryCode + " " + StringUtils.safeString(mLoginAccount);
            // The SMS and email branches are exclusive, so at most one GENERAL_CODE_LOGIN row is
            // shown. Its text depends on whether mSnsType is 11.
            mLoginTypeItems.add(new LoginTypeItem(
                AuthTypeUI.GENERAL_CODE_LOGIN, 
                getString(R.string.zm_signin_choose_code_title_1001615), 
                getString(R.string.zm_signin_choose_code_desc_1001615, formattedPhoneNumber), 
                R.drawable.zm_icon_number_code));
        } 
        // Email magic code option if server supports
        else if (mSnsType != 11 && FlagUtils.hasFlag(mSupportedLoginTypes, 8)) {
            // This needs bit 8 and any type other than 11. An SMS account without bit 4 gets no
            // code option at all, even if bit 8 is set.
            mLoginTypeItems.add(new LoginTypeItem(
                AuthTypeUI.GENERAL_CODE_LOGIN, 
                getString(R.string.zm_signin_choose_magic_code_title_1001615), 
                getString(R.string.zm_signin_choose_magic_code_desc_1001615, StringUtils.safeString(mLoginAccount)), 
                R.drawable.zm_icon_magic_code));
        }
        
        // Password login option (always available as fallback)
        mLoginTypeItems.add(new LoginTypeItem(
            AuthTypeUI.PASSWORD_LOGIN, 
            getString(R.string.zm_signin_choose_passwd_title_1001615), 
            getString(R.string.zm_signin_enter_password_916786), 
            R.drawable.zm_icon_passwd));
            
        // mAdapter is created in initViews, so this method must run after initViews; before that
        // mAdapter is null.
        mAdapter.notifyDataSetChanged();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before onCreateView calls setupLoginTypes, which depends on
        // mSnsType and mSupportedLoginTypes.
        loadArguments();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_fragment_login_selector, container, false);
        // Prevent background click events
        view.setOnTouchListener((v, event) -> true);
        
        // Disable accessibility for the previous fragment
        if (getActivity() instanceof ZmAuthActivity) {
            ZmAuthActivity activity = (ZmAuthActivity) getActivity();
            // Accessibility is disabled here and re-enabled in onDestroyView. Keep both calls
            // paired, or the previous fragment stays hidden from screen readers.
            activity.setAxForPreviousFragment(false);
        }
        
        initViews(view);
        // This must follow initViews, which creates the adapter it notifies.
        setupLoginTypes();
        
        return view;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Re-enable accessibility for the previous fragment
        if (getActivity() instanceof ZmAuthActivity) {
            ZmAuthActivity activity = (ZmAuthActivity) getActivity();
            // This restores what onCreateView turned off, under the same ZmAuthActivity check.
            activity.setAxForPreviousFragment(true);
        }
    }
    
    /**
     * Data class representing a login method option in the UI
     */
    private static class LoginTypeItem {
        AuthTypeUI authType;  // The authentication type this item represents
        String title;         // Display title
        String description;   // Descriptive text
        int iconRes;          // Icon resource ID
        
        LoginTypeItem(AuthTypeUI authType, String title, String description, int iconRes) {
            this.authType = authType;
            this.title = title;
            this.description = description;
            this.iconRes = iconRes;
        }
    }
    
    /**
     * Adapter for the login options RecyclerView
     */
    private class LoginTypeAdapter extends RecyclerView.Adapter<LoginTypeAdapter.LoginTypeViewHolder> {
        
        /**
         * ViewHolder for each login option item
         */
        class LoginTypeViewHolder extends RecyclerView.ViewHolder {
            ImageView indicatorView; // Icon for the login method
            TextView titleView;      // Title text
            TextView descView;       // Description text
            
            LoginTypeViewHolder(View itemView) {
                super(itemView);
                indicatorView = itemView.findViewById(R.id.indicator);
                titleView = itemView.findViewById(R.id.titleView);
                descView = itemView.findViewById(R.id.descView);
            }
        }
        
        @Override
        public LoginTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.zm_item_auth_type_choose, parent, false);
            
            // Set accessibility properties for screen readers
            itemView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    // Screen readers announce each row as a clickable button, not as a plain
                    // layout.
                    info.setClickable(true);
                    info.setClassName(Button.class.getName());
                }
            });
            
            return new LoginTypeViewHolder(itemView);
        }
        
        @Override
        public void onBindViewHolder(LoginTypeViewHolder holder, int position) {
            // The click listener captures this bind-time position. That holds because
            // setupLoginTypes rebinds every row through notifyDataSetChanged.
            LoginTypeItem item = mLoginTypeItems.get(position);
            if (item != null) {
                // Set UI elements properties
                holder.indicatorView.setImageResource(item.iconRes);
                holder.titleView.setText(item.title);
                holder.descView.setText(item.description);
                
                // Combine title and description for accessibility
                String contentDescription = item.title;
                // An empty description is left out, so the spoken text is just the title with no
                // trailing space.
                if (!StringUtils.isEmptyOrNull(item.description)) {
                    contentDescription = contentDescription + " " + item.description;
                }
                holder.itemView.setContentDescription(contentDescription);
                
                // Handle item click
                holder.itemView.setOnClickListener(v -> onLoginTypeSelected(position));
            }
        }
        
        @Override
        public int getItemCount() {
            return mLoginTypeItems.size();
        }
    }
}
