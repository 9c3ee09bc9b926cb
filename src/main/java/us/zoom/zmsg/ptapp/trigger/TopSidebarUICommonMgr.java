package us.zoom.zmsg.ptapp.trigger;

/** The engine's manager of the chat list's top sidebar (pinned sections); the list items are made with it. */
public class TopSidebarUICommonMgr {
}
