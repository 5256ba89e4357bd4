package util

import android.os.Bundle

/** The properties as string extras of a Bundle, as Firebase Analytics takes an event's parameters. */
fun Map<String, String?>.toBundle(): Bundle = Bundle().apply { forEach { (key, value) -> putString(key, value) } }
