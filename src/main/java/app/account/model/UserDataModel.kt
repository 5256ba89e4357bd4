package app.account.model

import java.util.Locale

/**
 * Represents the user's data.
 *
 * @param id Id of the user as a String.
 * @param email Email of the user.
 * @param firstName Name of the user.
 * @param lastName Surname of the user.
 * @param username Username of the user.
 * @param language User's language.
 * @param country User's country as a code.
 *
 * @constructor Creates new UserDataModel.
 */
data class UserDataModel(
    val id: String,
    val username: String?,
    val email: String?,
    val firstName: String,
    val lastName: String,
    val language: String,
    val country: String,
    val newUser: Boolean,
    val dataController: DataController?,
) {

    /**
     * @return Name and surname of the user.
     */
    val fullName: String =
        "$firstName $lastName"

    /**
     * Built as "language-country", for example "en" and "US" give "en-US". forLanguageTag does not
     * throw; it drops the first ill-formed subtag and everything after it.
     */
    val locale: Locale = Locale.forLanguageTag("${language}-${country}")

    /**
     * A null dataController means the API sent none. toDataController handles the "C" and "P"
     * mapping.
     */
    sealed interface DataController {
        data object PersonalDataController : DataController {
            override fun toString(): String = "Personal"
        }

        data class CompanyDataController(
            val companyName: String,
            val address: String,
            val email: String,
            val phoneNumber: String,
            val vat: String,
        ) : DataController {
            override fun toString(): String =
                "Company(companyName=$companyName, address=$address, email=$email, phoneNumber=$phoneNumber, vat=$vat)"
        }
    }

    /**
     * fullName and locale live outside the primary constructor, so they are left out of this
     * string and also out of equals, hashCode and copy.
     */
    override fun toString(): String =
        "UserDataModel(id=$id, username=$username, email=$email, firstName=$firstName, lastName=$lastName, " +
                "language=$language, country=$country, newUser=$newUser, dataController=$dataController)"
}
