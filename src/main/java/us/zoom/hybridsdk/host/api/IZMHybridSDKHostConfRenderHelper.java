/*
 * Binds a user's video to a ViewGroup, which then keys unsubscribing and changes of aspect mode
 * and resolution.
 */
package us.zoom.hybridsdk.host.api;

import android.view.ViewGroup;

public interface IZMHybridSDKHostConfRenderHelper {
    boolean subscribeWithView(ViewGroup viewGroup, int userId, int type, int durationId);

    boolean unSubscribeWithView(ViewGroup viewGroup);

    boolean updateAspectMode(ViewGroup viewGroup, int aspectType);

    boolean updateResolution(ViewGroup viewGroup, int resolution);
}
