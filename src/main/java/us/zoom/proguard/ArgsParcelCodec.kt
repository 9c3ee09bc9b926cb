package us.zoom.proguard

import android.os.Parcel
import java.lang.reflect.Type

/** Writes call arguments to a parcel, one value per parameter type, and reads them back. */
class ArgsParcelCodec private constructor() {

    fun read(parcel: Parcel, types: Array<Type>): Array<Any?> = Array(types.size) { parcel.readValue(javaClass.classLoader) }

    /** Parcel.writeValue throws for a value it can't write; the caller reports it. */
    fun write(parcel: Parcel, args: Array<Any?>?, types: Array<Type>?) {
        val count = types?.size ?: 0
        for (i in 0 until count) {
            parcel.writeValue(args?.getOrNull(i))
        }
    }

    companion object {
        val instance = ArgsParcelCodec()
    }
}
