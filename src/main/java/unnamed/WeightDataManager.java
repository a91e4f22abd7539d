/*
 * Singleton that decodes hex-string packets from a scale device and passes the results to
 * whichever listeners are registered. dispatchData routes each packet by its leading characters to
 * live-weight parsers (CF, CE), impedance parsers (BF, DF), SSID and Wi-Fi readers, OTA and ack
 * handlers, or a raw-data fallback. Multi-packet history and Wi-Fi-list transfers are first
 * collected in cachedHexList, then joined in dataBuffer and split when the end marker F200 or FB00
 * arrives. reset must run before such a transfer. Log transfers come through receiveData, build up
 * in dataBuffer and are uploaded when the device signals the end. bodyModel is shared across
 * packets, so separate impedance and weight packets fill one measurement.
 */
package unnamed;

import android.content.Context;

import com.norveto.ppscale.business.device.PPUnitType;
import com.norveto.ppscale.vo.PPBodyBaseModel;
import com.norveto.ppscale.vo.PPDeviceModel;
import com.norveto.ppscale.vo.PPWifiModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class WeightDataManager {
    public static final String TAG = "tg1";

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    public static volatile WeightDataManager instance;

    /**
     * Built up across 0A packets and cleared when a packet marks itself as the first one.
     */
    public String ssid = "";

    /**
     * Built the same way as ssid, from 0B packets.
     */
    public String configValue = "";

    /**
     * Raw packets of a multi-packet transfer in arrival order, held until an end marker triggers
     * calculateHistory or calculateWifiList. Only reset empties it.
     */
    public List<String> cachedHexList = new ArrayList();

    /**
     * calculateWifiList only appends here and only clearWifiList empties it, so the entries of
     * repeated scans add up unless clearWifiList is called.
     */
    public List<PPWifiModel> wifiList = new ArrayList();

    /**
     * Shared by analyticalCF, analyticalCE and receiveHexData to suppress repeats, so a packet
     * seen by any one of them counts as the last packet for all three.
     */
    public long lastReceiveTime = 0;

    /**
     * Measurement under construction. Impedance and live-weight packets fill it in. Status 00 in
     * analyticalCF drops it so the next measurement starts fresh, while analyticalCE keeps it.
     */
    public PPBodyBaseModel bodyModel = null;

    public String lastReceiveData = "";

    /**
     * Shared by log transfer, history and Wi-Fi list joining. It stays null until appendLogData or
     * reset creates it. calculateHistory and calculateWifiList append to it without creating it,
     * so reset must run first.
     */
    public StringBuffer dataBuffer;

    /**
     * Byte count announced by the log start command. appendLogData divides by it to report
     * progress.
     */
    public long logDataLength;
    public ScaleMeasureListener measureListener;
    public HistoryCallback2 historyCallback;
    public AckListener ackListener;
    public WifiConfigCallback wifiConfigCallback;
    public BaseOtaCallback otaCallback;
    public DeviceLogInterface progressListener;
    public String productKey;
    public Context context;
    public ScaleEventListener eventListener;
    public DeviceSettingCallback lightListener;

    public static WeightDataManager getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (WeightDataManager.class) {
                if (instance == null) {
                    instance = new WeightDataManager();
                }
            }
        }
        return instance;
    }

    public void setAckListener(AckListener ackListener) {
        this.ackListener = ackListener;
    }

    public void setProductKeyAndProgressListener(String productKey, DeviceLogInterface progressListener) {
        this.productKey = productKey;
        this.progressListener = progressListener;
    }

    public void setControlListener(ScaleEventListener listener) {
        this.eventListener = listener;
    }

    public void setLightListener(DeviceSettingCallback listener) {
        this.lightListener = listener;
    }

    /**
     * Decodes a live CF packet. The status byte at hex characters 18-19 selects what happens: 01
     * reports the weight through onBodyBaseMeasured, 02 reports a failure, 05 may flag heart-rate
     * measuring, 08 reports impedance in progress and 00 delivers the final result. 06 and any
     * other status only update the unit and device on bodyModel.
     */
    public final void analyticalCF(String reciveData, PPDeviceModel deviceModel) {
        // The same packet repeated within 2.5 s is ignored
        if (!this.lastReceiveData.equals(reciveData) || System.currentTimeMillis() - this.lastReceiveTime >= 2500) {
            AppLogger.debug(TAG + " analyticalCF lastReciveData---------  " + this.lastReceiveData + " reciveData---------  " + reciveData);
            this.lastReceiveData = reciveData;
            this.lastReceiveTime = System.currentTimeMillis();
            if (this.bodyModel == null) {
                this.bodyModel = new PPBodyBaseModel();
            }
            PPUnitType unit = ParseUtils.getUnit(reciveData, deviceModel);
            int weight = ParseUtils.getWeight(reciveData);
            String deviceStatus = reciveData.substring(18, 20);
            this.bodyModel.deviceModel = deviceModel;
            this.bodyModel.unit = unit;
            if (deviceStatus.equals("01")) {
                this.bodyModel.weight = weight;
                ScaleMeasureListener scaleMeasureListener = this.measureListener;
                if (scaleMeasureListener != null) {
                    scaleMeasureListener.onBodyBaseMeasured(this.bodyModel, deviceModel);
                }
            } else if (deviceStatus.equals("02")) {
                ScaleMeasureListener scaleMeasureListener2 = this.measureListener;
                if (scaleMeasureListener2 != null) {
                    scaleMeasureListener2.onMeasureFailed();
                }
            } else if (deviceStatus.equals("05")) {
                // Byte 2 (characters 4-5) holds flags. For example "C0" = 192 passes this 0x80
                // test and also the 0xC0 test used for status 00, while "80" = 128 passes only
                // this one.
                if ((BleDataParser.hexToInt(reciveData.substring(4, 6)) & 128) == 128) {
                    this.bodyModel.isHeartRating = true;
                    ScaleMeasureListener scaleMeasureListener3 = this.measureListener;
                    if (scaleMeasureListener3 != null) {
                        scaleMeasureListener3.onMeasureCompleted(this.bodyModel, deviceModel);
                    }
                }
                this.bodyModel.weight = weight;
            } else if (deviceStatus.equals("06")) {
            } else {
                if (deviceStatus.equals("08")) {
                    ScaleMeasureListener scaleMeasureListener4 = this.measureListener;
                    if (scaleMeasureListener4 != null) {
                        scaleMeasureListener4.onImpedanceFatting();
                    }
                } else if (deviceStatus.equals("00")) {
                    // With both top bits set, this final packet carries a heart rate in byte 1
                    // rather than a weight, so the weight stored from earlier packets is kept.
                    if ((BleDataParser.hexToInt(reciveData.substring(4, 6)) & 192) == 192) {
                        this.bodyModel.heartRate = BleDataParser.hexToInt(reciveData.substring(2, 4));
                        this.bodyModel.isHeartRating = false;
                    } else {
                        this.bodyModel.weight = weight;
                        this.bodyModel.isHeartRating = false;
                    }
                    ScaleMeasureListener scaleMeasureListener5 = this.measureListener;
                    if (scaleMeasureListener5 != null) {
                        scaleMeasureListener5.onMeasureCompleted(this.bodyModel, deviceModel);
                    }
                    // Dropped after delivery, so the next packet creates a new model. Listeners
                    // that kept the reference still hold the finished one.
                    this.bodyModel = null;
                }
            }
        } else {
            // A suppressed repeat still refreshes the time, so a packet that repeats at intervals
            // shorter than 2.5 s stays suppressed for as long as it keeps coming.
            this.lastReceiveTime = System.currentTimeMillis();
        }
    }

    /**
     * CE variant: every accepted packet sets the weight and zeroes the impedance before the status
     * is checked. Only statuses 01, 02 and 00 notify anyone, and bodyModel is kept after
     * completion, so later packets keep reusing it.
     */
    public final void analyticalCE(String reciveData, PPDeviceModel deviceModel) {
        // The same packet repeated within 2.5 s is ignored
        if (!this.lastReceiveData.equals(reciveData) || System.currentTimeMillis() - this.lastReceiveTime >= 2500) {
            AppLogger.debug(TAG + " analyticalCE lastReciveData---------  " + this.lastReceiveData + " reciveData---------  " + reciveData);
            this.lastReceiveData = reciveData;
            this.lastReceiveTime = System.currentTimeMillis();
            if (this.bodyModel == null) {
                this.bodyModel = new PPBodyBaseModel();
            }
            PPUnitType unit = ParseUtils.getUnit(reciveData, deviceModel);
            int weight = ParseUtils.getWeight(reciveData);
            String deviceStatus = reciveData.substring(18, 20);
            this.bodyModel.deviceModel = deviceModel;
            this.bodyModel.unit = unit;
            this.bodyModel.weight = weight;
            this.bodyModel.impedance = 0;
            if (deviceStatus.equals("01")) {
                ScaleMeasureListener scaleMeasureListener = this.measureListener;
                if (scaleMeasureListener != null) {
                    scaleMeasureListener.onBodyBaseMeasured(this.bodyModel, deviceModel);
                }
            } else if (deviceStatus.equals("02")) {
                ScaleMeasureListener scaleMeasureListener2 = this.measureListener;
                if (scaleMeasureListener2 != null) {
                    scaleMeasureListener2.onMeasureFailed();
                }
            } else if (deviceStatus.equals("00")) {
                AppLogger.debug(TAG + " ppScale_ weight scale lockData weightKgInt = " + weight);
                this.bodyModel.isHeartRating = false;
                ScaleMeasureListener scaleMeasureListener3 = this.measureListener;
                if (scaleMeasureListener3 != null) {
                    scaleMeasureListener3.onMeasureCompleted(this.bodyModel, deviceModel);
                }
            }
        } else {
            this.lastReceiveTime = System.currentTimeMillis();
        }
    }

    /**
     * BF packet. Characters 2-3 equal to 00 select the 20 kHz set, and any other value selects the
     * 100 kHz set. Five 8-hex-character (4-byte) values follow in the order right arm, left arm,
     * trunk, right leg, left leg. The packet needs at least 44 characters for all the substrings
     * to exist.
     */
    public final void parseFullImpedance(String reciveData) {
        if (this.bodyModel == null) {
            this.bodyModel = new PPBodyBaseModel();
        }
        String impedanceCode = reciveData.substring(2, 4);
        String impedanceData = reciveData.substring(4);
        AppLogger.debug("impedanceData:" + impedanceData);
        if (impedanceCode.equals("00")) {
            this.bodyModel.z20KhzRightArmEnCode = EncodeUtils.decodeHex(impedanceData.substring(0, 8));
            this.bodyModel.z20KhzLeftArmEnCode = EncodeUtils.decodeHex(impedanceData.substring(8, 16));
            this.bodyModel.z20KhzTrunkEnCode = EncodeUtils.decodeHex(impedanceData.substring(16, 24));
            this.bodyModel.z20KhzRightLegEnCode = EncodeUtils.decodeHex(impedanceData.substring(24, 32));
            this.bodyModel.z20KhzLeftLegEnCode = EncodeUtils.decodeHex(impedanceData.substring(32, 40));
            return;
        }
        this.bodyModel.z100KhzRightArmEnCode = EncodeUtils.decodeHex(impedanceData.substring(0, 8));
        this.bodyModel.z100KhzLeftArmEnCode = EncodeUtils.decodeHex(impedanceData.substring(8, 16));
        this.bodyModel.z100KhzTrunkEnCode = EncodeUtils.decodeHex(impedanceData.substring(16, 24));
        this.bodyModel.z100KhzRightLegEnCode = EncodeUtils.decodeHex(impedanceData.substring(24, 32));
        this.bodyModel.z100KhzLeftLegEnCode = EncodeUtils.decodeHex(impedanceData.substring(32, 40));
    }

    /**
     * DF packet carrying part of a set. Characters 4-5 equal to 00 select arms and trunk, and
     * anything else selects legs. The value in LegType (characters 6-7) equal to 00 selects 20
     * kHz, and anything else selects 100 kHz. Four DF packets therefore fill the same ten fields
     * as two BF packets.
     */
    public final void parsePartialImpedance(String reciveData) {
        if (this.bodyModel == null) {
            this.bodyModel = new PPBodyBaseModel();
        }
        String impedanceCode = reciveData.substring(4, 6);
        String LegType = reciveData.substring(6, 8);
        String impedanceData = reciveData.substring(8);
        AppLogger.debug("impedanceData:" + impedanceData);
        if (impedanceCode.equals("00")) {
            if (LegType.equals("00")) {
                this.bodyModel.z20KhzRightArmEnCode = EncodeUtils.decodeHex(impedanceData.substring(0, 8));
                this.bodyModel.z20KhzLeftArmEnCode = EncodeUtils.decodeHex(impedanceData.substring(8, 16));
                this.bodyModel.z20KhzTrunkEnCode = EncodeUtils.decodeHex(impedanceData.substring(16, 24));
            } else {
                this.bodyModel.z100KhzRightArmEnCode = EncodeUtils.decodeHex(impedanceData.substring(0, 8));
                this.bodyModel.z100KhzLeftArmEnCode = EncodeUtils.decodeHex(impedanceData.substring(8, 16));
                this.bodyModel.z100KhzTrunkEnCode = EncodeUtils.decodeHex(impedanceData.substring(16, 24));
            }
        } else if (LegType.equals("00")) {
            this.bodyModel.z20KhzRightLegEnCode = EncodeUtils.decodeHex(impedanceData.substring(0, 8));
            this.bodyModel.z20KhzLeftLegEnCode = EncodeUtils.decodeHex(impedanceData.substring(8, 16));
        } else {
            this.bodyModel.z100KhzRightLegEnCode = EncodeUtils.decodeHex(impedanceData.substring(0, 8));
            this.bodyModel.z100KhzLeftLegEnCode = EncodeUtils.decodeHex(impedanceData.substring(8, 16));
        }
    }

    /**
     * Log data chunk. It is appended only while DeviceManager2 is in the log-transfer state, and
     * characters after the first four are payload.
     */
    public final void appendLogData(String reciveData) {
        if (this.dataBuffer == null) {
            this.dataBuffer = new StringBuffer();
        }
        if (DeviceManager2.getInstance().workState == EncodeUtils.STATE_LOG_TRANSFER) {
            String dataHex = reciveData.substring(4);
            StringBuffer stringBuffer = this.dataBuffer;
            if (stringBuffer != null) {
                stringBuffer.append(dataHex);
                DeviceLogInterface deviceLogInterface = this.progressListener;
                if (deviceLogInterface != null) {
                    // Two hex characters per byte of the announced length
                    double amout = ((double) this.dataBuffer.length()) * 1.0d;
                    long totalLength = this.logDataLength;
                    // For example, logDataLength 1000 and 500 buffered characters give 500 / 1000
                    // / 2 = 0.25, which is reported as 25.
                    double rate = amout / ((double) totalLength) / 2.0d;
                    deviceLogInterface.onProgress((int) (rate * 100.0d));
                }
            }
        }
    }

    // Reads one type-length-value item starting at the given offset
    public static DataItem parse(byte[] data, int prifx) {
        // Needs both the type byte and the length byte, and the length must be positive. The
        // length byte is a signed Java byte, so declared lengths of 128-255 read as negative and
        // end parsing.
        if (data.length - prifx < 2 || data[prifx + 1] <= 0) {
            return null;
        }
        byte itemType = data[prifx];
        int valueStart = prifx + 2;
        if (valueStart >= data.length) {
            return null;
        }
        DataItem item = new DataItem();
        // Computed as the index of the last value byte and clipped to the array, so item.data can
        // be shorter than the declared length. For example, with prifx 0 and length 4 the value
        // covers indexes 2 to 5.
        int valueStop = (valueStart + data[prifx + 1]) - 1;
        if (valueStop >= data.length) {
            valueStop = data.length - 1;
        }
        item.type = itemType & 0xff;
        // Keeps the declared length, not the clipped one. parseItems steps by this value.
        item.length = data[prifx + 1];
        item.data = ArrayUtils.subBytes(data, valueStart, valueStop);
        return item;
    }

    /**
     * Walks consecutive items, each taking its length plus two header bytes. For example, 01 02 AA
     * BB 0E 01 48 yields type 1 with AA BB and then type 14 with 48, as ptr moves 0, 4, 7. It
     * stops at the first malformed item and keeps the items already read.
     */
    public static List<DataItem> parseItems(byte[] data) {
        List<DataItem> items = new ArrayList<>();
        int ptr = 0;
        while (ptr < data.length) {
            DataItem item = parse(data, ptr);
            if (item == null) {
                break;
            }
            items.add(item);
            ptr += item.length + 2;
        }
        return items;
    }

    /**
     * Log control command. Status 01 starts a transfer: characters 6-13 hold the total length and
     * 14-21 are passed to startLogTransfer. Status 03 ends it and uploads the buffered payload
     * converted from hex to text.
     */
    public final void handleLogCommand(String reciveData) {
        String deviceStatus = reciveData.substring(4, 6);
        if (deviceStatus.equals("01")) {
            String timeStamp = reciveData.substring(6, 14);
            // The value held in timeStamp becomes the length that appendLogData divides by.
            this.logDataLength = EncodeUtils.decodeHex(timeStamp);
            DeviceManager2.getInstance().startLogTransfer(timeStamp, reciveData.substring(14, 22));
            DeviceLogInterface deviceLogInterface = this.progressListener;
            if (deviceLogInterface != null) {
                deviceLogInterface.onStart();
            }
        } else if (deviceStatus.equals("03")) {
            DeviceManager2.getInstance().finishLogTransfer();
            StringBuffer stringBuffer = this.dataBuffer;
            if (stringBuffer != null) {
                // Uploads only if some chunk or a reset created the buffer. The result comes back
                // through UploadResultCallback.
                CloudUploader.INSTANCE.upload(this.productKey, DeviceManager2.getInstance().device.getDeviceName(), DeviceManager2.getInstance().device.getDeviceMac(), BleDataParser.hexToString(stringBuffer.toString()), new UploadResultCallback());
            }
        }
    }

    /**
     * Static accessor through which the inner UploadResultCallback reaches the current progress
     * listener.
     */
    public static DeviceLogInterface getProgressListener(WeightDataManager weightDataManager) {
        return weightDataManager.progressListener;
    }

    /**
     * Entry point for log traffic. A first byte of 00 is a data chunk and 01 is a control command;
     * any other value is dropped.
     */
    public final void protocolDataF2(String reciveData) {
        String cmd = reciveData.substring(0, 2);
        if (!cmd.equals("00")) {
            if (cmd.equals("01")) {
                AppLogger.debug("protocoDataF2--------- reciveData---------  " + reciveData);
                handleLogCommand(reciveData);
            }
            return;
        }
        AppLogger.verbose("protocoDataF2--------- reciveData---------  " + reciveData);
        appendLogData(reciveData);
    }

    /**
     * Prefixes are tested top to bottom and the first match wins. "55" and "FDA0" go to
     * handleControlData first. A packet matching nothing goes to DeviceManager2's raw-data
     * listener, if one is set.
     */
    public void dispatchData(String reciveData, PPDeviceModel deviceModel) {
        if (reciveData.startsWith("55") || reciveData.startsWith("FDA0")) {
            handleControlData(reciveData);
        } else if (reciveData.startsWith("06")) {
            String deviceName2 = BleDataParser.hexToString(reciveData.substring(2));
            WifiConfigCallback wifiConfigCallback = this.wifiConfigCallback;
            if (wifiConfigCallback != null) {
                wifiConfigCallback.onDeviceNameReceived(deviceName2, deviceModel);
            }
        } else if (reciveData.startsWith("0A")) {
            // 0A SSID chunk. Byte 1 is this packet's number and byte 2 is one less than the packet
            // count. Characters 6-7 are skipped and the last byte is excluded from the text. For
            // example, a byte 2 of 01 gives a count of 2: packet 1 clears ssid and packet 2
            // completes it and fires onSsidReceived.
            String ssidHex = reciveData.substring(8, reciveData.length() - 2);
            String low = reciveData.substring(2, 4);
            int curSum = BleDataParser.hexToInt(reciveData.substring(4, 6)) + 1;
            int curPkg = BleDataParser.hexToInt(low);
            // The first packet of an SSID starts from empty, so stale text from an earlier read
            // is dropped.
            if (curSum <= 1 || curPkg <= 1) {
                this.ssid = "";
            }
            if (!ssidHex.isEmpty()) {
                this.ssid += BleDataParser.hexToString(ssidHex);
            }
            AppLogger.debug("读取到设备的 ssid:" + this.ssid);
            if (curPkg == curSum) {
                WifiConfigCallback wifiConfigCallback1 = this.wifiConfigCallback;
                if (wifiConfigCallback1 != null) {
                    wifiConfigCallback1.onSsidReceived(this.ssid, deviceModel);
                }
            }
        } else if (reciveData.startsWith("0B")) {
            String ssidHex2 = reciveData.substring(8, reciveData.length() - 2);
            String low2 = reciveData.substring(2, 4);
            int curSum2 = BleDataParser.hexToInt(reciveData.substring(4, 6)) + 1;
            int curPkg2 = BleDataParser.hexToInt(low2);
            // Same numbering as 0A, but here an empty chunk is still passed to hexToString.
            if (curSum2 <= 1 || curPkg2 <= 1) {
                this.configValue = "";
            }
            this.configValue += BleDataParser.hexToString(ssidHex2);
            if (curPkg2 == curSum2) {
                WifiConfigCallback wifiConfigCallback2 = this.wifiConfigCallback;
                if (wifiConfigCallback2 != null) {
                    wifiConfigCallback2.onConfigValueReceived(this.configValue, deviceModel);
                }
            }
        } else {
            if (reciveData.startsWith("F501")) {
                WifiConfigCallback wifiConfigCallback3 = this.wifiConfigCallback;
                if (wifiConfigCallback3 != null) {
                    // F501 is reported as an empty SSID.
                    wifiConfigCallback3.onSsidReceived("", deviceModel);
                }
            } else if (reciveData.startsWith("F700")) {
                WifiConfigCallback wifiConfigCallback4 = this.wifiConfigCallback;
                if (wifiConfigCallback4 != null) {
                    wifiConfigCallback4.onF700Received();
                }
            } else if (reciveData.startsWith("F800")) {
                WifiConfigCallback wifiConfigCallback5 = this.wifiConfigCallback;
                if (wifiConfigCallback5 != null) {
                    wifiConfigCallback5.onF800Received();
                }
            } else if (reciveData.startsWith("F901")) {
                AckListener ackListener = this.ackListener;
                if (ackListener != null) {
                    ackListener.onAck();
                }
            } else if (reciveData.startsWith("F200")) {
                // F200 ends a history transfer. With nothing cached, the end is reported straight
                // away.
                if (this.cachedHexList.isEmpty()) {
                    HistoryCallback2 historyCallback2 = this.historyCallback;
                    if (historyCallback2 != null) {
                        historyCallback2.onHistoryEnd(deviceModel);
                    }
                } else {
                    calculateHistory(deviceModel);
                }
            } else if (reciveData.startsWith("FB00")) {
                // FB00 ends a Wi-Fi list transfer. With nothing cached, the current wifiList is
                // reported as it stands, possibly empty.
                if (this.cachedHexList.isEmpty()) {
                    WifiConfigCallback wifiConfigCallback6 = this.wifiConfigCallback;
                    if (wifiConfigCallback6 != null) {
                        wifiConfigCallback6.onWifiListReceived(this.wifiList);
                    }
                } else {
                    calculateWifiList();
                }
            } else if (reciveData.startsWith("F300")) {
                // The backlight level (F3 00, level): the answer to reading it and to setting it.
                DeviceSettingCallback lightListener = this.lightListener;
                if (lightListener != null) {
                    lightListener.onLightRead(BleDataParser.hexToInt(reciveData.substring(4, 6)));
                }
            } else if (reciveData.startsWith("FB01")) {
                WifiConfigCallback wifiConfigCallback7 = this.wifiConfigCallback;
                if (wifiConfigCallback7 != null) {
                    wifiConfigCallback7.onWifiListStatus(0);
                }
            } else if (reciveData.startsWith("FB02")) {
                WifiConfigCallback wifiConfigCallback8 = this.wifiConfigCallback;
                if (wifiConfigCallback8 != null) {
                    wifiConfigCallback8.onWifiListStatus(1);
                }
            } else if (reciveData.startsWith("EF00")) {
                BaseOtaCallback baseOtaCallback = this.otaCallback;
                if (baseOtaCallback != null) {
                    baseOtaCallback.onOtaEnd();
                }
            } else if (reciveData.startsWith("EF01")) {
                BaseOtaCallback baseOtaCallback2 = this.otaCallback;
                if (baseOtaCallback2 != null) {
                    baseOtaCallback2.onOtaFailed(3);
                }
            } else if (reciveData.startsWith("EF02")) {
                BaseOtaCallback baseOtaCallback3 = this.otaCallback;
                if (baseOtaCallback3 != null) {
                    baseOtaCallback3.onOtaFailed(2);
                }
            } else if (reciveData.startsWith("EF03")) {
                BaseOtaCallback baseOtaCallback4 = this.otaCallback;
                if (baseOtaCallback4 != null) {
                    baseOtaCallback4.onOtaFailed(4);
                }
            } else if (reciveData.startsWith("BF")) {
                parseFullImpedance(reciveData);
            } else if (reciveData.startsWith("DF")) {
                parsePartialImpedance(reciveData);
            } else if (reciveData.startsWith("CF")) {
                analyticalCF(reciveData, deviceModel);
            } else if (reciveData.startsWith("CE")) {
                analyticalCE(reciveData, deviceModel);
            } else if (DeviceManager2.getInstance().rawDataListener != null) {
                DeviceManager2.getInstance().rawDataListener.onRawData(reciveData);
            }
        }
    }

    /**
     * Each cached packet adds characters 12-111 (50 bytes), and every 100 characters form one
     * record. A record holds the weight in bytes 0-1 stored low byte first, a clock starting at
     * character 4, the heart rate in byte 9, then ten 4-byte impedance values, 20 kHz first and
     * then 100 kHz.
     */
    public final void calculateHistory(PPDeviceModel deviceModel) {
        if (!this.cachedHexList.isEmpty()) {
            for (String hex : this.cachedHexList) {
                // Appends to whatever dataBuffer already holds, so the records line up from offset
                // 0 only if reset ran before the transfer.
                this.dataBuffer.append(hex.substring(12, 112));
            }
            AppLogger.debug("calculateHistory:" + this.dataBuffer.toString());
            // Split the joined payload into records of 100 hex characters
            List<String> dataList = new ArrayList<>();
            int index = 0;
            int current = 100;
            // Each packet adds exactly 100 characters, so on a freshly reset buffer each slice
            // here is one packet's record. For example, 3 packets give slices 0-100, 100-200 and
            // 200-300.
            while (index < this.dataBuffer.length()) {
                int next = current;
                if (current > this.dataBuffer.length()) {
                    next = this.dataBuffer.length();
                }
                dataList.add(this.dataBuffer.substring(index, next));
                index = next;
                current = next + 100;
            }
            if (!dataList.isEmpty()) {
                for (String data : dataList) {
                    AppLogger.debug("calculateHistory 历史数据拆包后 data:" + data);
                    PPBodyBaseModel historyBody = new PPBodyBaseModel();
                    // Bytes are swapped before parsing: "E803" becomes "03E8" = 1000.
                    historyBody.weight = BleDataParser.hexToInt(data.substring(2, 4) + data.substring(0, 2));
                    String finalClock = ParseUtils.getClock(data, 4);
                    historyBody.heartRate = BleDataParser.hexToInt(data.substring(18, 20));
                    historyBody.z20KhzRightArmEnCode = EncodeUtils.decodeHex(data.substring(20, 28));
                    historyBody.z20KhzLeftArmEnCode = EncodeUtils.decodeHex(data.substring(28, 36));
                    historyBody.z20KhzTrunkEnCode = EncodeUtils.decodeHex(data.substring(36, 44));
                    historyBody.z20KhzRightLegEnCode = EncodeUtils.decodeHex(data.substring(44, 52));
                    historyBody.z20KhzLeftLegEnCode = EncodeUtils.decodeHex(data.substring(52, 60));
                    historyBody.z100KhzRightArmEnCode = EncodeUtils.decodeHex(data.substring(60, 68));
                    historyBody.z100KhzLeftArmEnCode = EncodeUtils.decodeHex(data.substring(68, 76));
                    historyBody.z100KhzTrunkEnCode = EncodeUtils.decodeHex(data.substring(76, 84));
                    historyBody.z100KhzRightLegEnCode = EncodeUtils.decodeHex(data.substring(84, 92));
                    historyBody.z100KhzLeftLegEnCode = EncodeUtils.decodeHex(data.substring(92, 100));
                    if (this.historyCallback != null) {
                        historyBody.deviceModel = deviceModel;
                        historyBody.dateStr = finalClock;
                        long timestamp = TimeUtils.toTimestamp(finalClock);
                        // A record whose clock converts to a timestamp at or below
                        // MIN_VALID_TIMESTAMP is logged and not delivered.
                        if (timestamp > Constants.MIN_VALID_TIMESTAMP) {
                            AppLogger.info("History data weight:" + historyBody.weight + " timeStamp:" + timestamp + " finalClock = " + finalClock);
                            this.historyCallback.onHistoryData(historyBody, finalClock);
                        } else {
                            AppLogger.info("History data 数据异常:" + timestamp + " finalClock = " + finalClock);
                        }
                    }
                }
            }
        }
        // Fires once the records are done, including when the cache was empty.
        HistoryCallback2 historyCallback2 = this.historyCallback;
        if (historyCallback2 != null) {
            historyCallback2.onHistoryEnd(deviceModel);
        }
    }

    /**
     * Joins each cached packet's data after its first two bytes, then cuts the result at every 00
     * byte found on a byte boundary. Each piece is a sign byte, 17 bytes of text named mac and the
     * SSID. Text after the last 00 becomes no entry.
     */
    public final void calculateWifiList() {
        if (!this.cachedHexList.isEmpty()) {
            for (String hex : this.cachedHexList) {
                this.dataBuffer.append(hex.substring(4));
            }
            AppLogger.debug("calculateHistory:" + this.dataBuffer.toString());
            String wifiListHex = this.dataBuffer.toString();
            // Entries are separated by a "00" byte
            List<String> targetF2HexList = new ArrayList<>();
            String targetF2 = "00";
            int position = 0;
            int postionF2 = 0;
            while (position < wifiListHex.length()) {
                int nextPosition = position + 2;
                if (wifiListHex.substring(position, nextPosition).equals(targetF2)) {
                    targetF2HexList.add(wifiListHex.substring(postionF2, position));
                    AppLogger.debug("wifiListHex targetF2 item hex :" + wifiListHex.substring(postionF2, position));
                    postionF2 = nextPosition;
                }
                position = nextPosition;
            }
            for (String item : targetF2HexList) {
                // For example, "C8" gives a sign of 200. The mac text is only logged, not stored.
                int sign = BleDataParser.hexToInt(item.substring(0, 2));
                String mac = BleDataParser.hexToString(item.substring(2, 36));
                String targetF5HexCut = item.substring(36);
                AppLogger.info("wifiListHex targetF2 ssidHex： " + targetF5HexCut);
                String ssid = BleDataParser.hexToString(targetF5HexCut);
                PPWifiModel pPWifiModel = new PPWifiModel();
                pPWifiModel.setSign(sign);
                pPWifiModel.setSsid(ssid);
                AppLogger.debug("wifiListHex targetF2 ssid： " + ssid + " sign = " + sign + " mac:" + mac);
                this.wifiList.add(pPWifiModel);
            }
        }
        WifiConfigCallback wifiConfigCallback = this.wifiConfigCallback;
        if (wifiConfigCallback != null) {
            wifiConfigCallback.onWifiListReceived(this.wifiList);
        }
    }

    /**
     * Prepares for a multi-packet transfer by emptying the joined buffer and the packet cache.
     * wifiList, bodyModel and the repeat-suppression state are left as they are.
     */
    public void reset() {
        StringBuffer stringBuffer = this.dataBuffer;
        if (stringBuffer == null) {
            this.dataBuffer = new StringBuffer();
        } else {
            stringBuffer.delete(0, stringBuffer.length());
        }
        List<String> list = this.cachedHexList;
        if (list != null) {
            list.clear();
        }
    }

    public void clearWifiList() {
        this.wifiList.clear();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Acts only when an event listener is set. Four fixed 55…AA frames are matched ignoring case
     * and reported with type 1 and code 0. FDA0 frames report type 2, with the state code from
     * byte 2 and then the data type from byte 3.
     */
    public final void handleControlData(String reciveData) {
        ScaleEventListener scaleEventListener = this.eventListener;
        if (scaleEventListener != null) {
            if (reciveData.equalsIgnoreCase("55FD41BCAA")) {
                scaleEventListener.onMeasureStateChanged(1, 0);
            } else if (reciveData.equalsIgnoreCase("55FD38C5AA")) {
                this.eventListener.onMeasureStateChanged(1, 0);
            } else if (reciveData.equalsIgnoreCase("55FD44B9AA")) {
                this.eventListener.onMeasureCompleted(1, 0);
            } else if (reciveData.equalsIgnoreCase("55FD43BEAA")) {
                this.eventListener.onMeasureCompleted(1, 0);
            } else if (reciveData.startsWith("FDA0")) {
                int measureStateCode = BleDataParser.hexToInt(reciveData.substring(4, 6));
                this.eventListener.onMeasureStateChanged(2, measureStateCode);
                int measureDateType = BleDataParser.hexToInt(reciveData.substring(6, 8));
                this.eventListener.onMeasureCompleted(2, measureDateType);
            }
        }
    }

    /**
     * Forwards the upload result text, which may be null, to the progress listener registered at
     * the moment the result arrives.
     */
    class UploadResultCallback implements UploadCallback {
        @Override
        public void onResult(@Nullable String s) {
            if (WeightDataManager.getProgressListener(WeightDataManager.this) != null) {
                WeightDataManager.getProgressListener(WeightDataManager.this).onUploadResult(s);
            }
        }
    }

    /**
     * synchronized, like cacheData and syncHistory, so adds to cachedHexList from different
     * threads are serialized. It shares the last-packet fields with the CF and CE parsers.
     */
    public synchronized void receiveHexData(String hex, PPDeviceModel deviceModel) {
        // The same packet repeated within 2.5 s is cached only once
        if (!this.lastReceiveData.equals(hex) || System.currentTimeMillis() - this.lastReceiveTime > 2500) {
            this.lastReceiveTime = System.currentTimeMillis();
            this.lastReceiveData = hex;
            this.cachedHexList.add(hex);
        }
    }

    /**
     * Caches every packet, repeats included, unlike receiveHexData.
     */
    public synchronized void cacheData(byte[] bytes, PPDeviceModel deviceModel) {
        this.cachedHexList.add(BleDataParser.bytesToHex(bytes));
    }

    public void receiveData(byte[] data, PPDeviceModel deviceModel) {
        // Bytes become an uppercase or lowercase hex string as BleDataParser produces it, and
        // protocolDataF2 compares prefixes such as "00" and "01" on that string.
        protocolDataF2(BleDataParser.bytesToHex(data));
    }

    /**
     * Handles one history record in type-length-value form. The first 10 bytes are a header whose
     * clock starts at hex character 6, and the rest is items. Types 1 (weight, two bytes, low byte
     * first), 14 (heart rate, one byte) and 4-13 (impedance, four bytes) are read; other types are
     * ignored. Input shorter than 10 bytes is dropped.
     */
    public synchronized void syncHistory(byte[] receiveData, PPDeviceModel deviceModel) {
        if (receiveData == null || receiveData.length < 10) {
            return;
        }
        String finalClock = ParseUtils.getClock(BleDataParser.bytesToHex(receiveData), 6);
        byte[] src = new byte[(receiveData.length - 10)];
        System.arraycopy(receiveData, 10, src, 0, src.length);
        List<DataItem> items = parseItems(src);
        PPBodyBaseModel historyBody = new PPBodyBaseModel();
        for (DataItem item : items) {
            String dataStr = BleDataParser.bytesToHex(item.data);
            AppLogger.debug("type:" + item.type + " syncHistory item 8电极 dataHex : " + dataStr);
            // Minimum length in hex characters: 4 for the two weight bytes, 2 for the heart-rate
            // byte and 8 for a four-byte impedance. Shorter items leave their field unset.
            int requiredLength = item.type == 1 ? 4 : (item.type == 14 ? 2 : 8);
            if (dataStr.length() < requiredLength) {
                continue;
            }
            switch (item.type) {
                case 1:
                    historyBody.weight = BleDataParser.hexToInt(dataStr.substring(2, 4) + dataStr.substring(0, 2));
                    break;
                case 4:
                    historyBody.z20KhzRightArmEnCode = EncodeUtils.decodeHex(dataStr.substring(0, 8));
                    break;
                case 5:
                    historyBody.z20KhzLeftArmEnCode = EncodeUtils.decodeHex(dataStr.substring(0, 8));
                    break;
                case 6:
                    historyBody.z20KhzTrunkEnCode = EncodeUtils.decodeHex(dataStr.substring(0, 8));
                    break;
                case 7:
                    historyBody.z20KhzRightLegEnCode = EncodeUtils.decodeHex(dataStr.substring(0, 8));
                    break;
                case 8:
                    historyBody.z20KhzLeftLegEnCode = EncodeUtils.decodeHex(dataStr.substring(0, 8));
                    break;
                case 9:
                    historyBody.z100KhzRightArmEnCode = EncodeUtils.decodeHex(dataStr.substring(0, 8));
                    break;
                case 10:
                    historyBody.z100KhzLeftArmEnCode = EncodeUtils.decodeHex(dataStr.substring(0, 8));
                    break;
                case 11:
                    historyBody.z100KhzTrunkEnCode = EncodeUtils.decodeHex(dataStr.substring(0, 8));
                    break;
                case 12:
                    historyBody.z100KhzRightLegEnCode = EncodeUtils.decodeHex(dataStr.substring(0, 8));
                    break;
                case 13:
                    historyBody.z100KhzLeftLegEnCode = EncodeUtils.decodeHex(dataStr.substring(0, 8));
                    break;
                case 14:
                    historyBody.heartRate = BleDataParser.hexToInt(dataStr.substring(0, 2));
                    break;
            }
        }
        // Delivered only with a valid timestamp. No onHistoryEnd is sent from here.
        if (this.historyCallback != null) {
            historyBody.deviceModel = deviceModel;
            historyBody.dateStr = finalClock;
            long timestamp = TimeUtils.toTimestamp(finalClock);
            if (timestamp > Constants.MIN_VALID_TIMESTAMP) {
                AppLogger.info("History data weight:" + historyBody.weight + " timeStamp:" + timestamp + " finalClock = " + finalClock);
                this.historyCallback.onHistoryData(historyBody, finalClock);
                return;
            }
            AppLogger.info("History data 数据异常:" + timestamp + " finalClock = " + finalClock);
        }
    }

    public void setWifiListener(WifiConfigCallback callback) {
        this.wifiConfigCallback = callback;
    }

    public void setOtaStateListener(BaseOtaCallback callback) {
        this.otaCallback = callback;
    }

    public void setMeasureListener(ScaleMeasureListener callback) {
        this.measureListener = callback;
    }

    public void setHistoryListener(HistoryCallback2 callback) {
        this.historyCallback = callback;
    }

    /**
     * Takes the history, ack and Wi-Fi callbacks from the config source and also gives the ack
     * listener to DeviceManager2. The measure, OTA, event and light listeners keep whatever was
     * set before.
     */
    public void init(ConfigSource configSource) {
        this.historyCallback = configSource.getHistoryCallback();
        this.ackListener = configSource.getAckListener();
        this.wifiConfigCallback = configSource.getWifiCallback();
        DeviceManager2.getInstance().setSyncListener(this.ackListener);
    }
}
