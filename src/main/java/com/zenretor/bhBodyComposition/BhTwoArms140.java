/*
 * Obtains body composition results for a single two-arm impedance reading from the native library
 * bhBodyComposition. The caller fills the profile fields and the one encoded arm impedance, calls
 * getBodyComposition, and maps its int result to a BhErrorType by ordinal. No Java code here
 * assigns the decoded impedance or the result fields. main prints a subset of them only on NONE,
 * and otherwise prints the value tied to the error.
 */
package com.zenretor.bhBodyComposition;

/**
 * One instance holds a call's inputs and outputs in public fields; sex and people type are ints
 * holding enum ordinals.
 */
public class BhTwoArms140 {
    public int bhAge;                                // 年齡
    public float bhHeightCm;                        // 身高
    public float bhWeightKg;                        // 體重
    public int bhSex;                                // 性別
    public int bhPeopleType;                            // 用戶類型
    /**
     * The single encoded impedance is a long; its decoded counterpart is the float ohm value
     * below.
     */
    public long bhZTwoArmsEnCode;                    // 雙手阻抗
    public float bhZTwoArmsDeCode;                    // 解密阻抗
    /**
     * Results start here. Most measures pair an int Level with List boundaries, and the four body
     * fat boundaries split the rate into five bands.
     */
    public float bhBodyFatRate;                        // 體脂率（%）
    public int bhBodyFatRateLevel;                    // 體脂率等定
    public float bhBodyFatRateListUnderFatOrStandardMinus;    // 體脂肪率等级1, 痩與標準-之間界線
    public float bhBodyFatRateListStandardMinusOrStandardPlus;    // 體脂肪率等级2，標準與標準+之間界線
    public float bhBodyFatRateListStandardPlusOrOverFat;    // 體脂肪率等级3，標準+與小胖之間界線
    public float bhBodyFatRateListOverFatOrObese;            // 體脂肪率等级4，小胖與肥胖之間界線
    public float bhMuscleKg;                            // 肌肉重量（kg）
    public float bhMuscleRate;                        // 肌肉率（%）
    public int bhMuscleKgLevel;                        // 肌肉重量等级
    public float bhMuscleKgListUnderOrStandard;    // 肌肉重量等级標準  下限
    public float bhMuscleKgListStandardOrExcellent;    // 肌肉重量等级標準  上限
    public float bhBodyFatSubCutKg;                    // 皮下脂肪重量（kg）
    public float bhBodyFatSubCutRate;                // 皮下脂肪率（%）
    public int bhBodyFatSubCutRateLevel;
    public float bhBodyFatSubCutRateListUnderOrStandard;    // 皮下脂肪率等级標準  下限
    public float bhBodyFatSubCutRateListStandardOrOver;    // 皮下脂肪率等级標準  上限
    /**
     * Visceral fat uses an int rating and int boundaries, unlike the float boundaries elsewhere.
     */
    public int bhVFAL;                                // 內臟脂肪等级
    public int bhVFALLevel;    // 內臟脂肪等级
    public int bhVFALListStandardOrAlert;                // 內臟脂肪等级標準  下限
    public int bhVFALListAlertOrDanger;                // 內臟脂肪等级標準  上限
    public float bhWaterRate;                        // 體水分率（%）
    public int bhWaterRateLevel;
    public float bhWaterRateListUnderOrStandard;
    public float bhWaterRateListStandardOrExcellent;
    public float bhProteinRate;
    public int bhProteinRateLevel;
    public float bhProteinRateListUnderOrStandard;
    public float bhProteinRateListStandardOrExcellent;
    public float bhBMI;                                // 身體質量指數
    public int bhBMILevel;                            // BMI等级
    public float bhBMIListUnderOrNormal;                // 痩與普通交界
    public float bhBMIListNormalOrOver;                // 普通與偏胖交界
    public float bhBMIListOverOrObese;                // 偏胖與肥胖交界
    public float bhBoneKg;                            // 骨質重量（kg）
    public int bhBoneKgLevel;
    public float bhBoneKgListUnderOrStandard;
    public float bhBoneKgListStandardOrExcellent;
    public float bhSkeletalMuscleKg;                    // 骨骼肌重量（SMM）
    public int bhSkeletalMuscleKgLevel;
    public float bhSkeletalMuscleKgListUnderOrStandard;
    public float bhSkeletalMuscleKgListStandardOrExcellent;
    public float bhIdealWeightKg;                        // 建議理想體重（kg）
    public int bhBodyType;                            // 身體型態
    public float bhBodyFatFreeMassKg;                // 去脂體重（kg）
    public int bhBodyAge;                            // 身體年齡（歲）
    public int bhBodyScore;                            // 身體得分（分數）
    public int bhBMR;                                // 基礎代謝（kcal）
    public int bhBMRLevel;
    /**
     * Basal metabolism has only a lower boundary, not the pair the other measures carry.
     */
    public int bhBMRListUnderOrStandard;
    // 運動量（每小時）
    public int bhWalking;                            // 步行
    /**
     * None of the exercise figures is printed by main, so callers read them from these fields
     * directly.
     */
    public int bhRopeJumping;                        // 跳繩
    public int bhBadminton;                            // 羽毛球
    public int bhRacketBall;                            // 壁球
    public int bhTableTennis;                        // 乒乓球
    public int bhBasketball;                            // 籃球
    public int bhFootball;                            // 足球
    public int bhBicycle;                            // 單車
    public int bhSquash;                            // 壁球
    public int bhTennis;                            // 網球
    public int bhMountainClimbing;                    // 爬山
    public int bhGolf;                            // 高爾夫
    public int bhTaekwondo;                        // 跆拳道
    public int bhOrientalFencing;                    // 東洋西洋剑
    public int bhJogging;                            // 慢跑
    public int bhGateBall;                            // 門球
    public int bhSwim;                            // 游泳
    public int bhAerobic;                            // 增強體力

