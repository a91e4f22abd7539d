/*
 * Singleton that sets up the scale SDK and routes Bluetooth scanning, connection events and scale
 * commands. initSdk has to run first, because it creates scaleManager; until then every search and
 * stop call does nothing. The search methods start a scan with a 120 * 1000 timeout and a callback
 * that filters results by MAC and device type before connecting. bleListener records the connected
 * model in currentDevice, and the unit, refresh, switch, info and reset commands read it to choose
 * the egg or fish handler. Caller-set listeners receive connection and system Bluetooth events.
 */
package unnamed

import android.content.Context
import com.dornenex.toolsutils.log.LogUtils
import com.dornenex.xin.db.bean.Device
import com.dornenex.xin.db.bean.UserInfo
import com.norveto.ppscale.business.device.PPUnitType
import com.norveto.ppscale.business.state.PPBleSwitchState
import com.norveto.ppscale.business.state.PPBleWorkState
import com.norveto.ppscale.vo.DeviceConfigVo
import com.norveto.ppscale.vo.PPDeviceModel
import com.norveto.ppscale.vo.PPScaleDefine.PPDeviceConnectType.PPDeviceConnectTypeBroadcast
import com.norveto.ppscale.vo.PPScaleDefine.PPDevicePeripheralType
import com.norveto.ppscale.vo.PPScaleDefine.PPDeviceType.PPDeviceTypeCA

object DeviceManager {

	/**
	 * Stays null until initSdk runs, so searches made before then are skipped without error.
	 */
	var scaleManager: ScaleScanner? = null // 设备绑定/搜索 (Device binding/search)
	/**
	 * When this is null, connection events are only logged.
	 */
	var onScaleConnectStatusListener: ScaleConnectListener? = null // 秤的链接状态 (Scale connection state)
	/**
	 * Only the Connected branch of bleListener sets this, and nothing clears it on disconnect, so
	 * later commands still target the last connected model.
	 */
	var currentDevice: PPDeviceModel? = null
	var userInfo: UserInfo? = null

	var systemBluetoothListener: BluetoothStateListener? = null // 系统蓝牙状态 (System Bluetooth status)

	val tag: String = javaClass.simpleName

	val instance: DeviceManager
		get() = this

	// 蓝牙状态监听 (Bluetooth state monitoring)
	var bleListener: BleStateListener = object: BleStateListener {

		// Passes each SDK work state to the matching connection listener callback. Searching is
		// only logged, and any unlisted state is logged as an error.
		override fun monitorBluetoothWorkState(ppBleWorkState: PPBleWorkState, deviceModel: PPDeviceModel?) {
			when {
				ppBleWorkState == PPBleWorkState.PPBleWorkStateConnected -> {
					Logger.debug("device_connected")
					// This assignment comes before the null check, so a Connected event with a
					// null model sets currentDevice to null and calls no listener.
					currentDevice = deviceModel
					deviceModel?.let { model ->
						val device = DeviceRepository.instance.getDeviceByMac(model.deviceMac)
						device?.apply {
							devicePower = model.devicePower
							DeviceRepository.instance.updateDevice(this)
						}
						onScaleConnectStatusListener?.onConnected(device)
					}
				}

				ppBleWorkState == PPBleWorkState.PPBleWorkStateConnecting -> {
					Logger.debug("device_connecting")
					onScaleConnectStatusListener?.onConnecting()
				}

				ppBleWorkState == PPBleWorkState.PPBleWorkStateDisconnected -> {
					Logger.debug("device_disconnected")
					onScaleConnectStatusListener?.onDisconnected()
				}

				ppBleWorkState == PPBleWorkState.PPBleStateSearchCanceled -> {
					Logger.debug("stop_scanning")
					onScaleConnectStatusListener?.onSearchCanceled()
				}

				ppBleWorkState == PPBleWorkState.PPBleWorkSearchTimeOut -> {
					Logger.debug("scan_timeout")
					onScaleConnectStatusListener?.onSearchTimeout()
				}

				ppBleWorkState == PPBleWorkState.PPBleWorkStateSearching -> {
					Logger.debug("scanning")
				}

				ppBleWorkState == PPBleWorkState.PPBleWorkStateWritable -> {
					Logger.debug("writable")
					onScaleConnectStatusListener?.onWritable()
				}

				else -> {
					Logger.error("bluetooth_status_is_abnormal")
				}
			}
		}

		// Only Off and On reach systemBluetoothListener. Any other switch state is only logged.
		override fun monitorBluetoothSwitchState(ppBleSwitchState: PPBleSwitchState) {
			if (ppBleSwitchState == PPBleSwitchState.PPBleSwitchStateOff) {
				Logger.error("system_bluetooth_disconnect")
				systemBluetoothListener?.onBluetoothOff()
			} else if (ppBleSwitchState == PPBleSwitchState.PPBleSwitchStateOn) {
				Logger.debug("system_blutooth_on")
				systemBluetoothListener?.onBluetoothOn()
			} else {
				Logger.error("system_bluetooth_abnormal")
			}
		}

		// Calls onMtuChanged whatever the model is, including null.
		override fun monitorMtuChange(deviceModel: PPDeviceModel?) {
			Logger.error("$tag monitorMtuChange")
			onScaleConnectStatusListener?.onMtuChanged()
		}
	}

