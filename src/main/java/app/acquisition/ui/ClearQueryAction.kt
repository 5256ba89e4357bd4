package app.acquisition.ui

/**
 * Clears a text value by passing an empty string to [callback].
 */
public class ClearQueryAction(
    public val callback: (String) -> Unit,
) : () -> Unit {

    /**
     * Implementing () -> Unit lets an instance be passed directly as an onClick handler.
     */
    override fun invoke() {
        callback("")
    }
}
