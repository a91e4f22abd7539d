package com.norveto.ppscale.vo

/**
 * The scale SDK's device descriptors. Each enum's type is the number stored in the database and sent
 * in the device config list; for the calculation type it is also the ordinal, which
 * BodyFatConverter.toCalcuteType reads back.
 */
class PPScaleDefine {

    /**
     * Type codes equal ordinals here and are read back by ordinal, so new entries go last with the
     * next code.
     */
    enum class PPDeviceCalcuteType(val type: Int) {
        PPDeviceCalcuteTypeInScale(0), // computed in the scale
        PPDeviceCalcuteTypeDirect(1), // direct current
        PPDeviceCalcuteTypeNeedNot(2), // weight only
        PPDeviceCalcuteTypeAlternate(3), // alternating current, two legs
        PPDeviceCalcuteTypeAlternate8(4), // eight electrodes
        PPDeviceCalcuteTypeNormal(5),
        PPDeviceCalcuteTypeAlternate4_0(6), // two legs, 140 model
        PPDeviceCalcuteTypeAlternate4_1(7), // two legs, two frequencies
        PPDeviceCalcuteTypeAlternate8_0(8),
        PPDeviceCalcuteTypeAlternate8_1(9),
        PPDeviceCalcuteTypeAlternate8_2(10),
        PPDeviceCalcuteTypeAlternate8_3(11);
    }

    enum class PPDeviceAccuracyType(val type: Int) {
        PPDeviceAccuracyTypeUnknow(0),
        PPDeviceAccuracyTypePoint001(1), // 0.01 kg
        PPDeviceAccuracyTypePoint005(2), // 0.05 kg
        PPDeviceAccuracyTypePoint01(3), // 0.1 kg
        PPDeviceAccuracyTypePointG(4), // 1 g
        PPDeviceAccuracyTypePoint01G(5); // 0.1 g
    }

    enum class PPDeviceConnectType(val type: Int) {
        PPDeviceConnectTypeUnknow(0),
        PPDeviceConnectTypeBroadcast(1), // data only in advertisements
        PPDeviceConnectTypeDirect(2), // connects
        PPDeviceConnectTypeBroadcastOrDirect(3);
    }

    enum class PPDeviceType(val type: Int) {
        PPDeviceTypeUnknow(0),
        PPDeviceTypeCF(1), // body-fat scale
        PPDeviceTypeCE(2), // weight scale
        PPDeviceTypeCB(3), // baby scale
        PPDeviceTypeCA(4); // food scale
    }

    enum class PPDeviceProtocolType(val type: Int) {
        PPDeviceProtocolTypeUnknow(0),
        PPDeviceProtocolTypeV2(1),
        PPDeviceProtocolTypeV3(2),
        PPDeviceProtocolTypeTorre(3),
        PPDeviceProtocolTypeV4(4);
    }

    enum class PPDevicePowerType(val type: Int) {
        PPDevicePowerTypeUnknow(0),
        PPDevicePowerTypeBattery(1),
        PPDevicePowerTypeSolar(2),
        PPDevicePowerTypeCharge(3);
    }

    /** Peripheral families: each one has its own controller in the SDK. */
    enum class PPDevicePeripheralType(val type: Int) {
        PeripheralApple(0), // Wi-Fi body-fat scale
        PeripheralBanana(1), // broadcast scale
        PeripheralCoconut(2), // connecting body-fat scale with history
        PeripheralDurian(3), // scale that computes in the device
        PeripheralEgg(4), // food scale
        PeripheralFish(5), // food scale
        PeripheralGrapes(6),
        PeripheralHamburger(7),
        PeripheralIce(8),
        PeripheralJambul(9),
        PeripheralTorre(10); // Torre protocol (Wi-Fi, users in the scale)
    }

    /** Function flags; a device's deviceFuncType is the sum of its flags. */
    enum class PPDeviceFuncType(val type: Int) {
        PPDeviceFuncTypeWeight(0x01),
        PPDeviceFuncTypeFat(0x02),
        PPDeviceFuncTypeHeartRate(0x04),
        PPDeviceFuncTypeHistory(0x08),
        PPDeviceFuncTypeSafe(0x10),
        PPDeviceFuncTypeBMDJ(0x20),
        PPDeviceFuncTypeBaby(0x40),
        PPDeviceFuncTypeWifi(0x80),
        PPDeviceFuncTypeBidirectional(0x100);
    }
}
