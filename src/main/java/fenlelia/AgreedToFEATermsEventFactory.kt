@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package fenlelia

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer
import fenlelia.FlowAction as FenleLiaEvent

/**
 * The serial name capitalises FEA, while the Kotlin object is AgreedToFeaTerms; keep both as they
 * are.
 */
object AgreedToFEATermsEventFactory {
    // Builds a new serializer for the object event on each call.
    val instance: () -> KSerializer<FenleLiaEvent.AgreedToFeaTerms> =
        { ObjectSerializer("AgreedToFEATerms", FenleLiaEvent.AgreedToFeaTerms) }
}
