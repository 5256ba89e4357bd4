// Stand-in for the Places SDK's entry point: the served releases (6.x) lack the members the app
// calls (Place.address, latLng ...). Google's place directory can't be had here, so the client
// searches the places held in `directory`, in memory.
package com.google.android.libraries.places.api

import android.content.Context
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.PlacesClient

object Places {
    val directory = mutableListOf<Place>()

    @JvmStatic
    fun createClient(context: Context) = PlacesClient(directory)
}
