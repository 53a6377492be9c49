package br.com.velrerix.presentation.home.pro

enum class HomeProRadioFragmentActions {
    NONE,
    PLAY,
    PAUSE,
    NEXT_RADIO,
    PREVIOUS_RADIO,
}
