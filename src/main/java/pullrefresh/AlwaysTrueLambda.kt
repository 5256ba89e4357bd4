package pullrefresh

import kotlin.jvm.internal.Lambda

/** A function that always returns true. */
class AlwaysTrueLambda(i: Int) : Lambda<Boolean>(i), Function0<Boolean> {

    override fun invoke(): Boolean {
        return true
    }

    /**
     * Shared instance that PullRefreshBox always passes on, whatever state it receives.
     */
    companion object {
        @JvmField
        val INSTANCE = AlwaysTrueLambda(0)
    }
}
