package us.zoom.proguard

import android.net.Uri

/** The text after the name's last dot, "" if there is none. */
fun String.getExtensionName(): String {
    val name = substringAfterLast('/')
    val dot = name.lastIndexOf('.')
    return if (dot < 0 || dot == name.length - 1) "" else name.substring(dot + 1)
}

/** The URL with its scheme and host in lower case and without its fragment. */
fun String.normalizedUrl(): String {
    val uri = Uri.parse(trim())
    val builder = uri.buildUpon().fragment(null)
    uri.scheme?.let { builder.scheme(it.lowercase()) }
    uri.encodedAuthority?.let { builder.encodedAuthority(it.lowercase()) }
    return builder.build().toString()
}
