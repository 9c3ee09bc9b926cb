/*
 * Hosts the clinical notes hybrid conference fragment under a title bar and hides itself by moving
 * its task to the background instead of finishing. A local broadcast receiver handles hide and
 * stop requests. Back navigation first needs overlay permission; when it is missing, a dialog
 * opens the system overlay settings, and a granted result sets a flag that onResume uses to hide
 * the task. Pause and move-to-front events go to the conference message handler, but only when the
 * active UI provider is a ClinicalNoteHybridConfUIProvider.
 */
package us.zoom.clinical.notes.hybridconf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import us.zoom.hybridsdk.host.api.IZMHybridSDKHostConfUIProvider;
import us.zoom.hybridsdk.host.export.HybridSDKHostFactory;
import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.proguard.ActivityUtils;
import us.zoom.proguard.AppContextHolder;
import us.zoom.proguard.AppVersionHelper;
import us.zoom.proguard.FloatingWindowUtil;
import us.zoom.proguard.NavigationBarUtils;
import us.zoom.proguard.StatusBarUtils;
import us.zoom.proguard.ZmMmStandaloneLogRouter;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class ClinicalNoteHybridConfActivity extends ZMActivity {
  public static String ClinicalNoteHybridConfBroadcast_permission =
      "$us.zoom.videomeetings.permission.CLINICAL_NOTES";
  /**
   * Action names matched by the receiver below. Senders must broadcast them through
   * LocalBroadcastManager in the same process.
   */
  public static String ClinicalNoteHybridConfActivity_ACTION_Hide =
      "hybrid_conf_activity.hide";
  public static String ClinicalNoteHybridConfActivity_ACTION_Stop =
      "hybrid_conf_activity.stop";
  private final static String TAG = "HybridConfActivity";

  private TextView txtTitle;
  private ImageButton btnBack;
  private LinearLayout llTitleBar;

  private ActivityResultLauncher<Intent> overlayPermissionLauncher;

  public static void start(Context ctx) {
    Intent it = new Intent(ctx, ClinicalNoteHybridConfActivity.class);
    // NEW_TASK lets non-Activity contexts, such as a service or the application context, start
    // this screen.
    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    ctx.startActivity(it);
  }

  private final BroadcastReceiver hideReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      ZmMmStandaloneLogRouter.info(
          TAG,
          "onReceive %s",
          intent.getAction()
      );
      if (ClinicalNoteHybridConfActivity_ACTION_Hide.equals(intent.getAction())) {
        isRequestHiddenUI = true;
        // Passing false skips the overlay permission check, so a broadcast hide always moves the
        // task back.
        hideConfUI(false);
      } else if (ClinicalNoteHybridConfActivity_ACTION_Stop.equals(intent.getAction())) {
        // move task to background
        ClinicalNoteHybridConfActivity.this.moveTaskToBack(true);
        // Unlike Hide, Stop ends the activity and removes its task from recents.
        ClinicalNoteHybridConfActivity.this.finishAndRemoveTask();
      }
    }
  };

  @Override
  public void onBackPressed() {
    // Back never finishes the screen; it only hides the task, subject to the overlay check in
    // hideConfUI.
    hideConfUI(true);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Orientation is set before super.onCreate. Tablets follow the sensor and phones stay
    // portrait.
    if (ZmDeviceUtils.isTabletNew()) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    } else {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    super.onCreate(savedInstanceState);

    // Register for activity result for overlay permission
    overlayPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
              @Override
              public void onActivityResult(ActivityResult result) {
                ZmMmStandaloneLogRouter.info(TAG, "Overlay permission result received");
                // Check overlay permission after returning from settings
                if (FloatingWindowUtil.canDrawOverlays(ClinicalNoteHybridConfActivity.this)) {
                  ZmMmStandaloneLogRouter.info(TAG, "Overlay permission granted, setting flag to hide on resume");
                  // Hiding is deferred to onResume through the flag, because the result is
                  // delivered before the activity is resumed again.
                  isRequestHiddenUI = true;
                } else {
                  ZmMmStandaloneLogRouter.info(TAG, "Overlay permission denied");
                }
              }
            }
    );

    setContentView(R.layout.activity_hybrid);
    txtTitle = findViewById(R.id.txtTitle);
    btnBack = findViewById(R.id.btnBack);
    llTitleBar = findViewById(R.id.panelTitleBar);

    String title = ContextCompat.getString(this, R.string.zm_clinical_notes_tab_title_771655);
    llTitleBar.setVisibility(View.VISIBLE);
    txtTitle.setText(title);
    // The spoken description appends a title role label to the visible text.
    txtTitle.setContentDescription(
        title + ", " + getString(R.string.zm_title_ax_901303));
    btnBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        hideConfUI(true);
      }
    });

    // Color the status bar
    int statusBarColorId = R.color.title_bg;
    boolean isDarkMode = !ActivityUtils.isLightMode();
    boolean isDarkNavigationBar = NavigationBarUtils.isDarkNavigationBar(this);
    StatusBarUtils.setStatusBar(this, isDarkMode, statusBarColorId, isDarkNavigationBar);

    // Only a fresh start adds the fragment; after recreation the fragment manager restores it, and
    // adding again would stack a duplicate. The intent extras replace the empty arguments set by
    // newInstance.
    if (savedInstanceState == null) {
      Fragment fragment = ClinicalNoteHybridConfFragment.newInstance();
      fragment.setArguments(getIntent().getExtras());
      getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
    }

    // Register receiver
    IntentFilter filter = new IntentFilter();
    filter.addAction(ClinicalNoteHybridConfActivity_ACTION_Hide);
    filter.addAction(ClinicalNoteHybridConfActivity_ACTION_Stop);
    // Registered in onCreate and unregistered in onDestroy, so hide and stop broadcasts are
    // handled even while the task is in the background.
    LocalBroadcastManager.getInstance(this).registerReceiver(hideReceiver, filter);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    LocalBroadcastManager.getInstance(this).unregisterReceiver(hideReceiver);
  }

  @Override
  protected void onPause() {
    super.onPause();
    IZMHybridSDKHostConfUIProvider provider = HybridSDKHostFactory.getConfMgr().getConfUIProvider();
    if (provider instanceof ClinicalNoteHybridConfUIProvider) {
      ((ClinicalNoteHybridConfUIProvider) provider).getConfMsgHandler().notifyPaused();
    }
  }

  /**
   * Marks a pending hide. onResume consumes it once and clears it before hiding.
   */
  private boolean isRequestHiddenUI = false;

  @Override
  protected void onResume() {
    super.onResume();
    if (isRequestHiddenUI) {
      isRequestHiddenUI = false;
      hideConfUI(false);
    }
  }

  private void hideConfUI(final boolean isBtnPress) {
    // isBtnPress is true for back and the title bar back button; those paths need overlay
    // permission first. Any call passing false, or a press made with the permission granted, moves
    // the task back.
    if (!isBtnPress || FloatingWindowUtil.canDrawOverlays(this)) {
      isRequestHiddenUI = false;
      // moveTaskToBack(true) backgrounds the whole task without finishing, so the conference keeps
      // running.
      moveTaskToBack(true);
    } else {
      // Overlay permission is missing, ask for it
      requestOverlayPermissionDialog();
    }
  }

  /**
   * Non-cancelable prompt. OK opens the system overlay settings for this package through the
   * launcher registered in onCreate, and Cancel leaves the UI shown.
   */
  private void requestOverlayPermissionDialog() {
    ZMAlertDialog.Builder dialogBuilder = new ZMAlertDialog.Builder(
            this);
    dialogBuilder.setTheme(R.style.ZMDialog_Material_RoundRect)
            .setMessage("Example Suite requires overlay permission")
            .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                final Intent intent = new Intent(
                    "android.settings.action.MANAGE_OVERLAY_PERMISSION",
                    Uri.parse("package:" + AppVersionHelper.getPackageName(AppContextHolder.getAppContext())));
                overlayPermissionLauncher.launch(intent);
              }
            })
            .setNegativeButton(R.string.zm_btn_cancel, null)
            .setCancelable(false);
    dialogBuilder.create().show();
  }

  @Override
  protected void performMoveToFront() {
    super.performMoveToFront();
    // Runs after the parent's move-to-front handling and tells the conference message handler
    // about it, using state 2.
    IZMHybridSDKHostConfUIProvider provider = HybridSDKHostFactory.getConfMgr().getConfUIProvider();
    if (provider instanceof ClinicalNoteHybridConfUIProvider) {
      ((ClinicalNoteHybridConfUIProvider) provider).getConfMsgHandler().notifyMovedToFront();
    }
  }

}
