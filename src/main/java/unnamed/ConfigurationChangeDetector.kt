/*
 * Compares each new Android Configuration with the last one seen, reports which kinds of field
 * differ, then keeps the new one as the baseline for the next call. The constructor and every call
 * store copies, so later changes to the caller's Configuration objects don't move the baseline.
 * Results depend on call order, because each one covers only changes since the previous call.
 */
package unnamed

import android.content.res.Configuration

class ConfigurationChangeDetector(
    lastConfig: Configuration
) {
    private var lastConfig: Configuration = Configuration(lastConfig)

    enum class ChangeType {
        ORIENTATION,
        FONT_SCALE,
        UI_MODE,
        LOCALE,
        DENSITY,
        SCREEN_LAYOUT,
        SMALLEST_SCREEN_WIDTH,
        SCREEN_SIZE,
        COLOR_MODE
    }

    /**
     * Checks run in enum declaration order, so the list follows that order with no duplicates. It
     * is empty when nothing differs.
     */
    fun detectChanges(newConfig: Configuration): List<ChangeType> {
        val changes = mutableListOf<ChangeType>()

        // Check for various configuration changes
        if (lastConfig.orientation != newConfig.orientation) {
            changes.add(ChangeType.ORIENTATION)
        }
        if (lastConfig.fontScale != newConfig.fontScale) {
            changes.add(ChangeType.FONT_SCALE)
        }
        if (lastConfig.uiMode != newConfig.uiMode) {
            changes.add(ChangeType.UI_MODE)
        }
        if (lastConfig.locale != newConfig.locale) {
            changes.add(ChangeType.LOCALE)
        }
        if (lastConfig.densityDpi != newConfig.densityDpi) {
            changes.add(ChangeType.DENSITY)
        }
        if (lastConfig.screenLayout != newConfig.screenLayout) {
            changes.add(ChangeType.SCREEN_LAYOUT)
        }
        if (lastConfig.smallestScreenWidthDp != newConfig.smallestScreenWidthDp) {
            changes.add(ChangeType.SMALLEST_SCREEN_WIDTH)
        }
        // Width and height share one entry: rotating from 360x640 dp to 640x360 dp adds a single
        // SCREEN_SIZE.
        if (lastConfig.screenWidthDp != newConfig.screenWidthDp ||
            lastConfig.screenHeightDp != newConfig.screenHeightDp) {
            changes.add(ChangeType.SCREEN_SIZE)
        }
        if (lastConfig.colorMode != newConfig.colorMode) {
            changes.add(ChangeType.COLOR_MODE)
        }

        // The baseline moves even when no change was found, so reporting the same config twice
        // gives an empty list the second time.
        lastConfig = Configuration(newConfig) // Store copy of current config
        return changes
    }
}
