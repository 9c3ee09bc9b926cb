package us.zoom.zmsg.ptapp.mgr;

/** The engine's speech recognizer, which turns a voice message into text as it is recorded. */
public class ZoomASRRecognizerMgr {
}
