package us.zoom.proguard;

import android.graphics.Bitmap;
import com.belrozo.videobox.confapp.ConfAppProtos;

/** Native calls of the annotation session; see ZmAnnoSessionNative. */
public interface IAnnoSessionNative {
    Bitmap getSnapshot(int confinstType, long viewHandle);

    void setAndroidJni(ConfAppProtos.AnnoInitInfo initInfo);

    void setWindow(int confinstType, long viewHandle, int width, int height);
}
