package icons

import androidx.compose.ui.graphics.vector.ImageVector

/** The affiliation link's icon, built once by its first user and kept here. */
var affiliationLinkIcon: ImageVector? = null
