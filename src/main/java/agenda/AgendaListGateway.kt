/*
 * Takes an agenda value of any type when constructed and declares no members.
 */
package agenda

class AgendaListGateway(
    agenda: Any,
)
