package us.zoom.proguard

/** A parameter set built from options; the options are kept as given. */
open class BaseParam(val options: BaseParamOptions) {

    /** Named values of a parameter set. */
    class BaseParamOptions(val values: Map<String, Any?> = emptyMap())
}
