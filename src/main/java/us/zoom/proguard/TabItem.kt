package us.zoom.proguard

/** A row of the tab reorder list: a section header or a tab. */
interface TabItem