    /**
     * Fills sample inputs, calls the native method, and branches on the mapped code; result fields
     * are read only in the NONE case.
     */
    public static void main(String[] args) {
        BhTwoArms140 bhBC = new BhTwoArms140();
        BhErrorType bhErrorType;

        // 僅示意，請帶入正常大小
        bhBC.bhAge = 50;
        // Float fields, so 170 and 50 widen and print as 170.0 and 50.0.
        bhBC.bhHeightCm = 170;
        bhBC.bhWeightKg = 50;
        // Stored as an ordinal so the NONE branch can index BhSex.values(); people type stays a
        // bare number when printed.
        bhBC.bhSex = BhSex.MALE.ordinal();
        bhBC.bhPeopleType = BhPeopleType.NORMAL.ordinal();
        bhBC.bhZTwoArmsEnCode = 645796;
        // call JNI method
        int rtn = bhBC.getBodyComposition();
        // The native int indexes BhErrorType.values() directly, so it must be 0 to 13. A result of
        // 7 gives IMPEDANCE_TWO_ARMS, while 14 or a negative value throws
        // ArrayIndexOutOfBoundsException.
        bhErrorType = BhErrorType.values()[rtn];
        System.out.println("错误信息：" + bhErrorType);
        // Version output happens for every code, before the switch.
        String sdkVersion = bhBC.getSDKVersion();
        System.out.println(sdkVersion);
        // Codes with no case, including IMPEDANCE_TWO_LEGS, leave only the code name printed
        // above.
        switch(bhErrorType){
            case NONE:
                System.out.println("no Error");
                System.out.println("體重(Kg)=" + bhBC.bhWeightKg);
                System.out.println("身高(cm)=" + bhBC.bhHeightCm);
                System.out.println("年齡(歲)=" + bhBC.bhAge);
                System.out.println("性別=" + BhSex.values()[bhBC.bhSex]);
                System.out.println("用戶類型=" + bhBC.bhPeopleType);
                System.out.println("加密阻抗-雙腳=" + bhBC.bhZTwoArmsEnCode);
                System.out.println("解密阻抗-雙腳(Ω)=" + bhBC.bhZTwoArmsDeCode);
                // 脂肪
                System.out.println("体脂率=" + bhBC.bhBodyFatRate);
                System.out.println("身體年齡(歲)=" + bhBC.bhBodyAge);
                System.out.println("身體得分(分)=" + bhBC.bhBodyScore);
                System.out.println("身體類型=" + bhBC.bhBodyType);
                System.out.println("理想體重(kg)=" + bhBC.bhIdealWeightKg);
                System.out.println("BMI=" + bhBC.bhBMI);
                System.out.println("BMI等级=" + bhBC.bhBMILevel);
                System.out.println("BMI-瘦or普通="+ bhBC.bhBMIListUnderOrNormal);
                System.out.println("BMI-普通or偏胖="+ bhBC.bhBMIListNormalOrOver);
                System.out.println("BMI-偏胖or肥胖=" + bhBC.bhBMIListOverOrObese);
                System.out.println("内脏脂肪等级=" + bhBC.bhVFAL);
                System.out.println("内脏脂肪等级標準=标准or警惕" + bhBC.bhVFALListStandardOrAlert);
                System.out.println("内脏脂肪等级標準=警惕or危险" + bhBC.bhVFALListAlertOrDanger);
                break;
            case AGE:
                // 顯示錯誤用戶資料
                System.out.println("AGE 錯誤類型,範圍6~99,當前值" + bhBC.bhAge);
                break;
            case HEIGHT:
                System.out.println("HEIGHT 錯誤,範圍90~220,當前值" + bhBC.bhHeightCm);
                break;
            case WEIGHT:
                System.out.println("WEIGHT 錯誤,範圍10.0~200.0,當前值" + bhBC.bhWeightKg);
                break;
            case SEX:
                System.out.println("SEX 錯誤類型,範圍0~1,當前值" + bhBC.bhSex);
                break;
            case PEOPLE_TYPE:
                System.out.println("PEOPLE_TYPE 錯誤,範圍0~1" + bhBC.bhPeopleType);
                break;
            // Only the decoded arm value is shown for this code, and the message text states
            // 200~1200 as the range.
            case IMPEDANCE_TWO_ARMS:
                System.out.println("雙手阻抗錯誤,範圍200~1200,當前值" + bhBC.bhZTwoArmsDeCode);
                break;
        }
    }

    /**
     * Implemented in the library loaded below; the int it returns is the BhErrorType ordinal that
     * main maps.
     */
    public native int getBodyComposition();
    public native String getSDKVersion();

    static{
        // Runs once at class initialisation, before any native call. BhTwoLegs140 loads the same
        // name, and a repeat load of an already loaded library is ignored.
        System.loadLibrary("bhBodyComposition");
    }
}
