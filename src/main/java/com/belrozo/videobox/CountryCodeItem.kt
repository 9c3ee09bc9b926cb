package com.belrozo.videobox

import java.io.Serializable

/** A country as the number pages show and pick it: its calling code (no "+"), ISO code and display name. */
data class CountryCodeItem(
    val countryCode: String?,
    val isoCountryCode: String?,
    val countryName: String?,
) : Serializable
