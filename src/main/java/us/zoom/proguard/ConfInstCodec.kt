package us.zoom.proguard

import java.nio.ByteBuffer

/**
 * The engine passes a conference instance as 8 bytes: its type, then its room id, each a big-endian
 * int.
 */
object ConfInstCodec {

    private const val SIZE = 8

    /** Null when the bytes are not one encoded instance. */
    fun decode(bytes: ByteArray?): ConfInstInfo? {
        if (bytes == null || bytes.size != SIZE) {
            return null
        }
        val buffer = ByteBuffer.wrap(bytes)
        return ConfInstInfo(buffer.int, buffer.int)
    }

    fun fromBytes(bytes: ByteArray?): ConfInstInfo? = decode(bytes)

    fun encode(info: ConfInstInfo): ByteArray =
        ByteBuffer.allocate(SIZE).putInt(info.confInstType).putInt(info.roomId).array()
}
