package unnamed

/** Scales without a config entry that weigh in 0.05 kg steps (none: see DeviceNameCatalog). */
object Point005DeviceNames {
    /**
     * Empty, so a lookup here never matches.
     */
    @JvmField val devices: Set<String> = setOf()
}
