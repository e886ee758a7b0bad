/*
 * A static helper that always throws a NullPointerException naming the parameter, in the Kotlin
 * runtime's wording.
 */
package unnamed

/** The Kotlin runtime's check for a null parameter, which its Intrinsics keeps private. */
object NullChecks {
    @JvmStatic
    fun throwParameterIsNull(name: String) {
        throw NullPointerException("Parameter specified as non-null is null: parameter $name")
    }
}
