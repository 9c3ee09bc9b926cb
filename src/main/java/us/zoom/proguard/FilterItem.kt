package us.zoom.proguard

/** An item a list page's filter picks. */
interface FilterItem
