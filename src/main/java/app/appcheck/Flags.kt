package app.appcheck

/**
 * Build flags. ENABLED marks a flavor that ships without the debug badge; this build is one.
 */
object Flags {
    const val ENABLED = true
}
