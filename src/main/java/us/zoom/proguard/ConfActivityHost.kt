package us.zoom.proguard

/** The activity that hosts the meeting's pages and dialogs: the meeting screen. */
interface ConfActivityHost : IConfActivity
