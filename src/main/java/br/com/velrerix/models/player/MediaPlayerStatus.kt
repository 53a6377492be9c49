/*
 * The states RadioPlayer reports; it always sends FAIL_PREPARED immediately followed by FREE.
 */
package br.com.velrerix.models.player

enum class MediaPlayerStatus {
    FREE,
    PREPARED,
    CHANGED_RADIO,
    STOPPED,
    FAIL_PREPARED,
    PLAYING,
    PAUSED,
    LOADING,
}
