package unnamed

/** Something that hands out its default settings and builds its component (ElmInitializer's merged stand-in role). */
interface ComponentSource {
    fun defaults(): DefaultsBundle

    fun createComponent(): Component
}
