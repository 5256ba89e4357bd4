package app.cache.cleanup

import android.content.Context

/** Holds the context that the share sheet starts its chooser from. */
class ContextHolder(val context: Context)
