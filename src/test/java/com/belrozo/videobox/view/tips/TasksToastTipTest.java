/*
 * Registers an implementation of the tasks service interface in the ServiceLocator3 singleton. It
 * reports tasks as enabled and records any url it is asked to open. The test then opens the chat
 * activity for one session. The tip is shown with a link and a title; its message must put "New
 * task: " before the title. A click on its container must hand the same link to the registered
 * service. The service entry is cleared and the activity taken down at the end, so neither reaches
 * later tests.
 */
package com.belrozo.videobox.view.tips;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import us.zoom.module.api.zoomtasks.IZoomTasksService;
import us.zoom.proguard.ServiceLocator3;
import us.zoom.videomeetings.R;
import us.zoom.zimmsg.MMChatActivity;

/** In the chat page the task tip shows in the chat's tip layer; a click opens its link in the tasks module. */
@RunWith(RobolectricTestRunner.class)
public class TasksToastTipTest {
    @Test
    public void tipShowsInChatLayerAndClickOpensLink() {
        // A one-element array lets the anonymous class store the opened url, since a captured
        // local must be effectively final.
        final String[] opened = new String[1];
        ServiceLocator3.getInstance().register(IZoomTasksService.class, new IZoomTasksService() {
            @Override public boolean isZoomTaskEnabled() { return true; }
            @Override public void directShowZoomTasksFromLink(String url) { opened[0] = url; }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MMChatActivity.class)
                .putExtra(MMChatActivity.EXTRA_SESSION_ID, "alice@xmpp.example");
        ActivityController<MMChatActivity> controller = Robolectric.buildActivity(MMChatActivity.class, intent).setup();
        MMChatActivity chat = controller.get();

        TasksToastTip.Companion.show(chat.getSupportFragmentManager(), chat, "https://tasks.example/t/7", "Review notes");
        ViewGroup layer = chat.findViewById(R.id.teamChatTipLayer);
        TextView message = layer.findViewById(R.id.txtMessage);
        assertEquals("New task: Review notes", message.getText().toString());
        layer.findViewById(R.id.tasks_toast_tip_container).performClick();
        assertEquals("https://tasks.example/t/7", opened[0]);

        // Registering null replaces the recorded service, so later tests don't reach this
        // implementation.
        ServiceLocator3.getInstance().register(IZoomTasksService.class, null);
        // The activity goes through pause and stop before destroy, following the usual lifecycle
        // order.
        controller.pause().stop().destroy();
    }
}
