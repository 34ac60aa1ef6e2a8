package ads

/** How the banners of an ad slot are set up; every slot uses the default set-up. */
enum class SlotConfig {
    DEFAULT,
}
