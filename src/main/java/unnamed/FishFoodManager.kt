package unnamed

/** The Fish food scale (PPDevicePeripheralType.PeripheralFish), which can be switched on and off. */
object FishFoodManager : FoodScaleController() {
    val instance: FishFoodManager
        get() = this

    /**
     * Command 04 with value 1 switches the scale on, 0 off.
     */
    fun setSwitch(isOpen: Boolean, sendResultCallBack: SendResultCallback?) =
        send(byteArrayOf(CMD, 0x04, if (isOpen) 1 else 0), sendResultCallBack)
}
