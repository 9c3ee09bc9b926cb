package us.zoom.proguard

/** An item of the external page's lists (external contacts, contact requests, chat invites). */
interface ExternalItem : KeyedItem<String>
