/*
 * Each method gets the platform CredentialManager only on Android 14 (API 34) and up; on older
 * devices it fails at once through the callback without asking the system. Otherwise it wraps the
 * service's JSON options in a Bundle under the request key, asks the system to get or create a
 * public-key credential, and receives the answer on the activity's main thread. The result's JSON
 * is read back out of the response Bundle and wrapped in a proto for the caller, and failures go
 * to onError.
 */
package com.belrozo.videobox.login;

import android.app.Activity;
import android.credentials.CreateCredentialRequest;
import android.credentials.CreateCredentialResponse;
import android.credentials.CredentialManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.OutcomeReceiver;

import androidx.credentials.exceptions.CreateCredentialException;

import com.belrozo.videobox.ptapp.PTAppProtos;

/**
 * Creates a passkey, or signs in with one, through the system's credential manager (Android 14 and
 * later); creating starts from the creation
 * options the service sent, and hands the registration response back for enrolment.
 */
public class PasskeyManager {
    /**
     * The credential type and Bundle keys are written in the androidx credentials library's form
     * and used both to build requests and to read responses.
     */
    private static final String TYPE_PUBLIC_KEY = "androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL";
    private static final String KEY_REQUEST_JSON = "androidx.credentials.BUNDLE_KEY_REQUEST_JSON";
    private static final String KEY_RESPONSE_JSON = "androidx.credentials.BUNDLE_KEY_REGISTRATION_RESPONSE_JSON";
    private static final String KEY_AUTH_RESPONSE_JSON = "androidx.credentials.BUNDLE_KEY_AUTHENTICATION_RESPONSE_JSON";
    /**
     * The error type given to the exception reported when there is no credential manager.
     */
    private static final String TYPE_UNSUPPORTED = "android.credentials.CreateCredentialException.TYPE_NO_CREATE_OPTIONS";

    public interface PasskeyCallback {
        void onSuccess(PTAppProtos.EnrollPasskeyParamsProto params);

        /**
         * Always gets the androidx exception type; system failures are converted into it.
         */
        void onError(CreateCredentialException e);
    }

    public interface PasskeyAuthCallback {
        void onSuccess(PTAppProtos.PasskeySigninParamsProto params);

        /**
         * Gets the system's GetCredentialException unchanged, or an IllegalStateException when
         * there is no credential manager.
         */
        void onError(Exception ex);
    }

    /** Signs in with a passkey: the system shows the user's passkeys for the service's request. */
    public void authenticateWithPasskey(Activity activity, PTAppProtos.PasskeyAssertionResultProto options,
                                        CancellationSignal cancellationSignal, PasskeyAuthCallback callback) {
        CredentialManager manager = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                ? activity.getSystemService(CredentialManager.class) : null;
        if (manager == null) {
            callback.onError(new IllegalStateException("no credential manager on this device"));
            return;
        }
        Bundle data = new Bundle();
        data.putString(KEY_REQUEST_JSON, options.getRequestOptionsJson());
        // The same Bundle serves as both request data and candidate query data for the single
        // public-key option.
        android.credentials.GetCredentialRequest request = new android.credentials.GetCredentialRequest.Builder(new Bundle())
                .addCredentialOption(new android.credentials.CredentialOption.Builder(TYPE_PUBLIC_KEY, data, data).build())
                .build();
        // Cancelling the given signal cancels the request; results arrive on the activity's main
        // executor.
        manager.getCredential(activity, request, cancellationSignal, activity.getMainExecutor(),
                new OutcomeReceiver<android.credentials.GetCredentialResponse, android.credentials.GetCredentialException>() {
                    @Override
                    public void onResult(android.credentials.GetCredentialResponse response) {
                        // A missing response key yields an empty string, which is still passed on
                        // as a success.
                        String json = response.getCredential().getData().getString(KEY_AUTH_RESPONSE_JSON, "");
                        callback.onSuccess(PTAppProtos.PasskeySigninParamsProto.newBuilder()
                                .setAuthenticationResponseJson(json).build());
                    }

                    @Override
                    public void onError(android.credentials.GetCredentialException e) {
                        callback.onError(e);
                    }
                });
    }

    public void createPasskey(Activity activity, PTAppProtos.CredentialCreationOptionsResultProto options,
                              CancellationSignal cancellationSignal, PasskeyCallback callback) {
        CredentialManager manager = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                ? activity.getSystemService(CredentialManager.class) : null;
        if (manager == null) {
            callback.onError(new CreateCredentialException(TYPE_UNSUPPORTED, "no credential manager on this device"));
            return;
        }
        Bundle data = new Bundle();
        data.putString(KEY_REQUEST_JSON, options.getCreationOptionsJson());
        // setIsSystemProviderRequired(false) lets a credential provider other than the system's
        // own create the passkey.
        CreateCredentialRequest request = new CreateCredentialRequest.Builder(TYPE_PUBLIC_KEY, data, data)
                .setIsSystemProviderRequired(false)
                .build();
        manager.createCredential(activity, request, cancellationSignal, activity.getMainExecutor(),
                new OutcomeReceiver<CreateCredentialResponse, android.credentials.CreateCredentialException>() {
                    @Override
                    public void onResult(CreateCredentialResponse response) {
                        String json = response.getData().getString(KEY_RESPONSE_JSON, "");
                        callback.onSuccess(PTAppProtos.EnrollPasskeyParamsProto.newBuilder()
                                .setRegistrationResponseJson(json).build());
                    }

                    @Override
                    public void onError(android.credentials.CreateCredentialException e) {
                        // Rewrapped with the same type and message, so both failure paths report
                        // one exception class.
                        callback.onError(new CreateCredentialException(e.getType(), e.getMessage()));
                    }
                });
    }
}
