/* Stand-in for the embedded meeting SDK (the maker's, not in the tree): parameters of a call. Only what App 1 calls. */
package us.zoom.sdk;

public class ZoomSDKInitParams {
    public boolean enableLog;
    public boolean enableGenerateDump;
    public int logSize;
    public String jwtToken;
    public String domain;
    public ZoomSDKRawDataMemoryMode videoRawDataMemoryMode;
}
