/*
 * Copies a collection into an array by walking its iterator, using size only as a first capacity,
 * so the iterator decides how many elements come out. When the iterator yields more than size
 * promised, newSize grows the buffer.
 */
package unnamed

private val EMPTY_ARRAY = emptyArray<Any?>()

// Grows the array by about half, capped just below Int.MAX_VALUE
private fun newSize(size: Int): Int {
    // Example: size 10 gives 31 ushr 1 = 15, and ushr keeps the value non-negative when size * 3 +
    // 1 wraps.
    var newSize = (size * 3 + 1).ushr(1)
    if (newSize <= size) {
        // A size already at the cap cannot grow, so this throws instead.
        if (size >= 2147483645) throw OutOfMemoryError()
        newSize = 2147483645
    }
    return newSize
}

fun Collection<*>.toArray(): Array<Any?> {
    val size = size
    if (size == 0) {
        return EMPTY_ARRAY
    }
    val it = iterator()
    if (!it.hasNext()) return EMPTY_ARRAY
    var result: Array<Any?> = arrayOfNulls(size)
    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            if (!it.hasNext()) return result
            result = result.copyOf(newSize(i))
        } else if (!it.hasNext()) {
            return result.copyOf(i)
        }
    }
}

fun Collection<*>.toArray(array: Array<Any?>): Array<Any?> {
    val size = size
    var result: Array<Any?> = array
    if (size == 0) {
        if (result.size > 0) result[0] = null
        return result
    }
    val it = iterator()
    if (!it.hasNext()) {
        if (result.size > 0) result[0] = null
        return result
    }
    if (size > result.size) {
        result = java.lang.reflect.Array.newInstance(
            result.javaClass.componentType, size) as Array<Any?>
    }
    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            if (!it.hasNext()) return result
            result = result.copyOf(newSize(i))
        } else if (!it.hasNext()) {
            // The caller's array held everything: as in Collection.toArray(T[]), the slot after
            // the last element is nulled and the array is returned untrimmed.
            if (result === array) {
                result[i] = null
                return result
            }
            return result.copyOf(i)
        }
    }
}
