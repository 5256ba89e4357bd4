/*
 * Walks a context's wrapper chain to find its hosting activity, or null if none.
 */
package app.util2

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity as HostActivity

tailrec fun Context.findActivity(): HostActivity? = when (this) {
    is HostActivity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
