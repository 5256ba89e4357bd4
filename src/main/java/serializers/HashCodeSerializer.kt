package serializers

import com.google.common.hash.HashCode
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Writes a HashCode as its text form and reads it back with the type's own parser. */
object HashCodeSerializer : KSerializer<HashCode> {
    override val descriptor = PrimitiveSerialDescriptor("com.google.common.hash.HashCode", PrimitiveKind.STRING)
    override fun serialize(encoder: Encoder, value: HashCode) = encoder.encodeString(value.toString())
    override fun deserialize(decoder: Decoder): HashCode = HashCode.fromString(decoder.decodeString())
}
