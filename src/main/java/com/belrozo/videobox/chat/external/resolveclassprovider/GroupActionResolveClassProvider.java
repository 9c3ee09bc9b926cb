package com.belrozo.videobox.chat.external.resolveclassprovider;

import com.belrozo.videobox.ObjectInputStreamResolveClassService;

/**
 * Maps the old GroupAction class name to its current class when objects are deserialized.
 */
public class GroupActionResolveClassProvider implements ObjectInputStreamResolveClassService {
    /**
     * For the watched name this returns the replacement class; any other name loads as itself. The
     * result is null if loading fails.
     */
    @Override
    public Class<?> replace(String className) {
        try {
            return watch(className) ? Class.forName("us.zoom.zmsg.model.GroupAction") : Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    @Override
    public boolean watch(String className) {
        // Only an exact, fully qualified match is redirected.
        return "com.belrozo.videobox.ptapp.mm.GroupAction".equals(className);
    }
}
