package us.zoom.zphone.contacts

import com.belrozo.videobox.ptapp.PhoneProtos

/** Keys that identify an integration contact across searches. */
object ContactKeys {
    @JvmStatic
    fun getKey(feed: PhoneProtos.CloudContactInfoFeed): String = feed.id
}
