/*
 * Calls the observer's engine-facing callback by reflection, as the native side would, and checks
 * what its listeners receive. The callback gets the members as serialized SMEMemberInfoProtoList
 * bytes. The observer parses them and passes the members to the listener's
 * onRequestDoneForSMEDepartmentMembers. Valid bytes yield one member with its name. Bytes that
 * fail to parse still reach the listener, but as an empty list.
 */
package com.belrozo.videobox.sip.jni;

import static org.junit.Assert.assertEquals;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.proguard.IMember;

/** The engine's department-members callback reaches the observer's listeners as members; bytes that don't parse give none. */
@RunWith(RobolectricTestRunner.class)
public class IPTPhoneServiceObTest {
    @Test
    public void departmentMembersReachListeners() throws Exception {
        List<IMember> got = new ArrayList<>();
        IPTPhoneServiceOb.SimpleIPTPhoneServiceObserverListener listener =
                new IPTPhoneServiceOb.SimpleIPTPhoneServiceObserverListener() {
                    @Override
                    public void onRequestDoneForSMEDepartmentMembers(String reqId, int errorCode, List<? extends IMember> members) {
                        // Clearing before adding makes each call replace the previous result. The
                        // second, unparseable call can then be seen as an empty list rather than
                        // as no call at all.
                        got.clear();
                        got.addAll(members);
                    }
                };
        // The observer is a singleton, so the listener is removed at the end to keep it from
        // receiving callbacks in other tests.
        IPTPhoneServiceOb ob = IPTPhoneServiceOb.getInstance();
        ob.addListener(listener);
        // Called by the native engine.
        Method callback = IPTPhoneServiceOb.class.getDeclaredMethod("OnRequestDoneForSMEDepartmentMembers",
                String.class, int.class, byte[].class);
        // The callback is not public, so setAccessible is needed before invoke.
        callback.setAccessible(true);
        byte[] bytes = PhoneProtos.SMEMemberInfoProtoList.newBuilder().addMembers(
                PhoneProtos.SMEMemberInfoProto.newBuilder().setJid("bob@x").setName("Bob").setEmail("bob@example.com"))
                .build().toByteArray();
        callback.invoke(ob, "r1", 0, bytes);
        assertEquals(1, got.size());
        assertEquals("Bob", got.get(0).getName());

        // If the listener were not called here, got would still hold the earlier member, and the
        // size check below would fail.
        callback.invoke(ob, "r2", 0, new byte[] {(byte) 0xff});
        assertEquals(0, got.size());
        ob.removeListener(listener);
    }
}
