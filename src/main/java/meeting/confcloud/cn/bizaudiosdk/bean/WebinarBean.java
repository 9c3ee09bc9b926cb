/*
 * A reply holding stream settings in a nested object: an int field named for video pushing, the
 * stream URL and key, and a live URL. The push field is an int, not a boolean, so callers compare
 * it to a number.
 */
package meeting.confcloud.cn.bizaudiosdk.bean;

public class WebinarBean extends BeanStatus {
    private WebinatData webinatData;

    public WebinatData getWebinatData() {
        return webinatData;
    }

    public static class WebinatData {
        private int isPushVideoSteam;
        private String streamUrl;
        private String streamKey;
        private String liveUrl;

        public int getIsPushVideoSteam() {
            return isPushVideoSteam;
        }

        public String getStreamUrl() {
            return streamUrl;
        }

        public String getStreamKey() {
            return streamKey;
        }

        public String getLiveUrl() {
            return liveUrl;
        }
    }
}
