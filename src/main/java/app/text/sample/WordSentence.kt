package app.text.sample

import kotlin.random.Random

class WordSentence(
    private val wordCount: Int
) : (Number) -> String {
    /**
     * index is ignored, and each call returns new random text. wordCount must be at least 1, or
     * words[0] throws.
     */
    override fun invoke(index: Number): String {
        val wordsList = WordList.words

        // Get random words
        val words = (1..wordCount).map { WordList.words.random() }.toMutableList()

        // Add punctuation and handle capitalization
        var i = 0
        while (i < words.size) {
            // Breaks fall every 8 to 11 words (the upper bound is exclusive). For example, i = 10
            // ends word 10 with a period and capitalises word 11.
            i += Random.nextInt(8, 12)
            if (i < words.size) {
                // Add period at random intervals
                words[i - 1] = words[i - 1] + "."
                // Capitalize first letter of next word
                words[i] = words[i].replaceFirstChar { it.uppercaseChar() }
            }
        }

        // Capitalize first word
        words[0] = words[0].replaceFirstChar { it.uppercaseChar() }

        // Join words
        return words.joinToString(" ") + if (words.last().endsWith(".")) "" else "."
    }
}
