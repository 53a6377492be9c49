/*
 * Five shared instances of a class that only its companion can construct; with no equals override
 * they compare by identity, so each works as a distinct token.
 */
package br.com.velrerix.presentation.home.pro

/** What the radio controls asked for; NONE until a control is used. Not an enum: the fragment handles only the requests. */
class HomeProRadioFragmentActions private constructor() {
    companion object {
        val NONE = HomeProRadioFragmentActions()
        val PLAY = HomeProRadioFragmentActions()
        val PAUSE = HomeProRadioFragmentActions()
        val NEXT_RADIO = HomeProRadioFragmentActions()
        val PREVIOUS_RADIO = HomeProRadioFragmentActions()
    }
}
