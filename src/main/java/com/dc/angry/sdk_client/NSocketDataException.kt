/*
 * Covers failures with data sent or received over the socket: malformed or unparsable responses,
 * receive timeouts, type mismatches in either direction, library errors and a bad connection state
 * before sending. The private constructor forces creation through the companion factories, each
 * tied to one ErrCode, and every factory makes the cause optional.
 */
package com.dc.angry.sdk_client

class NSocketDataException private constructor(code: Int, info: String, e: Throwable? = null) :
    NException(code, info, e) {


    companion object {

        fun dataPacketIllegalError(info: String, e: Throwable? = null) =
            NSocketDataException(ErrCode.RESPOND_DATA_ILLEGAL_ERROR, info, e)

        fun dataParseProtoBufError(info: String, e: Throwable? = null) =
            NSocketDataException(ErrCode.RESPOND_DATA_PARSE_ERROR, info, e)

        fun dataReceiveTimeoutError(info: String, e: Throwable? = null) =
            NSocketDataException(ErrCode.RESPOND_DATA_TIMEOUT_ERROR, info, e)

        fun receiveDataTypeMismatchError(info: String, e: Throwable? = null) =
            NSocketDataException(ErrCode.RESPOND_DATA_TYPE_MISMATCH_ERROR, info, e)

        /**
         * Although the name says type mismatch, this factory uses the send data format code.
         */
        fun sendDataTypeMismatchError(info: String, e: Throwable? = null) =
            NSocketDataException(ErrCode.SOCKET_SEND_DATA_FORMAT_ERROR, info, e)

        fun libraryEncounterError(info: String, e: Throwable? = null) =
            NSocketDataException(ErrCode.RESPOND_LIBRARY_ENCOUNTER_ERROR, info, e)

        fun socketStatusErrorBeforeSendData(info: String, e: Throwable? = null) =
            NSocketDataException(ErrCode.REQUEST_DATA_ENCOUNTER_CONNECT_STATUS_ERROR, info, e)
    }


}
