/*
 * Two notice dialog types: sending a request and receiving a response.
 */
package com.galsalin.aanrtms.data

enum class AanRtmsDialogsTypeEnums {
    NOTICE_SEND_REQUEST,
    NOTICE_RECEIVE_RESP,
    ;
}
