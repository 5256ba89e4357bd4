/*
 * Builds, once at class load, a two-way mapping between byte codes 0–255 and characters, held in a
 * public array indexed by code and a public map keyed by character. Each code maps to the
 * character of the same value except 24–31, 127–160 and 173, which the loop skips; the explicit
 * registrations then give 24–31 and 127–160 their own characters, so 173 stays at 0 in the array
 * and has no map entry.
 */
package encoding;

import java.util.HashMap;

/**
 * Two-way table between single-byte codes and Unicode characters.
 */
public final class CharCodeTable {

    public static final int[] codeToChar = new int[256];

    public static final HashMap<Character, Integer> charToCode
            = new HashMap<Character, Integer>(256);

    /**
     * Writes both directions with no bounds check, so a code outside 0–255 throws before the map
     * changes. Registering a character again keeps only its last code in the map, so U+FFFD maps
     * back to 159.
     */
    public static void register(char c, int code) {
        codeToChar[code] = c;
        charToCode.put(c, code);
    }

    static {
        for (int i = 0; i < 256; i++) {
            if ((i > 23 && i < 32) || (i > 126 && i < 161) || i == 173) {
                continue;
            }
            register((char) i, i);
        }
        register('˘', 24);
        register('ˇ', 25);
        register('ˆ', 26);
        register('˙', 27);
        register('˝', 28);
        register('˛', 29);
        register('˚', 30);
        register('˜', 31);
        register('\uFFFD', 127);
        register('•', 128);
        register('†', 129);
        register('‡', 130);
        register('…', 131);
        register('—', 132);
        register('–', 133);
        register('ƒ', 134);
        register('⁄', 135);
        register('‹', 136);
        register('›', 137);
        register('−', 138);
        register('‰', 139);
        register('„', 140);
        register('“', 141);
        register('”', 142);
        register('‘', 143);
        register('’', 144);
        register('‚', 145);
        register('™', 146);
        register('ﬁ', 147);
        register('ﬂ', 148);
        register('Ł', 149);
        register('Œ', 150);
        register('Š', 151);
        register('Ÿ', 152);
        register('Ž', 153);
        register('ı', 154);
        register('ł', 155);
        register('œ', 156);
        register('š', 157);
        register('ž', 158);
        register('\uFFFD', 159);
        register('€', 160);
    }
}
