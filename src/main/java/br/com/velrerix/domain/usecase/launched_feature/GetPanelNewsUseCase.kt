/*
 * Declares GetPanelNewsUseCase as a class without members or behaviour.
 */
package br.com.velrerix.domain.usecase.launched_feature

class GetPanelNewsUseCase
