package br.com.velrerix.domain.model.smallgroup

import java.io.Serializable

/** A small group (age or interest group) a piece of content is reserved for. */
data class SmallGroupDomainModel(val id: Int = 0, val name: String = "", val address: String? = null) : Serializable
