/*
 * Declares MaterialCellUI, the material type the detail view model takes; it has no members.
 */
package br.com.velrerix.presentation.cell.management.material.list

class MaterialCellUI
