package app.flows.item

/** Objeto mínimo de uma categoria de link */
data class ObbeVioCategoryModel(
    val id: String,
    val name: String,
    val slug: String,
    val active: Boolean,
    val home: Boolean,
    val legacy: Boolean,
    val explore: Boolean,
    val sort: Int,
)
