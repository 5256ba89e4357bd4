package app.text.util

object StringInterleaver {

    /**
     * Interleaves two strings with parity condition.
     * Input lengths must satisfy: |A| - |B| ∈ {0, 1}
     *
     * Ex: A="hlo", B="el" → "hello"
     */
    @JvmStatic
    fun interleave(a: String, b: String): String {
        // Validate precondition
        val diff = a.length - b.length
        // a may be longer than b by at most one character; otherwise require throws
        // IllegalArgumentException.
        require(diff >= 0 && diff <= 1) {
            "Invalid input received"
        }

        val sb = StringBuilder(a.length + b.length)

        // Interleave until one string ends
        for (i in a.indices) {
            sb.append(a[i])
            // This is false only for a's final character, when a is one longer.
            if (i < b.length) {
                sb.append(b[i])
            }
        }

        return sb.toString()
    }
}
