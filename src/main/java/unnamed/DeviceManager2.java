/*
 * Singleton that drives one BLE scale. It records the GATT UUIDs reported through the
 * BleScaleListener target callbacks, encodes commands as hex strings or byte lists, and writes
 * them through a lazily built GattCommandSender. Notifications on the notify and read
 * characteristics go to the WeightDataManager singleton, and many commands register a listener
 * there before sending. The target callbacks and setDevice and setBleClient must run before
 * sending: targetWrite supplies the write UUID, targetReadLog the read UUID, targetBattery the
 * battery UUIDs and targetDeviceInfo the info characteristics. workMode decides how notifications
 * are routed, so a method that changes it must do so before the replies it expects arrive.
 */
package unnamed;

import com.dornenex.bluetooth.library.model.BleGattCharacter;
import com.norveto.ppscale.business.ble.configWifi.PPConfigWifiAppleStateMenu;
import com.norveto.ppscale.business.device.PPUnitType;
import com.norveto.ppscale.business.state.PPBleWorkState;
import com.norveto.ppscale.vo.PPDeviceModel;
import com.norveto.ppscale.vo.PPScaleSendState;
import com.norveto.ppscale.vo.PPUserGender;
import com.norveto.ppscale.vo.PPUserModel;

import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public class DeviceManager2 implements BleScaleListener {

    public static volatile DeviceManager2 instance;
    public DataReceiver dataReceiver;
    /**
     * Filled by the target callbacks. notifyCharUuid holds the service UUID from whichever of
     * targetNotify and targetReadLog ran last, or the notify UUID from targetWrite. The command
     * sender uses it as its service UUID.
     */
    public UUID writeCharUuid, readCharUuid, notifyCharUuid;
    public BleClient bleClient;
    /**
     * Built on the first send and then reconfigured, not rebuilt, on every later send.
     */
    public GattCommandSender commandSender;
    public PPDeviceModel device;
    public List<BleGattCharacter> deviceInfoCharacters;
    public UUID deviceInfoServiceUuid, batteryServiceUuid, batteryCharUuid;
    public AckListener syncListener;
    public BleStateListener connectListener;
    public DeviceCallback batteryListener;
    public String logTag = DeviceManager2.class.getSimpleName() + " ";
    /**
     * Set to MODE_DEFAULT, MODE_WIFI_CONFIG or MODE_WIFI_LIST by the methods below. The notify
     * handler in targetNotify reads it to choose where a packet goes.
     */
    public int workMode = EncodeUtils.MODE_DEFAULT;
    /**
     * startLogTransfer sets this to STATE_LOG_TRANSFER and finishLogTransfer sets it back to
     * STATE_IDLE.
     */
    public int workState = EncodeUtils.STATE_IDLE;
    public RawDataListener rawDataListener;

    /**
     * Double-checked locking. Because the field is volatile, other threads see a fully constructed
     * instance once it is published.
     */
    public static DeviceManager2 getInstance() {
        if (instance == null) {
            synchronized (DeviceManager2.class) {
                if (instance == null) {
                    instance = new DeviceManager2();
                }
            }
        }
        return instance;
    }

    /**
     * On every call the sender is pointed at the current device, client, notifyCharUuid as service
     * and the given characteristic, so a device or client swapped after the first send is used.
     * isASslice true sends the list with write responses and false sends it without. The callback
     * receives the send state.
     */
    public final void sendBleDataList(List<byte[]> dataList, UUID writeUuid, SendResultCallback sendResultCallback, boolean isASslice) {
        if (commandSender == null){
            commandSender =  new GattCommandSender.Builder()
                    .setDevice(device)
                    .setServiceUuid(this.notifyCharUuid)
                    .setCharacterUuid(writeUuid)
                    .setBleClient(bleClient)
                    .build();
        }else {

            commandSender.setDevice(device);
            commandSender.setServiceUuid(notifyCharUuid);
            commandSender.setBleClient(bleClient);
            commandSender.setCharacterUuid(writeUuid);
        }

        Logger.d(logTag + "sendBleDataList isResponse = " + isASslice);

        if (isASslice) {
            commandSender.sendDataListWithResponse(dataList, sendResultCallback);
        } else {
            commandSender.sendDataListWithoutResponse(dataList, sendResultCallback);
        }
    }

    /**
     * cmd must be hex text: hexToBytes converts it before it is sent as a single buffer.
     */
    public void sendString(String cmd, UUID uuid, SendResultCallback sendResultCallback) {
        byte[] cmdBytes = BleDataParser.hexToBytes(cmd);
        sendBytes(cmdBytes, uuid, sendResultCallback);
    }

    /**
     * Same build-or-reconfigure step as sendBleDataList, followed by one buffer write. The
     * callback may be null, as sendCommand passes.
     */
    public void sendBytes(byte[] bytes, UUID uuid, SendResultCallback sendResultCallback) {
        if (commandSender == null){
            commandSender = new GattCommandSender.Builder()
                    .setDevice(device)
                    .setServiceUuid(this.notifyCharUuid)
                    .setCharacterUuid(uuid)
                    .setBleClient(bleClient)
                    .build();
        }else {
            commandSender.setDevice(device);
            commandSender.setServiceUuid(notifyCharUuid);
            commandSender.setBleClient(bleClient);
            commandSender.setCharacterUuid(uuid);
        }
        commandSender.sendData(bytes, sendResultCallback);
    }


    public void sendDataListNoResponse(List<byte[]> list, UUID uuid, SendResultCallback sendResultCallback) {
        // Records the shared last-send time before the list is handed off without write responses.
        EncodeUtils.lastSendTime = System.currentTimeMillis();
        sendBleDataList(list, uuid, sendResultCallback, false);
    }

    /**
     * Targets readCharUuid, the characteristic set by targetReadLog, whose notifications feed
     * WeightDataManager.receiveData.
     */
    public void sendStringToReadChar(String cmd, SendResultCallback sendResultCallback) {
        sendString(cmd, readCharUuid, sendResultCallback);
    }

    /**
     * No result callback, so the outcome surfaces only through whatever WeightDataManager listener
     * the caller registered.
     */
    public void sendCommand(String cmd) {
        sendString(cmd, writeCharUuid, null);
    }

    public void sendStringToWriteChar(String cmd, SendResultCallback sendResultCallback) {
        sendString(cmd, writeCharUuid, sendResultCallback);
    }

    public void sendBytesToWriteChar(byte[] bytes, SendResultCallback sendResultCallback) {
        sendBytes(bytes, writeCharUuid, sendResultCallback);
    }

    /**
     * List writes to the write characteristic always request write responses.
     */
    public void sendDataListToWriteChar(List<byte[]> list, SendResultCallback sendResultCallback) {
        sendBleDataList(list, writeCharUuid, sendResultCallback, true);
    }

    /**
     * Replaces the shared dataReceiver with one that ignores byte payloads and reacts only to text
     * starting with 0C, turning it into a Wi-Fi config failure state. It then sends the domain as
     * a command list. onServerDomainModified fires only when that send reports PP_SEND_SUCCESS.
     */
    public void setServerDomain(String domain, final WifiConfigCallback listener) {
        DeviceManager2.getInstance().dataReceiver = new DataReceiver() {
            @Override
            public void onReceiveBytes(@NotNull byte[] bytes) {

            }

            @Override
            public void onReceiveText(String text) {
                Logger.d(logTag + "dataHandle reciveData:" + text);

                if (text.startsWith("0C")) {
                    // The last two characters are read as hex, and codes of 10 or more are lowered
                    // by 10. So 16 becomes 6 and reports PASSWORD_ERR, while 20 becomes 10 and,
                    // like 0, 2 and 7 to 9, reports OTHER_FAIL. With a null listener the state is
                    // parsed but not reported.
                    String stateHex = text.substring(text.length() - 2);
                    int state = BleDataParser.hexToInt(stateHex);
                    if (listener != null) {
                        if (state >= 10) {
                            state = state - 10;
                        }
                        PPConfigWifiAppleStateMenu stateMenu;
                        switch (state) {
                            default:
                            case 2:
                                stateMenu = PPConfigWifiAppleStateMenu.CONFIG_STATE_OTHER_FAIL;
                                break;
                            case 6:
                                stateMenu = PPConfigWifiAppleStateMenu.CONFIG_STATE_PASSWORD_ERR;
                                break;
                            case 5:
                                stateMenu = PPConfigWifiAppleStateMenu.CONFIG_STATE_ROUTER_FAIL;
                                break;
                            case 4:
                                stateMenu = PPConfigWifiAppleStateMenu.CONFIG_STATE_GET_CONFIG_FAIL;
                                break;
                            case 3:
                                stateMenu = PPConfigWifiAppleStateMenu.CONFIG_STATE_REGIST_FAIL;
                                break;
                            case 1:
                                stateMenu = PPConfigWifiAppleStateMenu.CONFIG_STATE_LOW_BATTERY_LEVEL;
                                break;
                        }
                        listener.onConfigState(stateMenu);
                    }
                }
            }
        };
        // The same callback is also registered with WeightDataManager, so it can receive events
        // routed there as well as the 0C states above.
        WeightDataManager.getInstance().setWifiListener(listener);
        Logger.d(logTag + "sendModifyServerDomain: " + domain);
        sendDataListToWriteChar(CommandBuilder.buildServerDomainCommand(domain), new SendResultCallback() {
            @Override
            public void onResult(PPScaleSendState ppScaleSendState) {
                if (ppScaleSendState == PPScaleSendState.PP_SEND_SUCCESS) {
                    Logger.d(logTag + "sendModifyServerDomain Success");
                    if (listener != null) listener.onServerDomainModified();
                } else {
                    Logger.d(logTag + "sendModifyServerDomain Fail");
                }
            }
        });
    }
    /**
     * Same path as setServerDomain but with a different command builder, no dataReceiver change
     * and no send-result callback.
     */
    public void setServerDomainSilently(String url, WifiConfigCallback wifiConfigCallback) {
        WeightDataManager.getInstance().setWifiListener(wifiConfigCallback);
        sendDataListToWriteChar(CommandBuilder.buildServerDomainSilentCommand(url),null);
    }

    public void setConnectListener(BleStateListener listener) {
        this.connectListener = listener;
    }

    /**
     * 同步状态监听
     */
    public void setSyncListener(AckListener listener) {
        this.syncListener = listener;
    }

    /**
     * 设置体脂测量状态
     *
     * @param state   为 0 与非 0 时发送不同的命令
     * @param listener 发送结果回调
     */
    public void setFatMeasureState(int state, SendResultCallback listener) {
        // The frame is FD, then 3B for state 0 or 3C for any other value, then eight zero bytes:
        // ten bytes before addChecksum.
        String fatStr = "FD";
        fatStr += state == 0 ? "3B" : "3C";
        fatStr += "0000000000000000";
        byte[] cmd = BleDataParser.addChecksum(BleDataParser.hexToBytes(fatStr));
        sendBytesToWriteChar(cmd, listener);
    }

    /**
     * 同步体脂率
     *
     * @param bodyFat  体脂率
     */
    public void syncBodyFat(int bodyFat, SendResultCallback listener) {
        // bodyFat goes through intToHex, padHex with width 4 and reverseHex. FD40, those four hex
        // digits and six zero bytes then pass through addChecksum.
        String fatHex = BleDataParser.reverseHex(BleDataParser.padHex(BleDataParser.intToHex(bodyFat), 4));
        String cmd = "FD40" + fatHex + "000000000000";
        Logger.d(logTag + "syncFat bodyFat:" + bodyFat + " hex:" + fatHex);
        byte[] fatCmd = BleDataParser.addChecksum(BleDataParser.hexToBytes(cmd));
        sendBytesToWriteChar(fatCmd, listener);
    }

    /**
     * 发送 wifi 配置命令字符串到设备
     *
     * @param wifiName     wifi名称
     * @param wifiPassword wifi密码
     */
    public void sendWifiConfig(String wifiName, String wifiPassword) {
        // The mode switch and reset happen before sending, so the replies are handled in Wi-Fi
        // config mode. wifiName and wifiPassword are placed verbatim after 010902 and the whole
        // string goes through hexToBytes, so both must already be hex text.
        workMode = EncodeUtils.MODE_WIFI_CONFIG;
        WeightDataManager.getInstance().reset();
        sendStringToReadChar(String.format("010902%s%s", wifiName, wifiPassword), null);
    }

    /**
     * 发送 绑定 wifi 配置命令到设备
     *
     * @param key         绑定 key
     * @param logInterface 日志
     */
    public void readDeviceLog(String key, DeviceLogInterface logInterface) {
        // The key and log listener are stored first, so the data arriving on the read
        // characteristic reaches them. Then 010101 is sent there.
        WeightDataManager.getInstance().setProductKeyAndProgressListener(key, logInterface);
        sendStringToReadChar("010101", null);
    }

    /**
     * 校秤时间
     */
    public void syncTime(long timeStamp, SendResultCallback listener) {
        // TimeUtils builds the complete hex command from the timestamp, and it is sent unchanged
        // to the write characteristic.
        String time = TimeUtils.getSyncTimeHex(timeStamp);
        Logger.d(logTag + "syncTime syncTimeCMDHex:" + time);
        sendStringToWriteChar(time, listener);
    }

    public void setUnit(PPUnitType unit, SendResultCallback listener) {
        String unitStr = "FD00";
        // FD00, the unit index from UnitUtil encoded by intToHex, and seven zero bytes are joined
        // and passed through addChecksum.
        unitStr += BleDataParser.intToHex(UnitUtil.getUnitIndex(unit));
        unitStr += "00000000000000";
        byte[] cmd = BleDataParser.addChecksum(BleDataParser.hexToBytes(unitStr));
        sendBytesToWriteChar(cmd, listener);
    }

    /**
     * Layout: FD 37 00 00, then 02 for athlete mode or 00, a sex byte, age and height through
     * intToHex, and two zero bytes. The sex byte is 00 only for PPUserGenderFemale, so a null
     * model or any other gender sends 01. A null model also sends 00 for athlete mode, age and
     * height.
     */
    public void setUserInfo(PPUserModel userModel, SendResultCallback listener) {
        String userInfo = "";
        userInfo += "FD";
        userInfo += "37";
        userInfo += "00";
        userInfo += "00";
        userInfo += userModel != null && userModel.isAthleteMode ? "02" : "00";
        userInfo += userModel != null && userModel.sex == PPUserGender.PPUserGenderFemale ? "00" : "01";
        userInfo += userModel != null ? BleDataParser.intToHex(userModel.age) : "00";
        userInfo +=  userModel != null ? BleDataParser.intToHex(userModel.userHeight) : "00";
        userInfo += "00";
        userInfo += "00";
        byte[] cmd = BleDataParser.addChecksum(BleDataParser.hexToBytes(userInfo));
        sendBytesToWriteChar(cmd, listener);
    }

    /**
     * Stores the battery UUIDs that readBattery later reads and subscribes to battery
     * notifications. A value parsed from its hex text is accepted only in the range 1 to 100; it
     * then updates the device power and the batteryListener set by readBattery. A value of 0 or
     * above 100 is only logged as charging.
     */
    @Override
    public void targetBattery(UUID serviceUuid, UUID characterUuid) {
        this.batteryServiceUuid = serviceUuid;
        this.batteryCharUuid = characterUuid;
        bleClient.notify(device.getDeviceMac(), batteryServiceUuid, batteryCharUuid, new BleGattCallback2() {
            @Override
            public void onResponse(int code) {
                Logger.d(logTag + "targetReadLog onResponse  code = " + code);
            }

            @Override
            public void onNotify(UUID service, UUID character, byte[] value) {
                if (device == null) {
                    return;
                }

                String valueStr = BleDataParser.bytesToHex(value);
                int param = BleDataParser.hexToInt(valueStr);
                boolean isNormal = param > 0 & param <= 100;
                if (isNormal) {
                    Logger.d(logTag + "batteryRead notify 电量 = " + param);
                    device.setDevicePower(param);

                    if (batteryListener != null) {
                        batteryListener.onPowerRead(param);
                    }

                } else {
                    Logger.d(logTag + "batteryRead notify 电量 充电中 hex=" + valueStr);
                }
            }
        });
    }

    /**
     * Overwrites notifyCharUuid and sets the write UUID used by the write-characteristic senders,
     * then tells connectListener the scale is writable.
     */
    @Override
    public void targetWrite(UUID notifyUUid, UUID writeUuid) {
        this.notifyCharUuid = notifyUUid;
        this.writeCharUuid = writeUuid;
        if (connectListener != null) {
            connectListener.onStateChanged(PPBleWorkState.PPBleWorkStateWritable, device);
        }
    }

    /**
     * Without a device or client this logs and returns without subscribing. Otherwise it stores
     * the service UUID and subscribes. A response code of 0 requests the MTU, and mtuCallback then
     * reports the device ready. Any other code ends the chain, so onDeviceReady is not reached
     * from here.
     */
    @Override
    public void targetNotify(UUID serviceUuid, UUID characterUuid) {
        if (device == null) {
            Logger.e(logTag + "targetNotify currentDevice is null");
            return;
        }
        if (bleClient == null) {
            Logger.e(logTag + "targetNotify mBleClient is null");
            return;
        }
        this.notifyCharUuid = serviceUuid;
        bleClient.notify(device.getDeviceMac(), notifyCharUuid, characterUuid, new BleGattCallback2() {
            @Override
            public void onResponse(int code) {
                Logger.d(logTag + "targetNotify onResponse  code = " + code);

                if (code == 0) {
                    Logger.d(logTag + "requestMtu 开始请求mtu");
                    bleClient.requestMtu(device.getDeviceMac(), EncodeUtils.MTU_SIZE, mtuCallback);
                }
            }

            @Override
            public void onNotify(UUID service, UUID character, byte[] value) {
                if (device == null) {
                    return;
                }
                String hex = BleDataParser.bytesToHex(value);
                Logger.d(logTag + "targetNotify mac = " + device.getDeviceMac() + " value = " + hex);

                // The checks run in order and the first match wins. Byte 2 = 0xAA in default mode
                // means history; byte 1 = 0xAA in any mode means cached data; byte 0 = 0x00 in
                // Wi-Fi list mode means list hex; anything else goes to dispatchData. A
                // default-mode packet with 0xAA at both byte 1 and byte 2 is therefore history.
                // The length check keeps index 2 in range.
                if (workMode == EncodeUtils.MODE_DEFAULT && value.length > 2 && value[2] == (byte) 0xAA) {
                    WeightDataManager.getInstance().syncHistory(value, device);
                } else if (value.length > 2 && value[1] == (byte) 0xAA) {
                    WeightDataManager.getInstance().cacheData(value, device);
                } else if (workMode == EncodeUtils.MODE_WIFI_LIST && value.length > 2 && value[0] == (byte) 0x00) {
                    WeightDataManager.getInstance().receiveHexData(hex, device);
                } else {
                    WeightDataManager.getInstance().dispatchData(hex, device);
                }
            }
        });
    }

    /**
     * Only records the service and the characteristic list that readDeviceInfo reads later; no
     * GATT call is made here.
     */
    @Override
    public void targetDeviceInfo(UUID serviceUuid, List<BleGattCharacter> deviceInfoCharacters) {
        this.deviceInfoServiceUuid = serviceUuid;
        this.deviceInfoCharacters = deviceInfoCharacters;
    }


    /**
     * Same device and client guard as targetNotify. The service UUID goes to notifyCharUuid and
     * the characteristic to readCharUuid. Every notification on it is then passed raw to
     * WeightDataManager.receiveData.
     */
    @Override
    public void targetReadLog(UUID serviceUuid, UUID characterUuid) {
        if (device == null) {
            Logger.e(logTag + "targetReadLog currentDevice is null");
            return;
        }
        if (bleClient == null) {
            Logger.e(logTag + "targetReadLog mBleClient is null");
            return;
        }
        this.notifyCharUuid = serviceUuid;
        this.readCharUuid = characterUuid;
        bleClient.notify(device.getDeviceMac(), notifyCharUuid, readCharUuid, new BleGattCallback2() {
            @Override
            public void onResponse(int code) {
                Logger.d(logTag + "targetReadLog onResponse  code = " + code);
            }

            @Override
            public void onNotify(UUID service, UUID character, byte[] value) {
                WeightDataManager.getInstance().receiveData(value, device);
            }
        });
    }


    /**
     * Also initialises the shared GattCommandSender instance with this client. The commandSender
     * field picks the client up on its next send.
     */
    public void setBleClient(BleClient bleClient) {
        this.bleClient = bleClient;
        GattCommandSender.getInstance().init(bleClient);
    }

    public void setDevice(PPDeviceModel device) {
        this.device = device;
    }

    /**
     * Registers the callback, then sends the list built from the SSID and password with write
     * responses and no send-result callback.
     */
    public void configWifi(String wifiSsidStr, String wifiPassword, WifiConfigCallback wifiConfigCallback) {
        WeightDataManager.getInstance().setWifiListener(wifiConfigCallback);
        Logger.d(logTag + "configWifi: " + wifiSsidStr);
        sendDataListToWriteChar(CommandBuilder.buildWifiConfigCommand(wifiSsidStr, wifiPassword), null);
    }

    /**
     * The query goes to the read characteristic, whose notifications targetReadLog forwards to
     * WeightDataManager.
     */
    public void queryWifiState() {
        sendStringToReadChar("010103", null);
    }

    public void controlHeartRate(int state, ScaleEventListener scaleEventListener) {

        Logger.d(logTag + "controlHeartRate state:"+state);

        WeightDataManager.getInstance().setControlListener(scaleEventListener);
        // The whole frame, including its last byte, is fixed per state: 0 gives 44 and B9, any
        // other value gives 43 and BE. No send callback is passed, so results come back only
        // through the control listener.
        String controlHeartRate = "FD" + (state == 0 ? "44" : "43") + "0000000000000000" + (state == 0 ? "B9" : "BE");
        sendCommand(controlHeartRate);
    }

    /**
     * 配置体脂率开关
     * @param state 开关状态
     * @param scaleEventListener 回调
     */
    public void controlImpedance(int state, ScaleEventListener scaleEventListener) {

        Logger.d(logTag + "controlImpendance state:"+state);

        WeightDataManager.getInstance().setControlListener(scaleEventListener);
        // As in controlHeartRate: state 0 gives 41 and BC, any other value gives 38 and C5, and
        // the outcome arrives only through the control listener.
        String controlImpendanceCMDHex = "FD" + (state == 0 ? "41" : "38") + "0000000000000000" + (state == 0 ? "BC" : "C5");
        sendCommand(controlImpendanceCMDHex);
    }

    /**
     * 从蓝牙设备获取版本信息数据
     * @param listener 要通知的SendResultCallback
     */
    public void queryVersion(SendResultCallback listener) {
        // The listener reports only the send state of the write, not the version data.
        sendStringToWriteChar("F201", listener);
    }

    /**
     * Does nothing unless both device and bleClient are set. The cache refresh and clearing of
     * requests come before the disconnect. The device and client fields stay set afterwards.
     */
    public void closeGatt() {
        if (device != null) {
            if (bleClient != null) {
                Logger.d(logTag + "closeGatt  address = " + device.getDeviceMac());
                bleClient.refreshCache(device.getDeviceMac());
                bleClient.clearRequest(device.getDeviceMac(), 0);
                bleClient.disconnect(device.getDeviceMac());
            }
        }
    }

    /**
     * 发送重置设备命令
     */
    public void resetDevice() {
        sendCommand("0D00");
    }

    /**
     * 查询设备状态
     */
    public void queryDeviceState() {
        sendCommand("FB01");
    }

    /**
     * 开始测量
     * @param scaleEventListener 控制监听器
     */
    public void startMeasurement(ScaleEventListener scaleEventListener) {
        // The control listener is registered before the fixed frame is sent, and there is no
        // result callback.
        WeightDataManager.getInstance().setControlListener(scaleEventListener);
        sendCommand("FDA000000000000000005D");
    }

    /**
     * 发送 F200 命令
     * @param listener 回调
     */
    public void syncHistory(HistoryCallback2 listener) {
        // Returns to MODE_DEFAULT so packets with 0xAA at byte 2 go to syncHistory.
        // WeightDataManager is also cleared before the new listener is set and F200 is sent.
        workMode = EncodeUtils.MODE_DEFAULT;
        WeightDataManager.getInstance().reset();
        WeightDataManager.getInstance().setHistoryListener(listener);
        sendCommand("F200");
    }

    /**
     * 停止测量
     * @param scaleEventListener 控制事件监听器
     */
    public void stopMeasurement(ScaleEventListener scaleEventListener) {
        WeightDataManager.getInstance().setControlListener(scaleEventListener);
        // Registers the listener, then sends the fixed frame through sendCommand.
        sendCommand("FDA000000000000000005D");
    }

    /**
     * 开始OTA升级
     * @param callback 监听OTA升级状态的回调
     */
    public void startUserOTA(BaseOtaCallback callback) {
        // The OTA listener is set before EF00 is written. A successful write calls onOtaStart, any
        // other send state calls onOtaFailed with 0, and nothing is reported if callback is null.
        WeightDataManager.getInstance().setOtaStateListener(callback);
        sendStringToWriteChar("EF00",new SendResultCallback() {
            @Override
            public void onResult(PPScaleSendState ppScaleSendState) {
                if (callback != null) {
                    if (ppScaleSendState == PPScaleSendState.PP_SEND_SUCCESS) {
                        callback.onOtaStart();
                    }else {
                        callback.onOtaFailed(0);
                    }
                }
            }
        });
    }

    /**
     * 发送 F500 命令
     * @param wifiConfigCallback 回调
     */
    public void queryWifiInfo(WifiConfigCallback wifiConfigCallback) {
        // Registers the Wi-Fi callback, then sends F500 with no result callback.
        WeightDataManager.getInstance().setWifiListener(wifiConfigCallback);
        sendCommand("F500");
    }


    /**
     * Switches to MODE_WIFI_LIST so packets starting with 0x00 go to receiveHexData. State is
     * reset and the stored list emptied before FB00 goes out, so new results do not mix with an
     * earlier list.
     */
    public void queryWifiList(WifiConfigCallback wifiConfigCallback) {
        workMode = EncodeUtils.MODE_WIFI_LIST;
        Logger.e(logTag+ " targetF2 获取wifi列表");
        WeightDataManager.getInstance().reset();
        WeightDataManager.getInstance().setWifiListener(wifiConfigCallback);
        WeightDataManager.getInstance().clearWifiList();
        sendCommand("FB00");
    }

    public void keepAlive() {
        Logger.d(logTag + "keepAlive");
        sendCommand("1000");
    }

    /**
     * The callback is kept as batteryListener, so later battery notifications reach it too. Then
     * the characteristic set by targetBattery is read, and nothing happens without a device or
     * client. The value passes the same 1 to 100 check as the notification path.
     */
    public void readBattery(DeviceCallback deviceCallback) {
        this.batteryListener = deviceCallback;
        if (device != null) {
            if (bleClient != null) {
                bleClient.read(device.getDeviceMac(), batteryServiceUuid, batteryCharUuid, new ReadCallback() {
                    @Override
                    public void onResponse(int status, final byte[] value) {
                        if (device == null) {
                            return;
                        }
                        String valueStr = BleDataParser.bytesToHex(value);
                        int param = BleDataParser.hexToInt(valueStr);
                        boolean isNormal = param > 0 & param <= 100;
                        if (isNormal) {
                            Logger.d(logTag + "batteryRead read 电量 = " + param);
                            device.setDevicePower(param);

                            if (deviceCallback != null) {
                                deviceCallback.onPowerRead(param);
                            }

                        } else {
                            Logger.d(logTag + "batteryRead read 电量 充电中 hex=" + valueStr);
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns without reading when targetDeviceInfo supplied no characteristics. Otherwise it
     * starts one read per characteristic and passes the list's last entry so the final response
     * can be recognised.
     */
    public void readDeviceInfo(DeviceCallback deviceInfoInterface) {
        if (deviceInfoCharacters == null || deviceInfoCharacters.isEmpty()) {
            Logger.e(logTag + "characterDeviceInfoCharacters is null");
            return;
        }
        BleGattCharacter lastCharacter = deviceInfoCharacters.get(deviceInfoCharacters.size() - 1);

        for (BleGattCharacter character : deviceInfoCharacters) {
            UUID uuid = character.d();
            readDeviceInfoFromCharacter(uuid, deviceInfoInterface, lastCharacter);
        }
    }

    /**
     * Reads one device-information characteristic and stores its ASCII text on the device by UUID:
     * 2a25 serial number, 2a26 firmware, 2a27 hardware, 2a28 software; other values are read and
     * dropped. UUID.toString gives lowercase hex, so the lowercase contains checks match.
     * Completion fires on the response for the list's last characteristic alone and does not count
     * the other responses.
     */
    public final void readDeviceInfoFromCharacter(final UUID characterUuid, final DeviceCallback deviceInfoInterface, final BleGattCharacter lastCharacter) {
        if (device == null) {
            Logger.e(logTag+"readDeviceInfoFromCharcter" + " but device is null");
            return;
        }
        final String uuidString = characterUuid.toString();
        bleClient.read(device.getDeviceMac(), deviceInfoServiceUuid, characterUuid, new ReadCallback() {
            @Override
            public void onResponse(int status, byte[] data) {
                if (device == null) {
                    return;
                }
                String hexString = BleDataParser.bytesToHex(data);
                String argument_value = BleDataParser.hexToAscii(hexString);
                if (uuidString.contains("00002a25")) {
                    Logger.d(logTag + "serialNumber = " + argument_value);
                    device.setSerialNumber(argument_value);
                } else if (uuidString.contains("00002a26")) {
                    Logger.d(logTag + "firmwareRevision = " + argument_value);
                    device.setFirmwareVersion(argument_value);
                } else if (uuidString.contains("00002a27")) {
                    Logger.d(logTag + "hardwareRevision = " + argument_value);
                    device.setHardwareVersion(argument_value);
                } else if (uuidString.contains("00002a28")) {
                    Logger.d(logTag + "softwareRevision = " + argument_value);
                    device.setSoftwareVersion(argument_value);
                }
                if (lastCharacter.d().toString().equals(uuidString)) { // 这是一个最后的特性
                    if (deviceInfoInterface != null) {
                        Logger.d(logTag+  "readDeviceInfoFromCharcter readDeviceInfoComplete");

                        deviceInfoInterface.onDeviceInfoComplete(device);
                    }else {
                        Logger.e(logTag+ "readDeviceInfoFromCharcter deviceInfoInterface is null");
                    }
                }
            }
        });
    }

    /**
     * The ack listener is registered with WeightDataManager before F901 is sent, with no
     * send-result callback.
     */
    public void startSync(AckListener ackInterface) {
        WeightDataManager.getInstance().setAckListener(ackInterface);
        sendCommand("F901");
    }

    /**
     * Runs after targetNotify's MTU request. onDeviceReady is called whatever the status; on
     * failure the device's mtu is first set to 20 when a device is present.
     */
    public MtuCallback mtuCallback = new MtuCallback() {
        @Override
        public void onResponse(int status, Integer param) {
            Logger.d(logTag + "requestMtu result  status = " + status + " mtu = " + param);
            if (status == 0) {
                if (connectListener != null) {
                    connectListener.onDeviceReady(device);
                }
            }else {
                if (device != null) {
                    device.mtu = 20;
                }

                if(connectListener != null){
                    connectListener.onDeviceReady(device);
                }
            }
        }
    };

    /**
     * The scale announced a log of the given length (and check): receive it on the read
     * characteristic into an emptied buffer and tell the scale to send.
     */
    public void startLogTransfer(String lengthHex, String checkHex) {
        // workState is marked first and WeightDataManager cleared before 010102 goes to the read
        // characteristic.
        workState = EncodeUtils.STATE_LOG_TRANSFER;
        WeightDataManager.getInstance().reset();
        sendStringToReadChar("010102", null);
    }

    /** The whole log arrived: back to idle, and the scale may drop it. */
    public void finishLogTransfer() {
        workState = EncodeUtils.STATE_IDLE;
        sendStringToReadChar("010104", null);
    }
}