	/** The forms in which callers set and read the listeners and the user. */
	@JvmName("setScaleConnectStatusListener")
	fun setOnScaleConnectStatusListener(listener: ScaleConnectListener?) {
		onScaleConnectStatusListener = listener
	}

	/**
	 * JvmName is needed here and on the other accessors in this group. Without it, the explicit
	 * get/set functions would clash on the JVM with the accessors generated for the matching var
	 * properties.
	 */
	@JvmName("bleStateListener")
	fun getBleListener(): BleStateListener = bleListener

	@JvmName("currentUserInfo")
	fun getUserInfo(): UserInfo? = userInfo

	@JvmName("putUserInfo")
	fun setUserInfo(userInfo: UserInfo?) {
		this.userInfo = userInfo
	}

	@JvmName("putSystemBluetoothListener")
	fun setSystemBluetoothListener(listener: BluetoothStateListener?) {
		systemBluetoothListener = listener
	}

	/**
	 * Returns null when the SDK holds no configs or when no config id equals id. A null id matches
	 * no config that has a non-null id.
	 */
	fun findDeviceConfigById(id: Int?): DeviceConfigVo? {
		return this.getDeviceConfigs()?.let { list ->
			list.find { deviceConfig -> deviceConfig.id == id }
		}
	}

	/** 秤初始化 (Scale initialization) */
	fun initSdk(context: Context, isDebug: Boolean) {
		Logger.debug("DeviceManager initSdk")

		// apply returns ScaleSdk itself, so debug mode is set before initSdk runs.
		val scaleSdk = ScaleSdk.apply {
			setDebug(isDebug)
		}

		val lastDeviceJson = AppSettings.deviceJson

		// A saved device JSON from AppSettings takes priority. Only an empty saved value falls
		// back to "Device.json".
		if (lastDeviceJson.isNotEmpty()) {
			//上次使用最新的秤信息JSON （Use the latest scale information JSON last time）
			Logger.debug("lastDeviceJson ： $lastDeviceJson")
			scaleSdk.initSdk(context, "", "", lastDeviceJson)
		} else {
			scaleSdk.initSdk(context, "", "", "Device.json")
		}

		// The scanner is created only after the SDK is initialised, and the log callback is
		// attached last.
		scaleManager = ScaleScanner()
		SpMd5Encoder.getInstance().init(context)
		scaleSdk.setLogCallback(DeviceLogCallback())
	}

	/**
	 * Binding scan for one food scale. It connects only a CA-type model whose MAC equals this
	 * device's MAC.
	 */
	fun observeFoodScale(devices: Device, onFoodScaleDataListener: FoodScaleListener) {
		scaleManager?.startSearch(120 * 1000, FoodScaleBindCallback(devices, onFoodScaleDataListener), bleListener)
	}

	fun searchFoodScales(devices: List<Device>?, onFoodScaleDataListener: FoodScaleListener) {
		// A null list returns without scanning. An empty list still starts a scan, but no result
		// can match it.
		devices ?: return
		val macCollection = mutableListOf<String>()
		for (d in devices) {
			macCollection.add(d.deviceMac)
		}
		scaleManager?.startSearch(120 * 1000, FoodScaleFindCallback(macCollection, onFoodScaleDataListener), bleListener)
	}

	/**
	 * The same as searchFoodScales, but for non-CA scales. For each match, onFindDevice fires
	 * before connectDevice.
	 */
	fun searchScales(devices: List<Device>?, onScaleDataListener: ScaleCallback, onFindDeviceCallBack: FindDeviceCallback?) {
		devices ?: return
		val macCollection = mutableListOf<String>()
		for (d in devices) {
			macCollection.add(d.deviceMac)
		}
		scaleManager?.startSearch(120 * 1000, ScaleFindCallback(macCollection, onFindDeviceCallBack, onScaleDataListener), bleListener)
	}

