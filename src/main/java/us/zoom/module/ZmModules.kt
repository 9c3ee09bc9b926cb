package us.zoom.module

/** The names under which the app's modules register their services. */
enum class ZmModules {
    MODULE_AI_INTERPRETER
}
