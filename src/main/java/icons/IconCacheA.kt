/*
 * Holds one nullable icon slot that starts empty until assigned.
 */
package icons

import androidx.compose.ui.graphics.vector.ImageVector

object IconCacheA {
    var cachedIcon: ImageVector? = null
}
