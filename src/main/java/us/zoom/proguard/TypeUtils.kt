package us.zoom.proguard

import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** Raw classes of generic types. */
object TypeUtils {
    /** String[] for List<String>[]... : the array class of the component's raw class. */
    fun getRawType(type: Type): Class<*> = when (type) {
        is Class<*> -> type
        is ParameterizedType -> type.rawType as Class<*>
        is GenericArrayType -> java.lang.reflect.Array.newInstance(getRawType(type.genericComponentType), 0).javaClass
        else -> Any::class.java
    }
}
