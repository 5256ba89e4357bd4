/*
 * Holds five Compose colors that ThemeFactory reads for error and on-error roles. Because this is
 * a Kotlin object, it is initialized once, on first access. Its init block then builds more Color
 * values and keeps none of them, so that work is done only on that first access.
 */
package app.theme

import androidx.compose.ui.graphics.Color

object ColorPalette {

    /**
     * ThemeFactory reads accentRed, primaryGreen, secondaryBlue and tertiaryPurple as defaults or
     * fixed values. Changing any of them changes both the Material schemes and the brand color
     * sets.
     */
    val accentRed = Color(4280749838L)
    val primaryGreen = Color(4294916912L)
    val secondaryBlue = Color(4294949816L)
    val tertiaryPurple = Color(4294958812L)
    val neutralGray = Color(4294941696L)

    /**
     * This block runs after the five properties above are set, during the first access, which can
     * be triggered by a ThemeFactory default argument.
     */
    init {
        // The remaining palette values are evaluated but not kept.
        Color(4278190080L)
        Color(4279242539L)
        Color(4278199657L)
        Color(4278210985L)
        Color(4278221566L)
        Color(4283803390L)
        Color(4286561534L)
        Color(4289385214L)
        Color(4292143358L)
        Color(4293456895L)
        Color(4294967295L)

        Color(4278190080L)
        Color(4279243026L)
        Color(4280230180L)
        Color(4285427314L)
        Color(4286548114L)
        Color(4287994786L)
        Color(4289574333L)
        Color(4290957275L)
        Color(4293060846L)
        Color(4294441469L)
        Color(4294967295L)

        Color(4278190080L)
        Color(4282322444L)
        Color(4284552722L)
        Color(4287372567L)
        Color(4290718756L)
        Color(4294942103L)
        Color(4294967295L)

        Color(4278190080L)
        Color(4279833863L)
        Color(4280951563L)
        Color(4283778583L)
        Color(4286540067L)
        Color(4289367087L)
        Color(4292128571L)
        Color(4294955847L)
        Color(4294962875L)
        Color(4294964954L)
        Color(4294967295L)

        Color(4278190080L)
        Color(4279832320L)
        Color(4281540352L)
        Color(4284890624L)
        Color(4288240896L)
        Color(4291591168L)
        Color(4293299200L)
        Color(4294958762L)
        Color(4294962900L)
        Color(4294967295L)

        Color(4278190080L)
        Color(4278194435L)
        Color(4278201097L)
        Color(4278206991L)
        Color(4278212115L)
        Color(4278223133L)
        Color(4278234407L)
        Color(4286568083L)
        Color(4289389495L)
        Color(4292145627L)
        Color(4294967295L)

        Color(4278190080L)
        Color(4278716437L)
        Color(4280097863L)
        Color(4282005902L)
        Color(4283979478L)
        Color(4285624284L)
        Color(4287598307L)
        Color(4289440490L)
        Color(4291282673L)
        Color(4293124856L)
        Color(4294967295L)
    }
}
