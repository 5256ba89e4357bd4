package acquisition

class EnabledCheckHolder {
    /**
     * Starts permissive, reporting true until a coroutine installs a more specific check.
     */
    var enabledCheck: () -> Boolean = DefaultEnabledCheck.Instance

    /** Back to always enabled, for an item that installs no check of its own. */
    fun reset() {
        enabledCheck = AlwaysTrueCheck.Instance
    }
}

/** Installs the check that the holder reports from now on. */
fun EnabledCheckHolder.setEnabledCheck(check: () -> Boolean) {
    enabledCheck = check
}
