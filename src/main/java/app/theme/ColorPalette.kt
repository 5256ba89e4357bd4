package app.theme

import graphics.ColorConverter

/**
 * Initialized once, on first access, by class initialization.
 */
object ColorPalette {

    /**
     * Property initializers run in declaration order before the init block. These five values are
     * ready before the later calls run.
     */
    val accentRed = ColorConverter.fromArgbLong(4280749838L)
    /**
     * ThemeFactory uses this as a default in several schemes, so changing it changes those schemes
     * too.
     */
    val primaryGreen = ColorConverter.fromArgbLong(4294916912L)
    val secondaryBlue = ColorConverter.fromArgbLong(4294949816L)
    val tertiaryPurple = ColorConverter.fromArgbLong(4294958812L)
    val neutralGray = ColorConverter.fromArgbLong(4294941696L)

    /**
     * These calls still run on first access. They matter only if fromArgbLong does more than
     * return a value.
     */
    init {
        // The remaining palette values are evaluated but not kept.
        ColorConverter.fromArgbLong(4278190080L)
        ColorConverter.fromArgbLong(4279242539L)
        ColorConverter.fromArgbLong(4278199657L)
        ColorConverter.fromArgbLong(4278210985L)
        ColorConverter.fromArgbLong(4278221566L)
        ColorConverter.fromArgbLong(4283803390L)
        ColorConverter.fromArgbLong(4286561534L)
        ColorConverter.fromArgbLong(4289385214L)
        ColorConverter.fromArgbLong(4292143358L)
        ColorConverter.fromArgbLong(4293456895L)
        ColorConverter.fromArgbLong(4294967295L)

        // Every group in this block starts and ends with the same two values as the first group.
        ColorConverter.fromArgbLong(4278190080L)
        ColorConverter.fromArgbLong(4279243026L)
        ColorConverter.fromArgbLong(4280230180L)
        ColorConverter.fromArgbLong(4285427314L)
        ColorConverter.fromArgbLong(4286548114L)
        ColorConverter.fromArgbLong(4287994786L)
        ColorConverter.fromArgbLong(4289574333L)
        ColorConverter.fromArgbLong(4290957275L)
        ColorConverter.fromArgbLong(4293060846L)
        ColorConverter.fromArgbLong(4294441469L)
        ColorConverter.fromArgbLong(4294967295L)

        ColorConverter.fromArgbLong(4278190080L)
        ColorConverter.fromArgbLong(4282322444L)
        ColorConverter.fromArgbLong(4284552722L)
        ColorConverter.fromArgbLong(4287372567L)
        ColorConverter.fromArgbLong(4290718756L)
        ColorConverter.fromArgbLong(4294942103L)
        ColorConverter.fromArgbLong(4294967295L)

        ColorConverter.fromArgbLong(4278190080L)
        ColorConverter.fromArgbLong(4279833863L)
        ColorConverter.fromArgbLong(4280951563L)
        ColorConverter.fromArgbLong(4283778583L)
        ColorConverter.fromArgbLong(4286540067L)
        ColorConverter.fromArgbLong(4289367087L)
        ColorConverter.fromArgbLong(4292128571L)
        ColorConverter.fromArgbLong(4294955847L)
        ColorConverter.fromArgbLong(4294962875L)
        ColorConverter.fromArgbLong(4294964954L)
        ColorConverter.fromArgbLong(4294967295L)

        ColorConverter.fromArgbLong(4278190080L)
        ColorConverter.fromArgbLong(4279832320L)
        ColorConverter.fromArgbLong(4281540352L)
        ColorConverter.fromArgbLong(4284890624L)
        ColorConverter.fromArgbLong(4288240896L)
        ColorConverter.fromArgbLong(4291591168L)
        ColorConverter.fromArgbLong(4293299200L)
        ColorConverter.fromArgbLong(4294958762L)
        ColorConverter.fromArgbLong(4294962900L)
        ColorConverter.fromArgbLong(4294967295L)

        ColorConverter.fromArgbLong(4278190080L)
        ColorConverter.fromArgbLong(4278194435L)
        ColorConverter.fromArgbLong(4278201097L)
        ColorConverter.fromArgbLong(4278206991L)
        ColorConverter.fromArgbLong(4278212115L)
        ColorConverter.fromArgbLong(4278223133L)
        ColorConverter.fromArgbLong(4278234407L)
        ColorConverter.fromArgbLong(4286568083L)
        ColorConverter.fromArgbLong(4289389495L)
        ColorConverter.fromArgbLong(4292145627L)
        ColorConverter.fromArgbLong(4294967295L)

        ColorConverter.fromArgbLong(4278190080L)
        ColorConverter.fromArgbLong(4278716437L)
        ColorConverter.fromArgbLong(4280097863L)
        ColorConverter.fromArgbLong(4282005902L)
        ColorConverter.fromArgbLong(4283979478L)
        ColorConverter.fromArgbLong(4285624284L)
        ColorConverter.fromArgbLong(4287598307L)
        ColorConverter.fromArgbLong(4289440490L)
        ColorConverter.fromArgbLong(4291282673L)
        ColorConverter.fromArgbLong(4293124856L)
        ColorConverter.fromArgbLong(4294967295L)
    }
}
