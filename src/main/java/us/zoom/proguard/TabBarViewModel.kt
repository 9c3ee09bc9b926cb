package us.zoom.proguard

/** The team-chat tab bar's view model, as the tab chip layout's pages name it. */
typealias TabBarViewModel = TeamChatTabViewModel
