/*
 * Groups bit-mask constants for device function flags, plus static checks that test an int for set
 * bits or look a name up in a set of known names.
 */
package unnamed;

import com.norveto.ppscale.vo.PPScaleDefine;

/**
 * 设备功能特性开关配置
 */
public interface DeviceFunctionFlags {

    /**
     * 功能特性位掩码常量
     */
    interface FlagMasks {
        /**
         * Each MASK_n name gives the decimal value of its hex constant. MASK_75 and MASK_75_B hold
         * the same value.
         */
        int MASK_1 = 0x01;
        int MASK_3 = 0x03;
        int MASK_7 = 0x07;
        int MASK_11 = 0x0B;
        int MASK_9 = 0x09;
        int MASK_15 = 0x0F;
        int MASK_19 = 0x13;
        int MASK_23 = 0x17;
        int MASK_27 = 0x1B;
        int MASK_31 = 0x1F;
        int MASK_33 = 0x21;
        int MASK_64 = 0x40;
        int MASK_63 = 0x3F;
        int MASK_75 = 0x4B;
        int MASK_75_B = 0x4B;
    }

    // 单个功能标志位
    int FLAG_1 = 0x01;
    /**
     * Each flag is a single bit, a power of two, so flags can be OR-ed together and tested
     * independently.
     */
    int FLAG_2 = 0x02;
    int FLAG_4 = 0x04;
    int FLAG_8 = 0x08;
    int FLAG_16 = 0x10;
    int FLAG_32 = 0x20;
    int FLAG_64 = 0x40;
    int FLAG_128 = 0x80;

    /**
     * 功能特性检查工具类
     */
    class FunctionChecks {

        /**
         * 检查是否包含BMDJ设备功能
         *
         * @param value 功能标志值
         * @return 是否包含BMDJ功能
         */
        public static boolean hasBmdjFunction(int value) {
            PPScaleDefine.PPDeviceFuncType type = PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeBMDJ;
            // Returns true only if every bit of the BMDJ type value is also set in value, and
            // extra bits don't matter. For example, if the type were 0x03, a value of 0x07 passes
            // and 0x01 fails.
            return (value & type.getType()) == type.getType();
        }

        /**
         * 已知设备名称检查
         */
        public static boolean isKnownDevice(String saveBtName) {
            // Looks the name up in DeviceNameCatalog's set of known device names.
            return DeviceNameCatalog.DeviceNameSets.knownDeviceNames.contains(saveBtName);
        }

        /**
         * 检查功能标志 0x40 是否置位
         *
         * @param deviceFunctionFlags 功能标志
         * @return 是否置位
         */
        public static boolean hasFlag64(int deviceFunctionFlags) {
            // Masks bit 0x40 and compares the result with FLAG_64, which equals it, so this is
            // true exactly when that bit is set. For example, 0x41 gives true and 0x3F gives
            // false.
            return (deviceFunctionFlags & FlagMasks.MASK_64) == FLAG_64;
        }

    }
}
