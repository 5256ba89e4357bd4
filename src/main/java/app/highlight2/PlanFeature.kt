/*
 * Names the three plan features; PlanFeatureLambda passes one of them to HighlightedFeature.
 */
package app.highlight2

public enum class PlanFeature {
    CreditsPrice,
    StorageSpace,
    Cloud,
}
