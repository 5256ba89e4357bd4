/*
 * Converts network user objects into UserDataModel, turning the API's single-letter account type
 * into a DataController variant.
 */
package app.account.model

import network.models.ApiUser
import network.models.ApiUserDataController

internal fun ApiUserDataController.toDataController(): UserDataModel.DataController {
    // "C" yields a company controller, "P" the personal object, and any other value throws
    // IllegalStateException through error().
    when (accountType) {
        "C" -> {
            // Missing company fields become empty strings, so the company controller never holds
            // nulls.
            val address = this.address ?: ""
            val name = this.name ?: ""
            val phone = this.phoneNumber ?: ""
            val email = this.email ?: ""
            val vat = this.vat ?: ""
            return UserDataModel.DataController.CompanyDataController(
                companyName = name,
                address = address,
                email = email,
                phoneNumber = phone,
                vat = vat
            )
        }

        "P" -> {
            return UserDataModel.DataController.PersonalDataController
        }

        else -> {
            error("Unknown data controller type '$accountType'")
        }
    }
}

/**
 * A null dataController stays null rather than being mapped.
 */
internal fun ApiUser.toUserDataModel(): UserDataModel =
    UserDataModel(
        id = id,
        username = username,
        email = email,
        firstName = firstName,
        lastName = lastName,
        language = language,
        country = country,
        newUser = newUser,
        dataController = dataController?.toDataController()
    )
