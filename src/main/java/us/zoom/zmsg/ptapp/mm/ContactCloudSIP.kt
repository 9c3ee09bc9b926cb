package us.zoom.zmsg.ptapp.mm

/** A contact's cloud phone account: its direct numbers. */
class ContactCloudSIP(val directNumber: List<String>?)
