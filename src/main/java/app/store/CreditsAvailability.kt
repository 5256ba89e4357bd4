package app.store

/**
 * Who may buy credit packs, under CreditsBillingRepository's names: the purchase gate's BannerAction
 * (AppConfig.defaultOptions, read by HandleResultAction). LaterAction sells to everyone, DismissAction
 * (AffiliatedOnly) only with an affiliation code, IgnoreAction (Disabled) to no one.
 */
typealias CreditsAvailability = app.banner.BannerAction
