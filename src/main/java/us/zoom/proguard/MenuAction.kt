package us.zoom.proguard

/** An action a chat list's menu asks its screen to carry out. */
open class MenuAction
