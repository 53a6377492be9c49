/*
 * What a playable radio provides; RadioPlayer streams its resource as the player's data source.
 */
package br.com.velrerix.models.player

interface Radio {
    val resource: String
    val image: String
    val token: String
    val title: String
}
