package app.image

import android.net.Uri

/** The model that the image loader takes for a file's image: its URI as it is. */
fun imageModelOf(uri: Uri): Any = uri
