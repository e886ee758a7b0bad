/*
 * Wraps the array without copying it, so size, membership and iteration answer from the array as
 * it is now.
 */
package unnamed

/** A read-only Collection over an array, as the Kotlin runtime wraps arrays. */
class ArrayCollection<T>(private val values: Array<out T>, val isVarargs: Boolean) : Collection<T> {
    override val size get() = values.size

    override fun isEmpty() = values.isEmpty()

    override fun contains(element: T) = values.contains(element)

    /**
     * Returns true for an empty argument. Each element costs a linear scan of the array.
     */
    override fun containsAll(elements: Collection<T>) = elements.all { contains(it) }

    override fun iterator() = values.iterator()

    fun toArray(): Array<Any?> = (this as Collection<*>).toArray()
}
