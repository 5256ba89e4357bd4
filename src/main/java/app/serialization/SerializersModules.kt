/*
 * Holds one shared SerializerRegistry built with the same q_2.a value in all five slots.
 */
package app.serialization

import Ch.q_2

object SerializersModules {
    val defaultModule: SerializerRegistry = SerializerRegistry(q_2.a, q_2.a, q_2.a, q_2.a, q_2.a)
}
