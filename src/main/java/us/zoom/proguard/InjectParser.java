package us.zoom.proguard;

import us.zoom.model.ZmAutowiredInfo;

/** Reads the value of one autowired field of target (an activity or fragment); key names the field. */
public interface InjectParser {
    Object parse(String key, Object target, ZmAutowiredInfo info);
}
