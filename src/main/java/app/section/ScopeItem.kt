package app.section

/** The scroll state that a section's column hands its content (acquisition's preview lambdas). */
typealias ScopeItem = androidx.compose.foundation.ScrollState
