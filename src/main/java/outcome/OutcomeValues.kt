package outcome

import app.net.result.Outcome
import app.net.result.getOrNull

/** The success value, or null for a failure (the name app/pdf/preview uses for getOrNull). */
fun <T> Outcome<T>.valueOrNull(): T? = getOrNull()
