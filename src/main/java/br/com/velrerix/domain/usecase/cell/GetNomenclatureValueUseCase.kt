/*
 * Reads the whole map stored under BOOK_KEY from Paper on every call and picks one term. A key
 * absent from the map also gives null.
 */
package br.com.velrerix.domain.usecase.cell

import io.paperdb.Paper

/**
 * A term of the cell nomenclature, as UpdateNomenclatureWorker last stored it; null before that.
 */
class GetNomenclatureValueUseCase {
    operator fun invoke(key: String): String? = Paper.book().read<Map<String, String>>(BOOK_KEY)?.get(key)

    companion object {
        const val BOOK_KEY = "nomenclature"
    }
}
