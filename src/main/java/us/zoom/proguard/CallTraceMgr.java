package us.zoom.proguard;

/** Writes the trace lines of a call (step, sid, trace id) to the log. */
public final class CallTraceMgr {
    private static final CallTraceMgr INSTANCE = new CallTraceMgr();

    public static CallTraceMgr getInstance() {
        return INSTANCE;
    }

    public void trace(int step, String sid, String traceId, String info) {
        Logger2.i("CallTraceMgr", step + "," + sid + "," + traceId + "," + info);
    }

    public void traceWithElapse(int step, String sid, String traceId, String info, long elapse) {
        trace(step, sid, traceId, info + ",elapse:" + elapse);
    }
}
