/*
 * Formats a byte as two lowercase hex digits, so -1 becomes ff.
 */
package app.files

object HexByteFormatter : (Byte) -> String {
    override fun invoke(value: Byte): String {
        return "%02x".format(value)
    }
}
