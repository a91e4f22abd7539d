/*
 * Runs a body-composition calculation for two-arm impedance through the native library
 * "bh1BodyComposition". A caller fills the input fields (age, height, weight, sex and people-type
 * ordinals, encoded impedance) and then calls getBodyComposition. It returns an ordinal of
 * BhErrorType. Java code never assigns the result fields; main reads them only after that call
 * returns NONE. One instance holds both the inputs and the results of a single calculation, so it
 * should not be shared between calculations running at the same time.
 */
package com.zenretor.bh1BodyComposition;

import com.zenretor.bhBodyComposition.BhErrorType;
import com.zenretor.bhBodyComposition.BhPeopleType;
import com.zenretor.bhBodyComposition.BhSex;

public class BhTwoArms140 {

    static {
        System.loadLibrary("bh1BodyComposition");
    }

    public native String getSDKVersion();

    /**
     * Inputs start here and must be set before getBodyComposition. bhSex and bhPeopleType hold
     * enum ordinals, not enum values.
     */
    public int bhAge;

    public float bhHeightCm;

    public float bhWeightKg;

    public int bhSex;

    public int bhPeopleType;

    /**
     * Encoded impedance input. Its decoded counterpart, bhZTwoArmsDeCode, is the value main prints
     * for an IMPEDANCE_TWO_ARMS error.
     */
    public long bhZTwoArmsEnCode;

    public float bhZTwoArmsDeCode;

    /**
     * Results start here; with their Java defaults they stay 0 until the native call runs.
     */
    public float bhBodyFatRate;

    public int bhVFAL;

    public float bhBoneKg;

    public float bhMuscleKg;

    public float bhMuscleRate;

    public float bhWaterRate;

    public float bhProteinRate;

    public float bhSkeletalMuscleKg;

    public int bhBMR;

    public float bhBodyFatFreeMassKg;

    public float bhBodyFatKg;

    public float bhBodyFatSubCutKg;

    public float bhBodyFatSubCutRate;

    public float bhIdealWeightKg;

    public int bhBodyAge;

    public float bhBMI;

    public int bhBodyScore;

    public int bhBodyType;

    public int bhBMRLevel;

    public int bhBMILevel;

    public int bhBodyFatRateLevel;

    public int bhBodyFatSubCutRateLevel;

    public int bhBoneKgLevel;

    public int bhMuscleKgLevel;

    public int bhSkeletalMuscleKgLevel;

    public int bhVFALLevel;

    public int bhWaterRateLevel;

    public float bhTrimming;

    public int bhProduct;

    public int bhBadminton;

    public int bhTableTennis;

    public int bhTennis;

    public int bhGolf;

    public int bhGateBall;

    public int bhBasketball;

    public int bhSwim;

    public int bhFootball;

    public int bhRopeJumping;

    public int bhTaekwondo;

    public int bhOrientalFencing;

    public int bhRacketBall;

    public int bhMountainClimbing;

    public int bhSquash;

    public int bhJogging;

    public int bhBicycle;

    public int bhWalking;

    public int bhAerobic;


    /**
     * main prints the three BMI values as the borders between adjacent BMI categories; the other
     * *List* fields follow the same naming for their own measures.
     */
    public float bhBMIListUnderOrNormal;

    public float bhBMIListNormalOrOver;

    public float bhBMIListOverOrObese;

    public int bhBMRListUnderOrStandard;

    public float bhBoneKgListUnderOrStandard;

    public float bhBoneKgListStandardOrExcellent;

    public float bhMuscleKgListUnderOrStandard;

    public float bhMuscleKgListStandardOrExcellent;

    public float bhBodyFatRateListUnderFatOrStandardMinus;

    public float bhBodyFatRateListStandardMinusOrStandardPlus;

    public float bhBodyFatRateListStandardPlusOrOverFat;

    public float bhBodyFatRateListOverFatOrObese;

    public float bhWaterRateListUnderOrStandard;

    public float bhWaterRateListStandardOrExcellent;

    public float bhSkeletalMuscleKgListUnderOrStandard;

    public float bhSkeletalMuscleKgListStandardOrExcellent;

    public float bhBodyFatSubCutRateListUnderOrStandard;

