package us.zoom.proguard

/** The share presenter's services, as its manager hands them out. */
typealias ShareDi = ShareServiceLocator.Di

/** My share's UI state (whether I share), as the share presenter's manager hands it out. */
typealias ShareUiState = ShareStateHub.States
