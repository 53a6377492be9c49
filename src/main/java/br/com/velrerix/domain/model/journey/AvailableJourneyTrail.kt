package br.com.velrerix.domain.model.journey

class AvailableJourneyTrail
