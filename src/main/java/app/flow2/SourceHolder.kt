/*
 * Wraps a single AffiliationSettingsStore, exposed publicly as source.
 */
package app.flow2

import app.affiliation.AffiliationSettingsStore

class SourceHolder(val source: AffiliationSettingsStore)
