/*
 * Declares PreachDetailAudioViewModel, a plain class taking a Preach and an audio manager.
 */
package br.com.velrerix.presentation.preach.pages.preach_detail.preach_audio

import br.com.velrerix.domain.model.preach.Preach

class PreachDetailAudioViewModel(
    preach: Preach,
    audioManager: Any,
)
