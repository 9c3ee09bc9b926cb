package cn.priridex.BVUltra.common.util;

import com.prj.sdk.util.DateUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import cn.priridex.BVUltra.common.app.PririDexApplication;

/** Appends the user's actions (sign-in, calls) to the day's log in the "prologs" folder, which log upload sends. */
public class SaveEventLogUtils {
    private static final SaveEventLogUtils INSTANCE = new SaveEventLogUtils();

    public static SaveEventLogUtils getInstance() {
        return INSTANCE;
    }

    public void saveEventLogs(String type, String content) {
        File folder = PririDexApplication.mAppContext.getExternalFilesDir("prologs");
        if (folder == null) return;
        folder.mkdirs();
        try (FileWriter out = new FileWriter(new File(folder, DateUtil.getTodayStr()), true)) {
            out.write(DateUtil.getTodayDetailStr() + " " + type + " " + content + "\n");
        } catch (IOException ignored) {
        }
    }
}
