@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package fenlelia

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer
import fenlelia.FlowAction as FenleLiaEvent

/**
 * AgreedToTerms must stay distinct from AgreedToFEATerms, because duplicate serial names are
 * rejected.
 */
object AgreedToTermsEventFactory {
    // Builds a new serializer for the object event on each call.
    val instance: () -> KSerializer<FenleLiaEvent.AgreedToTerms> =
        { ObjectSerializer("AgreedToTerms", FenleLiaEvent.AgreedToTerms) }
}
