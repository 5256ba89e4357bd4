package app.flows.item

import java.time.OffsetDateTime

/** Objeto mínimo dos dados do link */
data class SimpleObbeVioModel(
    val token: String,
    val name: String,
    val cta: String?,
    val iconUrl: String?,
    val onetime: Boolean,
    val allowInAllWorkspaces: Boolean?,
    val price: Int?,
    val createdAt: OffsetDateTime,
) {
    /** Etiqueta mínima do link */
    val label = cta ?: name

    /** Classe aninhada sem membros */
    internal class Marker
}
