package us.zoom.proguard

import java.util.Locale

/** The locale that name sorting and formatting follow: the device's current one. */
object LocaleProvider {
    @JvmStatic
    fun getLocale(): Locale = Locale.getDefault()
}