	fun stopSearch() {
		scaleManager?.stopSearch()
	}

	private class FoodScaleBindCallback(val device: Device, val foodCallback: FoodScaleListener) : ScaleSearchCallback {
		override fun onSearchResult(deviceModel: PPDeviceModel?, data: String?) {
			deviceModel?.let { model ->
				if (model.deviceType == PPDeviceTypeCA && device.deviceMac == model.deviceMac) {
					DeviceManager.connectFoodDevice(model, data, foodCallback)
				}
			}
		}
	}

	private class FoodScaleFindCallback(val macs: List<String>, val foodCallback: FoodScaleListener) : ScaleSearchCallback {
		override fun onSearchResult(deviceModel: PPDeviceModel?, data: String?) {
			deviceModel?.let { model ->
				if (model.deviceType == PPDeviceTypeCA && macs.contains(model.deviceMac)) {
					DeviceManager.connectFoodDevice(model, data, foodCallback)
				}
			}
		}
	}

	/**
	 * CA models go only to the food callbacks and every other type goes only here, so a MAC given
	 * to both searches is routed by its device type.
	 */
	private class ScaleFindCallback(val macs: List<String>, val findCallback: FindDeviceCallback?, val scaleCallback: ScaleCallback) : ScaleSearchCallback {
		override fun onSearchResult(deviceModel: PPDeviceModel?, data: String?) {
			deviceModel?.let { model ->
				if (model.deviceType != PPDeviceTypeCA && macs.contains(model.deviceMac)) {
					findCallback?.onFindDevice(model)
					DeviceManager.connectDevice(model, data, scaleCallback)
				}
			}
		}
	}

	/**
	 * Every model found is passed on, with no MAC or type filter, and the data string is dropped.
	 */
	fun startBind(onScaleBindingListener: ScaleBindingListener?) {
		scaleManager?.startSearch(120 * 1000, ScaleBindingCallback(onScaleBindingListener), bleListener)
	}

	/**
	 * The configs are stored in ScaleSdk, and findDeviceConfigById reads them back through
	 * getDeviceConfigs.
	 */
	fun setDeviceConfigs(deviceConfigVos: List<DeviceConfigVo>?) {
		ScaleSdk.applyDeviceConfigs(deviceConfigVos)
	}

	fun getDeviceConfigs(): List<DeviceConfigVo>? {
		return ScaleSdk.deviceConfigs
	}

	private class ScaleBindingCallback : ScaleSearchCallback {
		/**
		 * When this is null, search results are ignored.
		 */
		private var listener: ScaleBindingListener? = null

		constructor(listener: ScaleBindingListener?) {
			this.listener = listener
		}

		override fun onSearchResult(deviceModel: PPDeviceModel?, data: String?) {
			deviceModel?.let {
				listener?.onBindDevice(it)
			}
		}
	}

	/**
	 * convertUnit combines the requested unit with the model's own unit type. Only egg and fish
	 * peripherals receive the result; other types, or no current device, do nothing.
	 */
	fun setUnit(unitType: PPUnitType) {
		currentDevice?.let { model ->
			val type = DeviceProtocolChecker.convertUnit(unitType, model.deviceUnitType)

			if (model.devicePeripheralType == PPDevicePeripheralType.PeripheralEgg) {
				EggFoodManager.setUnit(type)
			} else if (model.devicePeripheralType == PPDevicePeripheralType.PeripheralFish) {
				FishFoodManager.setUnit(type)
			}
		}
	}

	/**
	 * Peripheral types other than egg and fish are ignored.
	 */
	fun refreshScale() {
		currentDevice?.let { model ->
			when (model.devicePeripheralType) {
				PPDevicePeripheralType.PeripheralEgg -> {
					EggFoodManager.refresh()
				}

				PPDevicePeripheralType.PeripheralFish -> {
					FishFoodManager.refresh()
				}

				else -> {}
			}
		}
	}

	// 重置设备 (Reset device)
	fun resetDevice() {
		// connect status 2 means connected
		val isConnected = ScaleSdk.sdk?.getConnectStatus(currentDevice?.deviceMac) == 2
		// A status of 2 counts as connected, the same test used by isDeviceConnected and
		// isAnyDeviceConnected. Apple peripherals disconnect through ScaleManager. Any other type
		// runs disconnect, clearRequest and refreshCache in that order on the current MAC.
		if (isConnected) {
			if (currentDevice?.devicePeripheralType == PPDevicePeripheralType.PeripheralApple) {
				ScaleManager.disconnect()
			}else{
				ScaleSdk.sdk?.disconnect(currentDevice?.deviceMac)

				ScaleSdk.sdk?.clearRequest(currentDevice?.deviceMac, 0)

				ScaleSdk.sdk?.refreshCache(currentDevice?.deviceMac)
			}



		}
	}

