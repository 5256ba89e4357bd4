/*
 * Walks a context's wrapper chain to find the enclosing activity or its window, returning null
 * when the chain ends elsewhere.
 */
package app.files

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.Window
import androidx.activity.ComponentActivity as HostActivity

fun Context.findHostActivity(): HostActivity? = when (this) {
    is HostActivity -> this
    is ContextWrapper -> baseContext.findHostActivity()
    else -> null
}

/**
 * A null receiver falls through to the null branch.
 */
fun Context?.findWindow(): Window? = when (this) {
    is Activity -> window
    is ContextWrapper -> baseContext.findWindow()
    else -> null
}
