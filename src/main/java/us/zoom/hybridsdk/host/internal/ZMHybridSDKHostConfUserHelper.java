/*
 * Forwards user lookups to native methods, passing along the handle from setHandle. When the
 * handle is zero, each method returns a default without calling native code: an empty list, 0,
 * null or false.
 */
package us.zoom.hybridsdk.host.internal;

import java.util.ArrayList;
import java.util.List;

import us.zoom.hybridsdk.host.api.IZMHybridSDKHostConfUserHelper;

public class ZMHybridSDKHostConfUserHelper implements IZMHybridSDKHostConfUserHelper {

    private long handle = 0;

    public void setHandle(long handle) {
        this.handle = handle;
    }

    @Override
    public List<Integer> getAllUserIds() {
        // A new empty ArrayList is returned on every unbound call, so callers get a list they can
        // modify rather than null.
        if (handle == 0) return new ArrayList<>();
        return getAllUserIdsImpl(handle);
    }

    @Override
    public int getMyselfUserId() {
        if (handle == 0) return 0;
        return getMyselfUserIdImpl(handle);
    }

    @Override
    public String getUserDisplayName(int userId) {
        // Unlike the other lookups, an unbound call yields null here, so callers must check for
        // null before using the name.
        if (handle == 0) return null;
        return getUserDisplayNameImpl(handle, userId);
    }

    @Override
    public boolean isMyself(int userId) {
        if (handle == 0) return false;
        return isMyselfImpl(handle, userId);
    }

    @Override
    public boolean isSameUser(int zoomUserId, int zmZoomSDKWebUserId) {
        // Both ids are handed to native code as they are, which decides whether they refer to the
        // same user.
        if (handle == 0) return false;
        return isSameUserImpl(handle, zoomUserId, zmZoomSDKWebUserId);
    }

    private native List<Integer> getAllUserIdsImpl(long handle);

    private native int getMyselfUserIdImpl(long handle);

    private native String getUserDisplayNameImpl(long handle, int userId);

    private native boolean isMyselfImpl(long handle, int userId);

    private native boolean isSameUserImpl(long handle, int zoomUserId, int zmZoomSDKWebUserId);
}
