package app.media2

import android.content.Context
import w6.p_2

class DefaultPlayerProvider(
    private val context: Context) : () -> p_2 {
    /**
     * Builds a new player on every call; rememberPlayer keeps one through remember.
     */
    override fun invoke(): p_2 {
        val builder = p_2.b_2(context)
        o7.a_2.d(!builder.t)
        builder.l = false
        o7.a_2.d(!builder.t)
        builder.k = 1
        return builder.a()
    }
}
