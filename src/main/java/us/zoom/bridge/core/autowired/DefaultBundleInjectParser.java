/*
 * Reads a nested Bundle for field injection. The source is an Activity's intent extras or a
 * platform or AndroidX Fragment's arguments, and only when the info has resource id 0 and the
 * string is non-null.
 */
package us.zoom.bridge.core.autowired;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import us.zoom.model.ZmAutowiredInfo;
import us.zoom.proguard.InjectParser;

public class DefaultBundleInjectParser implements InjectParser {
  @Override
  public Bundle parse(String str, Object obj, ZmAutowiredInfo zmAutowiredInfo) {
    Bundle extras = null;
    if (zmAutowiredInfo != null && zmAutowiredInfo.getResId() == 0 && str != null) {
      if (obj instanceof Activity) {
        extras = ((Activity) obj).getIntent().getExtras();
      } else if (obj instanceof Fragment) {
        extras = ((Fragment) obj).getArguments();
      } else if (obj instanceof androidx.fragment.app.Fragment) {
        extras = ((androidx.fragment.app.Fragment) obj).getArguments();
      }
    }
    if (extras != null) {
      try {
        // A missing key yields null. A value that is not a Bundle throws ClassCastException, which
        // is caught and also returned as null.
        return (Bundle) extras.get(zmAutowiredInfo.getName());
      } catch (Exception e) {
        return null;
      }
    }
    return null;
  }
}
