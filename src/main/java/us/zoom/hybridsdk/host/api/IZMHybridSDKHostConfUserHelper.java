/*
 * Users by id: all ids, the own id, display names, and matching ids of two kinds.
 */
package us.zoom.hybridsdk.host.api;

import java.util.List;

public interface IZMHybridSDKHostConfUserHelper {
    List<Integer> getAllUserIds();

    int getMyselfUserId();

    String getUserDisplayName(int userId);

    boolean isMyself(int userId);

    boolean isSameUser(int zoomUserId, int zmZoomSDKWebUserId);
}
