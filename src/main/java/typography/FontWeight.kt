package typography

import P1.D_2

/**
 * Each entry's value is paired with its own font resource in Typography.produceFontFamily.
 */
enum class FontWeight(val fontWeight: D_2) {
    Bold(D_2.j),
    SemiBold(D_2.h),
    Medium(D_2.g),
    Normal(D_2.f),
    Light(D_2.e_4)
}
