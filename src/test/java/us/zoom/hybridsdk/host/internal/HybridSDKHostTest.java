/*
 * Robolectric tests for the host's two IPC ports, the host object that routes both to one
 * listener, and the media adapter helper's choice of audio output. A port holds messages sent
 * before onConnected, then passes each to its listener as a frame of three big-endian ints (sender
 * pid, peer pid, payload length) followed by the payload, which decode turns back into text. The
 * order of initialize, setListener, onConnected and uninitialize within a test decides what
 * reaches the list. The audio test offers devices built by output and reads back the communication
 * device the helper sets.
 */
package us.zoom.hybridsdk.host.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Looper;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.util.ReflectionHelpers;

import us.zoom.hybridsdk.host.internal.audio.core.AudioDeviceType;
import us.zoom.hybridsdk.host.internal.ipc.Meeting2PTIPCPort;
import us.zoom.hybridsdk.host.internal.ipc.ZHybridClient2ServerPort;

/** The hybrid SDK host's Java side: its IPC ports and the audio device choice it makes for the engine. */
@RunWith(RobolectricTestRunner.class)
public class HybridSDKHostTest {

    /**
     * Builds an AudioDeviceInfo of the given type, then sets private fields of its port by
     * reflection so it reads as an output sink named "device" plus id, with id as its handle's id;
     * output(TYPE_HDMI, 3) gives device3 with id 3.
     */
    static AudioDeviceInfo output(int type, int id) {
        AudioDeviceInfo info = AudioDeviceInfoBuilder.newBuilder().setType(type).build();
        Object port = ReflectionHelpers.getField(info, "mPort");
        ReflectionHelpers.setField(port, "mRole", 2 /* AudioPort.ROLE_SINK */);
        ReflectionHelpers.setField(port, "mName", "device" + id);
        ReflectionHelpers.setField(ReflectionHelpers.getField(port, "mHandle"), "mId", id);
        return info;
    }

    @Test
    public void portsHoldMessagesUntilConnectedThenFrameThemWithBothPids() {
        List<String> sent = new ArrayList<>();
        ZHybridClient2ServerPort client = ZHybridClient2ServerPort.getInstance();
        Meeting2PTIPCPort meeting = Meeting2PTIPCPort.getInstance();
        // Pid 4242 becomes the sender field of every frame these ports build and is the pid
        // uninitialize has to match.
        client.initialize(4242);
        meeting.initialize(4242);
        client.setListener((isClient, frame) -> sent.add("client=" + isClient + " " + decode(frame)));
        meeting.setListener((isClient, frame) -> sent.add("client=" + isClient + " " + decode(frame)));

        assertTrue(client.sendMessage(new byte[]{1, 2}));
        assertTrue(meeting.sendMessage(new byte[]{3}));
        assertTrue(sent.isEmpty());

        // Each connect releases that port's held message, so the list order follows these two
        // calls.
        client.onConnected();
        meeting.onConnected();
        Context context = RuntimeEnvironment.getApplication();
        int peer = us.zoom.proguard.AppVersionHelper.getPackagePid(context, context.getPackageName());
        assertEquals(Arrays.asList("client=true 4242>" + peer + " [1, 2]", "client=false 4242>" + peer + " [3]"), sent);

        // Closing the port of another pid leaves it open; its own pid closes it.
        client.uninitialize(1);
        client.sendMessage(new byte[]{4});
        // Pid 1 did not match, so the send above was delivered as a third entry.
        assertEquals(3, sent.size());
        client.uninitialize(4242);
        client.sendMessage(new byte[]{5});
        assertEquals(3, sent.size());
    }

    @Test
    public void hostLoadsTheModuleAndRoutesPortMessagesToTheService() {
        ZMHybridSDKHost host = new ZMHybridSDKHost();
        List<String> sent = new ArrayList<>();
        host.setIpcListener((isClient, data) -> sent.add("client=" + isClient + " " + decode(data)));

        // Loading the module attaches both ports to the host listener already connected, so the
        // sends below arrive at once.
        host.loadModule("hybridconf  clinicalnotes");
        int pid = android.os.Process.myPid();
        Meeting2PTIPCPort.getInstance().sendMessage(new byte[]{7});
        ZHybridClient2ServerPort.getInstance().sendMessage(new byte[]{8});
        Context context = RuntimeEnvironment.getApplication();
        int peer = us.zoom.proguard.AppVersionHelper.getPackagePid(context, context.getPackageName());
        // Here the sender is this process's pid, not 4242, and entries follow send order: meeting
        // first with isClient false, then client.
        assertEquals(Arrays.asList("client=false " + pid + ">" + peer + " [7]", "client=true " + pid + ">" + peer + " [8]"), sent);

        // Once the service unbinds, frames go nowhere; after destroy the ports hold them again.
        host.clearIpcListener();
        Meeting2PTIPCPort.getInstance().sendMessage(new byte[]{9});
        host.destroy();
        Meeting2PTIPCPort.getInstance().sendMessage(new byte[]{10});
        assertEquals(2, sent.size());
    }

    /**
     * Reads the first three ints, sender pid, peer pid and payload length, then that many bytes,
     * giving "from>to [bytes]"; the client's {1, 2} gives "4242>peer [1, 2]", and a frame shorter
     * than its stated length throws BufferUnderflowException.
     */
    private static String decode(byte[] frame) {
        ByteBuffer buffer = ByteBuffer.wrap(frame);
        int from = buffer.getInt();
        int to = buffer.getInt();
        byte[] payload = new byte[buffer.getInt()];
        buffer.get(payload);
        return from + ">" + to + " " + Arrays.toString(payload);
    }

    @Test
    public void engineChoosesAnOutputThatIsThere() {
        Context context = RuntimeEnvironment.getApplication();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        AudioDeviceInfo headset = output(AudioDeviceInfo.TYPE_WIRED_HEADSET, 2);
        shadowOf(audioManager).setAvailableCommunicationDevices(Arrays.asList(
                output(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE, 1), headset, output(AudioDeviceInfo.TYPE_HDMI, 3)));

        ZMBMediaAdapterHelper helper = new ZMBMediaAdapterHelper(0);
        // With no Bluetooth device among the three offered, asking for Bluetooth leaves the
        // communication device null instead of picking another output.
        helper.selectAudioDevice(AudioDeviceType.BLUETOOTH.getValue());
        assertEquals(null, audioManager.getCommunicationDevice());
        // A wired headset is offered, so the helper sets the very device built with id 2.
        helper.selectAudioDevice(AudioDeviceType.WIRED_HEADSET.getValue());
        assertEquals(headset, audioManager.getCommunicationDevice());
        helper.release();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
