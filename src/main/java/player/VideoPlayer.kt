package player

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

typealias VideoPlayer = YouTubePlayer
