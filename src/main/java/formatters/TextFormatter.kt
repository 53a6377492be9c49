/*
 * Letters after each word's first are lowered too, so "ABC def" becomes "Abc Def".
 */
package formatters

object TextFormatter {
    /** Trimmed, each word capitalised: " sala  azul" -> "Sala Azul". */
    fun format(text: String): String =
        text.trim().split(Regex("\\s+")).joinToString(" ") { word -> word.lowercase().replaceFirstChar { it.titlecase() } }
}
