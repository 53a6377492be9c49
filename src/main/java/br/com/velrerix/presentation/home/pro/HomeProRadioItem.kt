/*
 * Adapts a RadioEntity to the Radio interface, turning each null entity field into an empty
 * string, while token is always empty.
 */
package br.com.velrerix.presentation.home.pro

import br.com.velrerix.models.player.Radio
import homedata.RadioEntity

class HomeProRadioItem(val entity: RadioEntity) : Radio {
    override val resource: String
        get() = entity.resource ?: ""
    override val image: String
        get() = entity.image ?: ""
    override val token: String
        get() = ""
    override val title: String
        get() = entity.title ?: ""
}
