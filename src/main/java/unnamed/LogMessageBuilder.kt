package unnamed

object LogMessageBuilder {
    @JvmStatic
    fun of(text: String): StringBuilder = StringBuilder(text)
}
