package app.navigation2

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/**
 * A stateless object, so one instance serves every caller needing an (NavArgumentBuilder) -> Unit.
 */
internal object OptionalArgumentConfig : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.defaultValue = null
        builder.type = NavType.StringType
        builder.nullable = true
    }

}