	/** 低功耗蓝牙 */

	// 低功耗蓝牙设备开关 (Bluetooth Low Energy device switch)
	fun setFishSwitch(isOpen: Boolean, sendResultCallBack: SendResultCallback?) {
		// Only fish peripherals handle the switch. For any other type, or with no current device,
		// the callback is never called.
		currentDevice?.let { model ->
			when (model.devicePeripheralType) {
				PPDevicePeripheralType.PeripheralFish -> {
					FishFoodManager.setSwitch(isOpen, sendResultCallBack)
				}
				else -> {}
			}
		}
	}

	// 请求秤信息 (Request scale information)
	fun requestScaleInfo(sendResultCallBack: SendResultCallback?) {
		// As with setFishSwitch, the callback is never called unless the current device is an egg
		// or fish peripheral.
		currentDevice?.let { model ->
			when (model.devicePeripheralType) {
				PPDevicePeripheralType.PeripheralEgg -> {
					EggFoodManager.requestScaleInfo(sendResultCallBack)
				}
				PPDevicePeripheralType.PeripheralFish -> {
					FishFoodManager.requestScaleInfo(sendResultCallBack)
				}
				else -> {}
			}
		}
	}

	fun isDeviceConnected(device: Device?): Boolean {
		// A null device gives false. Otherwise the device is connected only if the SDK reports
		// status 2 for its MAC.
		device ?: return false
		return ScaleSdk.sdk?.getConnectStatus(device.deviceMac) == 2
	}

	fun supportsConnection(device: Device?): Boolean {
		// Broadcast-type devices cannot connect. A null device returns true, because its null
		// connect type does not equal the broadcast type.
		if (device?.deviceConnectType == PPDeviceConnectTypeBroadcast.type) {
			return false
		}
		return true
	}

	fun isAnyDeviceConnected(): Boolean {
		// Counts as connected if the scanner reports a connection, or if the SDK reports status 2
		// for currentDevice's MAC. A null scanner counts as not connected.
		val hasAppleDevice = scaleManager?.isConnected() ?: false
		return hasAppleDevice || ScaleSdk.sdk?.getConnectStatus(currentDevice?.deviceMac) == 2
	}

	/**
	 * Sends info, warn and error messages to LogUtils.d, ignores the tag, and drops debug output
	 * and null messages.
	 */
	private class DeviceLogCallback : SdkLogCallback() {

		override fun info(tag: String?, msg: String?) {
			msg?.let {
				LogUtils.d(it)
			}
		}

		override fun warn(tag: String?, msg: String?) {
			msg?.let {
				LogUtils.d(it)
			}
		}

		override fun debug(tag: String?, msg: String?) {
		}

		override fun error(tag: String?, msg: String?) {
			msg?.let {
				LogUtils.d(it)
			}
		}

	}

	fun triggerBidirectionalBroadcast(device: Device?, mode: Int) {
		// Does nothing unless the device's function type supports the bidirectional feature. The
		// target unit comes from the stored weight unit index.
		val hasBidirectionalFunc = CalcuteTypeChecker.hasBidirectionalFunc(device?.deviceFuncType)
		if (hasBidirectionalFunc) {
			val targetUnit = DeviceProtocolChecker.unitFromIndex(AppSettings.weightUnit)

			Logger.debug("触发双向广播 unit:$targetUnit mode:$mode")
			device?.let {
				// The unit config is sent only when the device has a MAC.
				if (device.deviceMac != null) {
					BodyFatScaleController.setUnitConfig(
						targetUnit,
						mode,
						device.deviceMac
					)
				}
			}
		}
	}

	/** The device screens' names for the calls above and in DeviceManagerKt. */
	fun sendSyncTime(sendResultCallBack: SendResultCallback?) = syncTime(sendResultCallBack)

	/**
	 * Unlike sendSyncTime, this takes a non-null callback.
	 */
	fun sendSyncUnit(unitType: PPUnitType, sendResultCallBack: SendResultCallback) = setUnitType(unitType, sendResultCallBack)

	fun startSearchConnect(address: String, onScaleDataListener: ScaleCallback) = connectByAddress(address, onScaleDataListener)

	/**
	 * Same as setUnit, so it has no effect unless an egg or fish scale is the current device.
	 */
	fun setScaleUnit(unitType: PPUnitType) = setUnit(unitType)
}
