package us.zoom.module.api.cci;

/** The kinds of contact-center call push. */
public enum ZMCCIPushCallType {
    ZMCCIPushTypeIncoming,
    ZMCCIPushTypeCancel,
    ZMCCIPushTypeMissCall,
    ZMCCIPushTypeAutoOffline
}
