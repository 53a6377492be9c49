/*
 * Declares Preach as a class without members, so its instances carry no data.
 */
package br.com.velrerix.domain.model.preach

class Preach
