/*
 * Declares three diagnostic levels, with ordinals running from 0 for GOOD to 2 for FAIL.
 */
package us.zoom.zphone.zpbx.diagnostics

/**
 * 诊断等级枚举
 */
enum class DiagnosticLevel {
    GOOD, WARNING, FAIL
}
