package us.zoom.proguard

/** The chat pages' name for the app's event bus (drafts and chat-list events). */
typealias MessageEventBus = AppEventBus
