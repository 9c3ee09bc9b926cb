package us.zoom.proguard;

import com.belrozo.videobox.ptapp.PTAppProtos;

/** Receives the service's request for a second sign-in factor. */
public interface MultiFactorAuthListener {
    void OnMultiFactorAuthRequest(PTAppProtos.MultiFactorAuth info);
}
