/*
 * Supplies an EnvironmentAcquisition on request through getDetails.
 */
package app.lifecycle2

import app.environment.EnvironmentAcquisition

interface DetailsProvider {
    fun getDetails(): EnvironmentAcquisition
}
