package acquisition

internal class EnabledCheckHolder {
    /**
     * Starts permissive, reporting true until a coroutine installs a more specific check.
     */
    var enabledCheck: () -> Boolean = DefaultEnabledCheck.Instance
}
