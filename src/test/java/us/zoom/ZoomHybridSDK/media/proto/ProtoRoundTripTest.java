/*
 * Builds protobuf messages from two generated families, encodes each with toByteArray and parses
 * the bytes back with parseFrom. The tests check that fields that were set keep their values, that
 * unset fields still report absent through their has methods, and that repeated elements keep
 * their count and order. The last test cuts one byte off a valid encoding and expects parsing to
 * throw.
 */
package us.zoom.ZoomHybridSDK.media.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.ptapp.PhoneProtos;

import org.junit.Test;

import us.google.protobuf.InvalidProtocolBufferException;

public class ProtoRoundTripTest {

    @Test
    public void renderInfoSurvivesBytes() throws Exception {
        // The Rect builder is passed without build(); the generated setter that takes a builder
        // builds it.
        ZoomHybridMediaProtos.ZoomHybridSDKRenderInfo info = ZoomHybridMediaProtos.ZoomHybridSDKRenderInfo.newBuilder()
                .setRenderRect(ZoomHybridMediaProtos.Rect.newBuilder().setX(10).setY(20).setWidth(640).setHeight(360))
                .setOriginalWidth(1280)
                .build();

        ZoomHybridMediaProtos.ZoomHybridSDKRenderInfo back =
                ZoomHybridMediaProtos.ZoomHybridSDKRenderInfo.parseFrom(info.toByteArray());

        assertEquals(640, back.getRenderRect().getWidth());
        assertEquals(20, back.getRenderRect().getY());
        assertEquals(1280, back.getOriginalWidth());
        // Neither originalHeight nor canvasRect was set, so their presence checks must still be
        // false after parsing.
        assertFalse(back.hasOriginalHeight());
        assertFalse(back.hasCanvasRect());
    }

    @Test
    public void routingSettingsSurviveBytes() throws Exception {
        PhoneProtos.CmmCallHandlingRoutingEx routing = PhoneProtos.CmmCallHandlingRoutingEx.newBuilder()
                .setAction(2)
                .addSettings(PhoneProtos.CmmCallHandlingRoutingSettingEx.newBuilder()
                        .setKey(10)
                        .setOption(PhoneProtos.CmmCallHandlingRoutingOption.newBuilder().setConnectToOperator(true)))
                .addSettings(PhoneProtos.CmmCallHandlingRoutingSettingEx.newBuilder().setKey(12).setValue("+1 555 0100"))
                .build();

        // Each element of the repeated settings field is encoded on its own, so the two settings
        // come back in the order they were added.
        PhoneProtos.CmmCallHandlingRoutingEx back = PhoneProtos.CmmCallHandlingRoutingEx.parseFrom(routing.toByteArray());

        assertEquals(2, back.getAction());
        assertEquals(2, back.getSettingsCount());
        assertTrue(back.getSettings(0).getOption().getConnectToOperator());
        // Only the first setting carried an option, so the second must not take one from its
        // neighbour.
        assertFalse(back.getSettings(1).hasOption());
        assertEquals("+1 555 0100", back.getSettings(1).getValue());
    }

    @Test(expected = InvalidProtocolBufferException.class)
    public void truncatedBytesAreRejected() throws Exception {
        // The value 300 takes more than one byte to encode.
        byte[] bytes = ZoomHybridMediaProtos.Rect.newBuilder().setX(300).build().toByteArray();
        // Dropping the last byte ends the input partway through the encoding of x, so parseFrom
        // throws instead of returning a partial message.
        ZoomHybridMediaProtos.Rect.parseFrom(java.util.Arrays.copyOf(bytes, bytes.length - 1));
    }
}
