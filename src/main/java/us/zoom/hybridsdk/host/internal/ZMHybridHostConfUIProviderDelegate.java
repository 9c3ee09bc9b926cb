package us.zoom.hybridsdk.host.internal;

import us.zoom.hybridsdk.host.api.IZMHybridSDKHostConfUIProvider;

/** Stands for the app's UI provider, which the service sets and clears; calls without one do nothing. */
class ZMHybridHostConfUIProviderDelegate implements IZMHybridSDKHostConfUIProvider {
    private volatile IZMHybridSDKHostConfUIProvider realProvider;

    void setRealProvider(IZMHybridSDKHostConfUIProvider provider) {
        realProvider = provider;
    }

    IZMHybridSDKHostConfUIProvider getRealProvider() {
        return realProvider;
    }

    @Override
    public void showUI() {
        IZMHybridSDKHostConfUIProvider provider = realProvider;
        if (provider != null) {
            provider.showUI();
        }
    }
}
