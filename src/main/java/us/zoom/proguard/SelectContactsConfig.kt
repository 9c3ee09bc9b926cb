package us.zoom.proguard

/** How a contact picker lists contacts: [allowStranger], whether people outside my contacts may be listed. */
class SelectContactsConfig(val allowStranger: Boolean = false)
