/*
 * Keeps one shared, mutable slot for reflected add, remove and reset methods, plus an all-null
 * EMPTY value.
 */
package app.reflect

import java.lang.reflect.Method

import kotlin.jvm.JvmField

internal object MethodCache {
    @JvmField
    var cache: Methods? = null

    @JvmField
    val EMPTY = Methods(null, null, null)

    class Methods(
        @JvmField
        val addMethod: Method?,
        @JvmField
        val removeMethod: Method?,
        @JvmField
        val resetMethod: Method?
    )
}
