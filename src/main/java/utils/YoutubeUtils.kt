/*
 * Pulls the 11-character video id out of common YouTube link forms and returns the input unchanged
 * when none matches.
 */
package utils

object YoutubeUtils {
    private val idPattern = Regex("""(?:youtu\.be/|[?&]v=|/embed/|/live/|/shorts/)([\w-]{11})""")

    /** The video id of a YouTube link; anything else is taken to be an id already. */
    fun getYoutubeId(url: String): String = idPattern.find(url)?.groupValues?.get(1) ?: url
}
