package unnamed

/** Engine parameters that a screen looks up by role; [pattern] matches their definition names. */
enum class ParamId(val pattern: Regex) {
    IAM(Regex("\\bIAM\\b|(ignition|dynamic) advance multiplier", RegexOption.IGNORE_CASE)),
}
