/*
 * Drives RpcInvoker.invokeRpc against providers registered in ProviderRegistry under one process
 * name, each playing the remote end. The first provider round-trips the RpcArgument through a
 * Parcel and answers with double the first argument. The second throws DeadObjectException, so the
 * process is dropped and both death listeners hear of it. The third returns a failure, which comes
 * back as null. tearDown removes the provider and restores the no-op death listener, so the shared
 * singletons start clean for the next test.
 */
package us.zoom.xbinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.DeadObjectException;
import android.os.Parcel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.proguard.ProcessDeathNotifier;
import us.zoom.proguard.RpcResult;

/** A call into another process: the argument crosses as a parcel, the remote's answer comes back. */
@RunWith(RobolectricTestRunner.class)
public class RpcInvokerTest {
    /**
     * Every provider and every call in these tests uses this single process name.
     */
    private static final String REMOTE = "us.zoom.videomeetings:conf";

    /**
     * Builds a call to "twice" on us.zoom.Calc, declared as (int, String) and returning int. The
     * args are passed as given, so the first must be an Integer for the provider's cast to work.
     */
    private static RpcArgument call(String method, Object... args) {
        RpcArgument argument = new RpcArgument();
        argument.setClazz("us.zoom.Calc");
        argument.setMethod(method);
        argument.setReturnType("int");
        argument.setParameterTypes(new Type[]{int.class, String.class});
        argument.setArgs(args);
        return argument;
    }

    @After
    public void tearDown() {
        ProviderRegistry.Companion.getInstance().remove(REMOTE);
        // Puts back the no-op listener that the death test replaced, so later tests do not add to
        // that test's list.
        XBinderRuntime.INSTANCE.setDeathListener(ProcessDeathListener.NoOpDeathListener.INSTANCE);
    }

    @Test
    public void remoteAnswersWithItsResult() {
        List<String> seen = new ArrayList<>();
        ProviderRegistry.Companion.getInstance().register(REMOTE, sent -> {
            // Writing the argument to a Parcel and reading it back exercises its parcelable form.
            // setDataPosition(0) rewinds the parcel so the constructor reads from the start.
            Parcel parcel = Parcel.obtain();
            sent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            RpcArgument received = new RpcArgument(parcel);
            parcel.recycle();
            // After the call, the companion's process name equals REMOTE. The first parameter type
            // prints as "int", and the second's type name as "java.lang.String".
            seen.add(RpcArgument.Companion.getProcessName() + " " + received.getMethod() + " "
                    + received.getParameterTypes()[0] + "," + received.getParameterTypes()[1].getTypeName());
            // For the call twice(21, "x") this returns 21 * 2 = 42. The second argument to success
            // is not checked here.
            return RpcResult.Companion.success((Integer) received.getArgs()[0] * 2, 3);
        });

        assertEquals(42, RpcInvoker.INSTANCE.invokeRpc(REMOTE, call("twice", 21, "x"), false));
        assertEquals(List.of(REMOTE + " twice int,java.lang.String"), seen);
    }

    @Test
    public void deadProcessIsDroppedAndListenersAreTold() {
        List<String> dead = new ArrayList<>();
        ProcessDeathListener listener = dead::add;
        ProcessDeathNotifier.Companion.getInstance().addListener(listener);
        XBinderRuntime.INSTANCE.setDeathListener(process -> dead.add("runtime:" + process));
        // sneakyThrow lets the lambda throw the checked DeadObjectException although the
        // provider's method does not declare it.
        ProviderRegistry.Companion.getInstance().register(REMOTE, sent -> sneakyThrow(new DeadObjectException()));

        assertNull(RpcInvoker.INSTANCE.invokeRpc(REMOTE, call("twice", 1, "x"), false));
        // The order is fixed: the notifier's listener records first, then the runtime's listener.
        assertEquals(List.of(REMOTE, "runtime:" + REMOTE), dead);
        assertNull(ProviderRegistry.Companion.getInstance().find(REMOTE));
        // Without a provider the call fails quietly.
        assertNull(RpcInvoker.INSTANCE.invokeRpc(REMOTE, call("twice", 1, "x"), false));
        ProcessDeathNotifier.Companion.getInstance().removeListener(listener);
    }

    @Test
    public void remoteErrorGivesNull() {
        ProviderRegistry.Companion.getInstance().register(REMOTE,
                sent -> RpcResult.Companion.failure(XBinderException.EXCEPTION_CLASS_NOT_FOUND, "no us.zoom.Calc"));
        assertNull(RpcInvoker.INSTANCE.invokeRpc(REMOTE, call("twice", 1, "x"), false));
        // A failure result yields null whether the last argument is false or true.
        assertNull(RpcInvoker.INSTANCE.invokeRpc(REMOTE, call("twice", 1, "x"), true));
    }

    /**
     * The unchecked cast to T lets Java's generic inference treat the checked throwable as one the
     * caller need not declare. The RpcResult return type only lets the call stand as a lambda's
     * value.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RpcResult sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
