/*
 * Provides an ApiKeyProvider that adds no members of its own.
 */
package app.common.empty

import contracts.ApiKeyProvider

class NoOpListener : ApiKeyProvider
