package options

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions

/**
 * The player's options in the app's words (1 on, 0 off): initialized shows the player's controls,
 * showInfo the related videos at the end, fullscreen the fullscreen button.
 */
class PlayerOptions private constructor(val iFramePlayerOptions: IFramePlayerOptions) {
    class Builder {
        private val builder = IFramePlayerOptions.Builder()

        fun initialized(value: Int) = apply { builder.controls(value) }

        fun showInfo(value: Int) = apply { builder.rel(value) }

        fun fullscreen(value: Int) = apply { builder.fullscreen(value) }

        fun build() = PlayerOptions(builder.build())
    }
}
