package us.zoom.proguard

/** Reads typed phone numbers: keeps the digits (and a leading "+"), and splits off a calling code. */
object PhoneNumberFormatter {
    /** The typed number with spaces, dashes, dots and brackets dropped; null when no digit is left. */
    @JvmStatic
    fun normalize(number: String?): String? {
        if (number.isNullOrBlank()) return null
        val trimmed = number.trim()
        val digits = trimmed.filter { it.isDigit() }
        if (digits.isEmpty()) return null
        return if (trimmed.startsWith("+")) "+$digits" else digits
    }

    /**
     * The number in international form: kept when it starts with "+" and a known calling code,
     * else the selected country's code is put before its national digits.
     */
    @JvmStatic
    fun formatWithCountryCode(number: String?, countryCode: String?): String? {
        val normalized = normalize(number) ?: return null
        if (normalized.startsWith("+") && getCountryCode(normalized) != null) return normalized
        val national = normalized.removePrefix("+").trimStart('0')
        return if (countryCode.isNullOrEmpty()) "+$national" else "+$countryCode$national"
    }

    /** The calling code that an international number ("+" first) starts with, or null when none is known. */
    @JvmStatic
    fun getCountryCode(number: String?): String? {
        val normalized = normalize(number) ?: return null
        if (!normalized.startsWith("+")) return null
        val digits = normalized.substring(1)
        // Calling codes are prefix-free, so at most one of the 1-3 digit heads is a known code.
        return (1..minOf(3, digits.length)).map { digits.substring(0, it) }
            .firstOrNull { CountryCodeUtils.getIsoCountryCodeByCode(it) != null }
    }
}
