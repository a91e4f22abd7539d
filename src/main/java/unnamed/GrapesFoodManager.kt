package unnamed

/** The Grapes food scale (PPDevicePeripheralType.PeripheralGrapes). */
object GrapesFoodManager : FoodScaleController() {
    /**
     * The object itself; there is only one Grapes manager.
     */
    val instance: GrapesFoodManager
        get() = this
}
