/*
 * Builds a serializer from the serializers of a type's arguments, in two fixed forms. One form
 * delegates to a stored provider function; the other always yields null.
 */
package app.serialization

import kotlinx.serialization.KSerializer

sealed class SerializerFactory {
    abstract fun createSerializer(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*>?

    class LambdaSerializerFactory(val provider: (List<KSerializer<*>>) -> KSerializer<*>) :
        SerializerFactory() {
        // Whatever the provider returns or throws passes straight through.
        override fun createSerializer(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*> {
            return provider(typeArgumentsSerializers)
        }
    }

    class NullSerializerFactory : SerializerFactory() {
        override fun createSerializer(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*>? {
            return null
        }

        /**
         * All NullSerializerFactory instances are equal, which matches the constant hashCode.
         */
        override fun equals(other: Any?): Boolean {
            return other is NullSerializerFactory
        }

        // No serializer is held, so there is nothing to hash.
        override fun hashCode(): Int {
            return 0
        }
    }
}
