/*
 * Runs a body-composition calculation for two-leg impedance through the native library
 * "bh1BodyComposition". A caller sets age, height, weight, sex and people-type ordinals and the
 * encoded leg impedance, then calls getBodyComposition. It returns an ordinal of BhErrorType. The
 * many result fields are never assigned in Java; main reads them only after getBodyComposition
 * returns NONE. Inputs and outputs live on the same instance, so each calculation needs its own
 * object, or the calls must not overlap.
 */
package com.zenretor.bh1BodyComposition;

import com.zenretor.bhBodyComposition.BhErrorType;
import com.zenretor.bhBodyComposition.BhPeopleType;
import com.zenretor.bhBodyComposition.BhSex;

public class BhTwoLegs140 {

    static {
        System.loadLibrary("bh1BodyComposition");
    }

    public native String getSDKVersion();

    /**
     * Inputs run from here to bhZTwoLegsEnCode. bhSex and bhPeopleType store ordinals of BhSex and
     * BhPeopleType.
     */
    public int bhAge;

    public float bhHeightCm;

    public float bhWeightKg;

    public int bhSex;

    public int bhPeopleType;

    /**
     * The encoded impedance the caller supplies. bhZTwoLegsDeCode holds the decoded value that
     * main prints for an IMPEDANCE_TWO_LEGS error.
     */
    public long bhZTwoLegsEnCode;

    public float bhZTwoLegsDeCode;

    /**
     * Results run from here on; they keep their Java default of 0 until getBodyComposition runs.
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
     * main prints these three values as the borders between adjacent BMI categories; the fields
     * named *List* hold such borders for their own measures.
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
     * The result is an index into BhErrorType.values(), so reordering that enum changes how every
     * code is read.
     */
    public native int getBodyComposition();

    public static void main(String[] args) {
        // Demo with fixed inputs: 50 years, 170 cm, 50 kg, male, NORMAL.
        final BhTwoLegs140 user = new BhTwoLegs140();

        user.bhAge = 50;
        user.bhHeightCm = 170.0f;
        user.bhWeightKg = 50.0f;
        user.bhSex = BhSex.MALE.ordinal();
        user.bhPeopleType = BhPeopleType.NORMAL.ordinal();
        // A fixed encoded reading, used exactly as given.
        user.bhZTwoLegsEnCode = 645796L;

        // A return value that is not a valid BhErrorType index throws
        // ArrayIndexOutOfBoundsException before any output.
        BhErrorType errorType = BhErrorType.values()[user.getBodyComposition()];
        System.out.println("错误信息：" + errorType);
        System.out.println(user.getSDKVersion());
        switch (errorType) {

            case NONE:
                System.out.println("no Error");

                System.out.println("體重(Kg)=" + user.bhWeightKg);
                System.out.println("身高(cm)=" + user.bhHeightCm);
                System.out.println("年齡(歲)=" + user.bhAge);
                // Converts the ordinal back into BhSex; an invalid bhSex would throw here.
                System.out.println("性別=" + BhSex.values()[user.bhSex]);
                System.out.println("用戶類型=" + user.bhPeopleType);
                System.out.println("加密阻抗-雙腳=" + user.bhZTwoLegsEnCode);
                System.out.println("解密阻抗-雙腳(Ω)=" + user.bhZTwoLegsDeCode);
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
            // Error branches print the rejected input along with the range stated in each message.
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


            // Prints the decoded impedance rather than the encoded input that was set.
            case IMPEDANCE_TWO_LEGS:
                System.out.println("雙腳阻抗錯誤,範圍200~1200,當前值" + user.bhZTwoLegsDeCode);
                break;


            // Any other error constant only shows the name printed before the switch.
            default:
                break;
        }

    }
}
