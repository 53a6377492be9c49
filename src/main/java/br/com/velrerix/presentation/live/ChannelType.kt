/*
 * Maps a channel's key string to its type. Calling of with an unknown or null key gives null.
 */
package br.com.velrerix.presentation.live

enum class ChannelType(val key: String) {
    YOUTUBE("youtube"),
    STEAMING("streaming"),
    ;

    companion object {
        fun of(key: String?) = entries.find { it.key == key }
    }
}
