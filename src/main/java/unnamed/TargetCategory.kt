package unnamed

/** The kind of output a target is; UNDEFINED for one that is none of them. */
enum class TargetCategory {
    PREVIEW,
    IMAGE_CAPTURE,
    VIDEO_CAPTURE,
    IMAGE_ANALYSIS,
    UNDEFINED;

    companion object {
        /** A target's category: itself when it is one, else the category its name gives, else UNDEFINED. */
        @JvmStatic
        fun of(target: Any?): TargetCategory {
            if (target is TargetCategory) return target
            val name = target?.toString() ?: return UNDEFINED
            return entries.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: UNDEFINED
        }
    }
}
