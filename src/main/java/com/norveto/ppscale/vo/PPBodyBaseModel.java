package com.norveto.ppscale.vo;

import com.norveto.ppscale.business.device.PPUnitType;

/**
 * One reading as the scale reports it: weight in hundredths of a kilogram, the encoded impedances
 * (two-leg, two-frequency and the ten eight-electrode segments), heart rate, and the user and device
 * it was taken with. PPBodyFatModel(PPBodyBaseModel) turns it into body composition.
 */
public class PPBodyBaseModel {
    /** Weight in hundredths of a kilogram (62.35 kg is 6235). */
    public int weight;
    /** Encoded two-leg impedance (50 kHz on two-frequency scales). */
    public long impedance;
    /**
     * Encoded 100 kHz two-leg impedance, used only by two-frequency scales.
     */
    public long ppImpedance100EnCode;
    /**
     * Decoded counterparts, in ohms, of impedance and ppImpedance100EnCode.
     */
    public float zTwoLegsDeCode;
    public float ppImpedance100DeCode;

    /**
     * Encoded segment impedances as the scale sends them; single-frequency scales fill only the 20
     * kHz ones.
     */
    public long z20KhzLeftArmEnCode;
    public long z20KhzLeftLegEnCode;
    public long z20KhzRightArmEnCode;
    public long z20KhzRightLegEnCode;
    public long z20KhzTrunkEnCode;
    public long z100KhzLeftArmEnCode;
    public long z100KhzLeftLegEnCode;
    public long z100KhzRightArmEnCode;
    public long z100KhzRightLegEnCode;
    public long z100KhzTrunkEnCode;
    /** Segment impedances in ohms, decoded by the eight-electrode calculation. */
    public float z20KhzLeftArmDeCode;
    public float z20KhzLeftLegDeCode;
    public float z20KhzRightArmDeCode;
    public float z20KhzRightLegDeCode;
    public float z20KhzTrunkDeCode;
    public float z100KhzLeftArmDeCode;
    public float z100KhzLeftLegDeCode;
    public float z100KhzRightArmDeCode;
    public float z100KhzRightLegDeCode;
    public float z100KhzTrunkDeCode;

    public int heartRate;
    public boolean isHeartRating;
    /** Set on records that come from the scale's history. */
    public String dateStr;
    public PPUnitType unit = PPUnitType.Unit_KG;
    public PPUserModel userModel;
    public PPDeviceModel deviceModel;

    /**
     * Integer hundredths become kilograms: 6235 gives 62.35.
     */
    public float getPpWeightKg() {
        return weight / 100f;
    }

    public void setZTwoLegsDeCode(float zTwoLegsDeCode) {
        this.zTwoLegsDeCode = zTwoLegsDeCode;
    }
}
