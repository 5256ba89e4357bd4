package backup

import a9.c_2

class CancelOnFailureHandler(
    val future: c_2<*>
) : Function1<Throwable?, Unit> {
    /**
     * Called with any cause, even null, and cancels the future.
     */
    override fun invoke(cause: Throwable?) {
        future.cancel(false)
    }
}
