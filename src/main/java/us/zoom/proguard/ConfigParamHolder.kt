/*
 * Subclasses BaseParam without adding members, passing its options straight through.
 */
package us.zoom.proguard

class ConfigParamHolder(param: BaseParam.BaseParamOptions) : BaseParam(param) {
}
