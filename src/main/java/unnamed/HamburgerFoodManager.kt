package unnamed

/** The Hamburger food scale (PPDevicePeripheralType.PeripheralHamburger). */
object HamburgerFoodManager : FoodScaleController() {
    /**
     * The object itself; there is only one Hamburger manager.
     */
    val instance: HamburgerFoodManager
        get() = this
}
