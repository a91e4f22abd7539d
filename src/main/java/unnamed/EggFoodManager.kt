package unnamed

/** The Egg food scale (PPDevicePeripheralType.PeripheralEgg). */
object EggFoodManager : FoodScaleController() {
    /**
     * The object itself, for callers that reach it as EggFoodManager.instance.
     */
    val instance: EggFoodManager
        get() = this
}
