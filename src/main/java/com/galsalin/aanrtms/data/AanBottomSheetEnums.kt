/*
 * Two bottom sheet modes: INFO and DETAIL.
 */
package com.galsalin.aanrtms.data

enum class AanBottomSheetEnums {
    INFO,
    DETAIL;

}
