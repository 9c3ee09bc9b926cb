/*
 * Registers feature checks for two test page paths in PageFeatureRegistry and asks the
 * IPageFeatureEnabledService from ServiceLocator3 about them, and about one path that was never
 * registered.
 */
package com.belrozo.videobox.provider.deeplink2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.module.api.navigation.IPageFeatureEnabledService;
import us.zoom.proguard.PageFeatureEntry;
import us.zoom.proguard.PageFeatureRegistry;
import us.zoom.proguard.ServiceLocator3;

/** The app's page-feature service: a page is on only when its registered check says so. */
@RunWith(RobolectricTestRunner.class)
public class PageFeatureEnabledProviderTest {
    @Test
    public void aPageIsOnOnlyWhenItsCheckSaysSo() {
        IPageFeatureEnabledService service = ServiceLocator3.getInstance().getService(IPageFeatureEnabledService.class);
        // A one-element array lets the lambda read a value the test changes later. This proves the
        // check runs on every query rather than having its first answer kept.
        boolean[] on = {true};
        PageFeatureRegistry.register("/test/page_on", new PageFeatureEntry(() -> on[0]));
        PageFeatureRegistry.register("/test/page_unchecked", new PageFeatureEntry(null));
        assertTrue(service.checkFeature("/test/page_on"));
        on[0] = false;
        assertFalse(service.checkFeature("/test/page_on"));
        // A null check and an unregistered path both read as off.
        assertFalse(service.checkFeature("/test/page_unchecked"));
        assertFalse(service.checkFeature("/test/unregistered"));
    }
}
