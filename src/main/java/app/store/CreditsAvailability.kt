package app.store

/** Who may buy credit packs: everyone, only affiliated users, or no one. */
enum class CreditsAvailability { Enabled, AffiliatedOnly, Disabled }
