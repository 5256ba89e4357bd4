package app.memory

/** A function reference to [System.currentTimeMillis]. */
internal val CURRENT_TIME_MILLIS: () -> Long = System::currentTimeMillis
