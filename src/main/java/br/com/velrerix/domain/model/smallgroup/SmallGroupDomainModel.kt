package br.com.velrerix.domain.model.smallgroup

data class SmallGroupDomainModel(val name: String, val address: String?)
