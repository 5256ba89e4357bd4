package app.form

import kotlin.jvm.internal.Lambda

/** Returns the value of the successful [source]. */
class ItemValueLambda(val source: ItemResult) : Lambda<Any?>(0), Function0<Any?> {

    override operator fun invoke(): Any? {
        // Throws ClassCastException unless source is ItemResult.Success.
        return (source as ItemResult.Success).value
    }
}
