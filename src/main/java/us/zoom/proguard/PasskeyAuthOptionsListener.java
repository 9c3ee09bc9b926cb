package us.zoom.proguard;

import com.belrozo.videobox.ptapp.PTAppProtos;

/** Receives the service's passkey sign-in options (the assertion request) for an account. */
public interface PasskeyAuthOptionsListener {
    void onGetPasskeyAuthOptionsDone(PTAppProtos.PasskeyAssertionResultProto passkeyAuthProto);
}
