package us.zoom.proguard

/**
 * The meeting screen, as the dialogs and services that end or leave a meeting from it see it
 * (they test `activity is IConfActivity` and hand it to the leave helpers).
 */
interface IConfActivity
