package us.zoom.proguard;

import com.belrozo.videobox.ptapp.PTAppProtos;

/** Receives the service's passkey creation options (resultCode 0) or its refusal. */
public interface OnGetCredentialCreationOptionsDoneListener {
    void onGetCredentialCreationOptionsDone(PTAppProtos.CredentialCreationOptionsResultProto result);
}