    public float bhBodyFatSubCutRateListStandardOrOver;

    public int bhVFALListStandardOrAlert;

    public int bhVFALListAlertOrDanger;

    public float bhProteinRateListUnderOrStandard;

    public float bhProteinRateListStandardOrExcellent;

    public int bhProteinRateLevel;

    /**
     * The returned int is used as an index into BhErrorType.values(), so its meaning depends on
     * the order of that enum's constants.
     */
    public native int getBodyComposition();

    public static void main(String[] args) {
        // Demo with fixed inputs: a 50-year-old, 170 cm, 50 kg, male, NORMAL.
        final BhTwoArms140 user = new BhTwoArms140();

        user.bhAge = 50;
        user.bhHeightCm = 170.0f;
        user.bhWeightKg = 50.0f;
        user.bhSex = BhSex.MALE.ordinal();
        user.bhPeopleType = BhPeopleType.NORMAL.ordinal();
        // A fixed encoded reading, passed as given to the native code.
        user.bhZTwoArmsEnCode = 645796L;

        // An int outside 0..values().length-1 would throw ArrayIndexOutOfBoundsException here,
        // before anything is printed.
        BhErrorType errorType = BhErrorType.values()[user.getBodyComposition()];
        System.out.println("错误信息：" + errorType);
        System.out.println(user.getSDKVersion());
        switch (errorType) {

            case NONE:
                System.out.println("no Error");

                System.out.println("體重(Kg)=" + user.bhWeightKg);
                System.out.println("身高(cm)=" + user.bhHeightCm);
                System.out.println("年齡(歲)=" + user.bhAge);
                // Turns the stored ordinal back into BhSex for display; this throws if bhSex is
                // not a valid ordinal.
                System.out.println("性別=" + BhSex.values()[user.bhSex]);
                System.out.println("用戶類型=" + user.bhPeopleType);
                System.out.println("加密阻抗-雙腳=" + user.bhZTwoArmsEnCode);
                System.out.println("解密阻抗-雙腳(Ω)=" + user.bhZTwoArmsDeCode);
                System.out.println("体脂率=" + user.bhBodyFatRate);

                System.out.println("身體年齡(歲)=" + user.bhBodyAge);
                System.out.println("身體得分(分)=" + user.bhBodyScore);
                System.out.println("身體類型=" + user.bhBodyType);
                System.out.println("理想體重(kg)=" + user.bhIdealWeightKg);
                System.out.println("BMI=" + user.bhBMI);
                System.out.println("BMI等级=" + user.bhBMILevel);

                System.out.println("BMI-瘦or普通=" + user.bhBMIListUnderOrNormal);
                System.out.println("BMI-普通or偏胖=" + user.bhBMIListNormalOrOver);
                System.out.println("BMI-偏胖or肥胖=" + user.bhBMIListOverOrObese);

                System.out.println("内脏脂肪等级=" + user.bhVFAL);
                System.out.println("内脏脂肪等级標準=标准or警惕" + user.bhVFALListStandardOrAlert);
                System.out.println("内脏脂肪等级標準=警惕or危险" + user.bhVFALListAlertOrDanger);
                break;
            // Each error branch prints the offending input together with the range given in its
            // message.
            case AGE:
                System.out.println("AGE 錯誤類型,範圍6~99,當前值" + user.bhAge);
                break;

            case HEIGHT:
                System.out.println("HEIGHT 錯誤,範圍90~220,當前值" + user.bhHeightCm);
                break;

            case WEIGHT:
                System.out.println("WEIGHT 錯誤,範圍10.0~200.0,當前值" + user.bhWeightKg);
                break;

            case SEX:
                System.out.println("SEX 錯誤類型,範圍0~1,當前值" + user.bhSex);
                break;

            case PEOPLE_TYPE:
                System.out.println("PEOPLE_TYPE 錯誤,範圍0~1" + user.bhPeopleType);
                break;


            // Reports the decoded value, not the encoded input.
            case IMPEDANCE_TWO_ARMS:
                System.out.println("雙手阻抗錯誤,範圍200~1200,當前值" + user.bhZTwoArmsDeCode);
                break;


            // Any other BhErrorType constant prints nothing beyond the name already printed above.
            default:
                break;
        }

    }
}
