package br.com.velrerix.domain.model.kids

/** A check-in at the printer whose QR [code] was scanned, of [kids] (kid id -> classroom id). */
data class KidsCheckIn(val code: String, val kids: Map<String, Int>)

/** [isSuccess]: the labels were printed; otherwise [code] is the check-in's QR code to show. */
data class CheckInResult(val isSuccess: Boolean?, val code: String?)

/** One of the signed-in person's kids, in [classroomId] under tag [number]. */
data class Kid(val id: Int, val name: String?, val image: String?, val classroom: String?, val classroomId: Int, val number: Int)
