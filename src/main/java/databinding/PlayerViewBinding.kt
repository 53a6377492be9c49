/*
 * Holds the player_view views: the YouTube player, its full-screen container and the loading view.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.com.velrerix.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

class PlayerViewBinding private constructor(val root: View) {
    val youTubePlayerView: YouTubePlayerView = root.findViewById(R.id.you_tube_player_view)
    val fullScreenViewContainer: ViewGroup = root.findViewById(R.id.full_screen_view_container)
    val loadingView: View = root.findViewById(R.id.loading_view)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attach: Boolean) =
            PlayerViewBinding(inflater.inflate(R.layout.player_view, parent, false).also { if (attach) parent.addView(it) })
    }
}
