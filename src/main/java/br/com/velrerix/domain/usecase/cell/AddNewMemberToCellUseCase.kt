/*
 * Passes the cell id and new member straight to CellGateway.addMember, suspending until it
 * returns, and hands back its result unchanged.
 */
package br.com.velrerix.domain.usecase.cell

import app.data.CellGateway
import app.data.NewCellMember

/** Adds a new person to a cell; gives the member the backend made. */
class AddNewMemberToCellUseCase(private val gateway: CellGateway) {
    suspend operator fun invoke(cellId: Int, member: NewCellMember) = gateway.addMember(cellId, member)
}
