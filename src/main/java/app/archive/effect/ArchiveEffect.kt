package app.archive.effect

/** What the archive list hands its screen: a draft made again from a certification, of the flow [obbeVioToken]. */
sealed interface ArchiveEffect {
    data class DuplicatedDraftInfo(val draftId: String, val obbeVioToken: String) : ArchiveEffect
}
