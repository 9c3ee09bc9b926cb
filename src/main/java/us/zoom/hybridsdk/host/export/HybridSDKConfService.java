package us.zoom.hybridsdk.host.export;

import android.app.Notification;
import android.content.Intent;

import us.zoom.hybridsdk.host.api.IZMHybridSDKHostConfUIProvider;
import us.zoom.hybridsdk.host.internal.service.HybridSDKConfServiceBase;

/**
 * ZoomHybridConfService use in your App
 * Please implement while createConfUIProvider and destroyConfUIProvider
 */
public abstract class HybridSDKConfService extends HybridSDKConfServiceBase {

	/**
	 * Called when it's time for your App to create your conference UI Provider
	 * @return the conference UI provider
	 */
	@Override
	public abstract IZMHybridSDKHostConfUIProvider createConfUIProvider();

	/**
	 * Called when it's time for your App to destroy your conference UI Provider
	 */
	@Override
	public abstract void destroyConfUIProvider();

	/**
	 * Builds the notification shown for the conference service, carrying the given hint text.
	 */
	@Override
	protected abstract Notification createNotification(String hintContent);

	@Override
	protected abstract boolean isHybridConfIntent(Intent intent);

	/**
	 * Defaults to false; a subclass overrides this to change it.
	 */
	@Override
	protected boolean checkAudioRequired() {
		return false;
	}

	/**
	 * Defaults to false; a subclass overrides this to change it.
	 */
	@Override
	protected boolean checkVideoRequired() {
		return false;
	}
}
