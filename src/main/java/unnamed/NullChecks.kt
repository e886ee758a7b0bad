package unnamed

/** The Kotlin runtime's null and equality checks, as the activities call them. */
object NullChecks {
    @JvmStatic
    fun checkExpressionNotNull(value: Any?, expression: String) {
        if (value == null) throw NullPointerException("$expression must not be null")
    }

    @JvmStatic
    fun throwParameterIsNull(name: String) {
        throw NullPointerException("Parameter specified as non-null is null: parameter $name")
    }

    @JvmStatic
    fun areEqual(first: Any?, second: Any?) = first == second

    @JvmStatic
    fun throwUninitializedProperty(name: String) {
        throw UninitializedPropertyAccessException("lateinit property $name has not been initialized")
    }
}
