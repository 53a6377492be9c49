package listener

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener

typealias FullscreenCallback = FullscreenListener
