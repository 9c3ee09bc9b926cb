/*
 * Conference service for the clinical notes hybrid UI. It loads the native libraries when the
 * class initializes and sets up logging in onCreate. It builds the ongoing notification that
 * reopens ClinicalNoteHybridConfActivity, and it recognizes conference intents by their target
 * class. It also creates the ClinicalNoteHybridConfUIProvider that the activity and fragment later
 * fetch through HybridSDKHostFactory, and drops it on destroy.
 */
package us.zoom.clinical.notes.hybridconf;

import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.belrozo.cmmlib.AppContext;
import com.belrozo.cmmlib.AppContextImpl;
import com.belrozo.cmmlib.Logger;

import us.zoom.hybridsdk.host.api.IZMHybridSDKHostConfUIProvider;
import us.zoom.hybridsdk.host.export.HybridSDKConfService;
import us.zoom.proguard.AppVersionHelper;
import us.zoom.proguard.FloatingWindowUtil;
import us.zoom.proguard.IntentUtil;
import us.zoom.proguard.ZmLogRouter;
import us.zoom.proguard.ZmMmStandaloneLogRouter;
import us.zoom.videomeetings.R;

public class ClinicalNoteHybridConfService extends HybridSDKConfService {
  private static final String NOTIFICATION_TITLE = "Example Suite";
  private static final String NOTIFICATION_TEXT = "Meeting in progress";
  private IZMHybridSDKHostConfUIProvider confUIProvider;

  static {
    // Static initializer, so both libraries are loaded before any instance method such as onCreate
    // runs; a load failure aborts class initialization.
    System.loadLibrary("zHybridClinicalNotesUI");
    System.loadLibrary("zLoader");
  }

  @Override
  public void onCreate() {
    super.onCreate();
    initLogging();
  }

  private void initLogging() {
    Logger logger = Logger.getInstance();
    if (AppVersionHelper.isDebugVersion()) {
      // Routers are attached to the shared logger only in debug builds.
      ZmMmStandaloneLogRouter.attachLogger(logger);
      ZmLogRouter.attachLogger(logger);
    }
    AppContext appConfig = new AppContext("config");
    String enableLog = appConfig.queryWithKey("enableLog", AppContextImpl.APP_NAME_CHAT);
    String logLevel = appConfig.queryWithKey("logLevel", AppContextImpl.APP_NAME_CHAT);

    // Config mapping: warning selects level 3, while empty, info and every other value select
    // level 2.
    if (logLevel.isEmpty()) {
      logger.setLevel(2);
    } else if ("info".equals(logLevel)) {
      logger.setLevel(2);
    } else if ("warning".equals(logLevel)) {
      logger.setLevel(3);
    } else {
      logger.setLevel(2);
    }

    if ("true".equals(enableLog)) {
      logger.setEnabled(true);
    } else {
      logger.setEnabled(false);
    }

    // log config
    logger.setEnabled(true);
    // These last calls override the config values, so the logger ends up enabled at level 2 with
    // native logging started whatever enableLog and logLevel held.
    logger.setLevel(2);
    logger.startNativeLog(true);
  }

  @Override
  protected boolean checkAudioRequired() {
    // Audio is treated as required only when RECORD_AUDIO has been granted.
    return FloatingWindowUtil.hasPermission(this, Manifest.permission.RECORD_AUDIO);
  }

  @Override
  protected Notification createNotification(String channelId) {
    Intent intent = new Intent(this,
        ClinicalNoteHybridConfActivity.class);
    // BROUGHT_TO_FRONT together with NEW_TASK makes a tap bring back the existing conference task.
    intent.setFlags(
        Intent.FLAG_ACTIVITY_NEW_TASK |
            Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
    );
    PendingIntent contentIntent = IntentUtil.getPendingActivity(
        this,
        0,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
    );
    return new NotificationCompat.Builder(this, channelId)
        .setWhen(0)
        .setAutoCancel(false)
        .setOngoing(true)
        .setContentTitle(NOTIFICATION_TITLE)
        .setContentText(NOTIFICATION_TEXT)
        .setSmallIcon(R.drawable.icon_zoom)
        .setOnlyAlertOnce(true)
        .setContentIntent(contentIntent)
        .build();
  }

  @Override
  protected boolean isHybridConfIntent(Intent it) {
    ComponentName cp = it.getComponent();
    // Implicit intents have no component and are never treated as conference intents.
    if (cp == null) {
      return false;
    }

    return ClinicalNoteHybridConfActivity.class.getName().equals(cp.getClassName());
  }

  @Override
  public IZMHybridSDKHostConfUIProvider createConfUIProvider() {
    // A new provider is made on each call, and the reference is kept until destroyConfUIProvider
    // clears it.
    confUIProvider = new ClinicalNoteHybridConfUIProvider();
    return confUIProvider;
  }

  @Override
  public void destroyConfUIProvider() {
    confUIProvider = null;
  }
}
