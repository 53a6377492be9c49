/*
 * Maps each list item with a transform that runs against the held mapper.
 */
package mapper

class ListMapper<M>(private val mapper: M) {
    fun <T, R> map(items: List<T>, transform: M.(T) -> R): List<R> = items.map { mapper.transform(it) }
}
