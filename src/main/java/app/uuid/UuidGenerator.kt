/*
 * Builds each UUID under one lock, either reseeding the sequence on a new millisecond or adding
 * one to it within the same millisecond, then packing time and sequence into two longs.
 */
package app.uuid

import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.locks.ReentrantLock

// Time-ordered UUIDs (version 7): the millisecond timestamp followed by a 10-byte random
// sequence, which is incremented instead of regenerated within the same millisecond.
object UuidGenerator {
    /**
     * Starts at -1 so the first call takes the reseed branch.
     */
    var lastMillis = (-1).toLong()
    val sequenceBytes = ByteArray(10)
    val random = SecureRandom()
    val lock = ReentrantLock()

    /**
     * Reads four bytes big-endian; the first byte keeps its sign.
     */
    fun readInt(i: Int, bArr: ByteArray): Long =
        (bArr[i].toInt() shl 24) +
            ((bArr[i + 1].toInt() and 255) shl 16) +
            ((bArr[i + 2].toInt() and 255) shl 8) +
            (bArr[i + 3].toInt() and 255).toLong()

    val newUuid: UUID
        get() {
            var carry: Boolean
            val currentTimeMillis: Long = System.currentTimeMillis()
            lock.lock()
            try {
                if (currentTimeMillis == lastMillis) {
                    carry = true
                    var i = 9
                    // Adds one from the last byte backwards; carry continues only past a 0xFF
                    // byte, so 0x12,0xFF becomes 0x13,0x00.
                    while (i >= 0) {
                        if (carry) {
                            val bArr = sequenceBytes
                            val b = (bArr[i] + 1).toByte()
                            carry = bArr[i] == (-1).toByte()
                            bArr[i] = b
                        }
                        i--
                    }
                    if (carry) {
                        throw IllegalStateException("overflow on same millisecond")
                    }
                } else {
                    lastMillis = currentTimeMillis
                    random.nextBytes(sequenceBytes)
                }
                // Timestamp fills the top 48 bits, sequence bytes 0 and 1 the low 16.
                val mostSignificantBits = (currentTimeMillis shl 16) or (
                    ((sequenceBytes[0].toInt() and 255 shl 8) + (sequenceBytes[1].toInt() and 255)).toLong())
                // Shifting left then unsigned right drops the second int's sign extension.
                val leastSignificantBits = (readInt(2, sequenceBytes) shl 32) + (readInt(
                    6,
                    sequenceBytes
                ) shl 32 ushr 32)
                // Sets version bits to 7 and the variant bits to binary 10.
                return UUID(
                    mostSignificantBits and -61441L or 28672L,
                    Long.MIN_VALUE or (leastSignificantBits shl 2 ushr 2)
                )
            } finally {
                lock.unlock()
            }
        }
}
