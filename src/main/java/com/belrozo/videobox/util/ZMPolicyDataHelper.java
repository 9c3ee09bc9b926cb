package com.belrozo.videobox.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import us.zoom.libtools.ZmBaseApplication;

/**
 * The client's policy values (numbered settings such as 103, the room connection behaviour), as the
 * user set them on this device. A query of a policy that holds no value fails.
 */
public class ZMPolicyDataHelper {
    private static final String PREFS = "zm_policy_data";
    private static ZMPolicyDataHelper instance;

    /** The answer to a policy query: whether the policy holds a value, and the value. */
    public static class QueryResult<T> {
        private final boolean success;
        private final T result;

        QueryResult(boolean success, T result) {
            this.success = success;
            this.result = result;
        }

        public boolean isSuccess() {
            return success;
        }

        public T getResult() {
            return result;
        }
    }

    /** The answer to a yes/no policy query. */
    public static class BooleanQueryResult extends QueryResult<Boolean> {
        BooleanQueryResult(boolean success, Boolean result) {
            super(success, result);
        }
    }

    public static synchronized ZMPolicyDataHelper getInstance() {
        if (instance == null) {
            instance = new ZMPolicyDataHelper();
        }
        return instance;
    }

    @NonNull
    public QueryResult<Integer> queryIntPolicy(int policyId) {
        SharedPreferences prefs = prefs();
        String key = String.valueOf(policyId);
        return prefs.contains(key) ? new QueryResult<>(true, prefs.getInt(key, 0)) : new QueryResult<>(false, 0);
    }

    @NonNull
    public BooleanQueryResult queryBooleanPolicy(int policyId) {
        SharedPreferences prefs = prefs();
        String key = String.valueOf(policyId);
        return prefs.contains(key) ? new BooleanQueryResult(true, prefs.getBoolean(key, false)) : new BooleanQueryResult(false, false);
    }

    @NonNull
    public QueryResult<Boolean> getBooleanValue(int policyId) {
        return queryBooleanPolicy(policyId);
    }

    public boolean setIntValue(int policyId, int value) {
        return prefs().edit().putInt(String.valueOf(policyId), value).commit();
    }

    public boolean setBooleanValue(int policyId, boolean value) {
        return prefs().edit().putBoolean(String.valueOf(policyId), value).commit();
    }

    public boolean setIntPolicy(int policyId, int value) {
        return setIntValue(policyId, value);
    }

    public boolean setBooleanPolicy(int policyId, boolean value) {
        return setBooleanValue(policyId, value);
    }

    private SharedPreferences prefs() {
        return ZmBaseApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
