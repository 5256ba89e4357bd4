/*
 * Helpers: logoUrl comes only from Custom, and isPersonal compares against the Personal object.
 */
package app.workspace

val WorkspaceModel.logoUrl: String?
    get() = when (this) {
        is WorkspaceModel.Custom -> logoUrl
        WorkspaceModel.Personal -> null
    }

val WorkspaceModel.isPersonal: Boolean get() = this == WorkspaceModel.Personal
