/*
 * A single notice, sent when a video starts playing, with no arguments.
 */
package callbacks

interface PlayerCallback {
    fun onVideoPlaying()
}
