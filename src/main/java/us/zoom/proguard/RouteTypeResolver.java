package us.zoom.proguard;

import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import org.webrtc.audiomgr.common.ICommunicationRoute;

/** Gives a route type to the output devices that the common device-type mapping leaves unknown. */
public interface RouteTypeResolver {

    ICommunicationRoute.Type resolve(AudioManager audioManager, AudioDeviceInfo deviceInfo);

    /** Before API 31 only USB audio devices can carry a call besides the known types. */
    class PreSTypeResolver implements RouteTypeResolver {
        @Override
        public ICommunicationRoute.Type resolve(AudioManager audioManager, AudioDeviceInfo deviceInfo) {
            switch (deviceInfo.getType()) {
                case AudioDeviceInfo.TYPE_USB_DEVICE:
                case AudioDeviceInfo.TYPE_USB_ACCESSORY:
                    return ICommunicationRoute.Type.USB_HEADSET;
                default:
                    return ICommunicationRoute.DEFAULT_TYPE;
            }
        }
    }

    /** From API 31 the system lists only devices that can carry a call, so line outputs count too. */
    class PostSTypeResolver extends PreSTypeResolver {
        @Override
        public ICommunicationRoute.Type resolve(AudioManager audioManager, AudioDeviceInfo deviceInfo) {
            switch (deviceInfo.getType()) {
                case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER_SAFE:
                    return ICommunicationRoute.Type.SPEAKER_PHONE;
                case AudioDeviceInfo.TYPE_LINE_ANALOG:
                case AudioDeviceInfo.TYPE_LINE_DIGITAL:
                case AudioDeviceInfo.TYPE_AUX_LINE:
                    return ICommunicationRoute.Type.WIRED_HEADSET;
                default:
                    return super.resolve(audioManager, deviceInfo);
            }
        }
    }
}
