package app.net.place

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber

/** A phone number, as libphonenumber parses it (the name app/ui/components2/PlaceSearchHelper uses). */
typealias Place = Phonenumber.PhoneNumber

/** libphonenumber's PhoneNumberUtil under the names PlaceSearchHelper calls. */
class PlaceApi private constructor(private val util: PhoneNumberUtil) {
    /** Parses a number written in international form (no default region). */
    fun search(text: String): Place = util.parse(text, null)

    fun isSaved(place: Place): Boolean = util.isValidNumber(place)

    companion object {
        val instance: PlaceApi by lazy { PlaceApi(PhoneNumberUtil.getInstance()) }
    }
}
