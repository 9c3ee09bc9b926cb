package us.zoom.proguard

/** What a chat view model is handed to open other chat pages (a ChatUiProvider goes in its place). */
interface INavigator
