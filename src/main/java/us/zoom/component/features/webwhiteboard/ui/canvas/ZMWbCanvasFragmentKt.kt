package us.zoom.component.features.webwhiteboard.ui.canvas

import androidx.fragment.app.Fragment

/** The whiteboard's canvas, held by the whiteboard scene (ZMWbCanvasFragmentWrapper). */
class ZMWbCanvasFragmentKt : Fragment()
