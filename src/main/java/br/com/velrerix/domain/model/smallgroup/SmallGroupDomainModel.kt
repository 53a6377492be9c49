package br.com.velrerix.domain.model.smallgroup

import java.io.Serializable

/** A small group that a piece of content is reserved for. */
data class SmallGroupDomainModel(val id: Int, val name: String) : Serializable
