package Qh

import kotlinx.coroutines.Dispatchers

/** kotlinx's Dispatchers under their obfuscated names: c is IO. */
object c0_2 {
    val c = Dispatchers.IO
}
