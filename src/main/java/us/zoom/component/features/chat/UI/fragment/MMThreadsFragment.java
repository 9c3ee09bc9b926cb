package us.zoom.component.features.chat.UI.fragment;

import us.zoom.proguard.GroupSessionHandler;

/** The chat component's threads page of a session; told when its group is removed ({@link GroupRemovedTask}). */
public abstract class MMThreadsFragment extends MMCommMsgInputFragment {
    protected GroupSessionHandler groupSessionHandler;
}
