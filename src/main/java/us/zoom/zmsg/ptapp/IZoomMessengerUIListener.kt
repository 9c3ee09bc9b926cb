package us.zoom.zmsg.ptapp

import us.zoom.proguard.MessengerUIObserver

/** A listener of the engine's messenger callbacks, as the chat pages keep one. */
interface IZoomMessengerUIListener : MessengerUIObserver
