/*
 * Obtains body composition results for a two-leg impedance measured at 50 kHz and 100 kHz by
 * passing a filled instance to the native library bh1BodyComposition. The caller sets the profile
 * fields and both encoded impedances, calls getBodyComposition, and maps its int result to a
 * BhErrorType by ordinal. No Java code here assigns the decoded impedances or any result field.
 * main prints some of them only when the code is NONE, and otherwise prints the value tied to the
 * error.
 */
package com.zenretor.bh1BodyComposition;

import com.zenretor.bhBodyComposition.BhErrorType;
import com.zenretor.bhBodyComposition.BhPeopleType;
import com.zenretor.bhBodyComposition.BhSex;

/**
 * One instance carries both a call's inputs and its results in public fields; sex and people type
 * are ints holding enum ordinals.
 */
public class BhTwoLegs240 {

    /**
     * Fills the inputs before the native call and reads results only after it, and only when the
     * code maps to NONE.
     */
    public static void main(String[] args) {
	    BhTwoLegs240 bhBC = new BhTwoLegs240();
	    BhErrorType bhErrorType;

	    // 僅示意，請帶入正常大小
		bhBC.bhAge = 50;
		// Height and weight are floats, so these int literals widen and later print as 170.0 and
		// 50.0.
		bhBC.bhHeightCm = 170;
		bhBC.bhWeightKg = 50;
		// Kept as an ordinal so the NONE branch can index BhSex.values() with it; a number outside
		// that array would throw there.
		bhBC.bhSex = BhSex.MALE.ordinal();
		bhBC.bhPeopleType = BhPeopleType.NORMAL.ordinal();
		// Each frequency has its own long field; this sample gives both the same encoded value.
		bhBC.bhZTwoLegsEnCode100Khz = 645796;
		bhBC.bhZTwoLegsEnCode50Khz = 645796;
		

        // call JNI method
        int rtn = bhBC.getBodyComposition();
        // The native int indexes BhErrorType.values() directly, so it must be 0 to 13 for the 14
        // constants. A result of 6 gives IMPEDANCE_TWO_LEGS, while 14 or a negative value throws
        // ArrayIndexOutOfBoundsException before anything prints.
        bhErrorType = BhErrorType.values()[rtn];
        System.out.println("错误信息：" + bhErrorType);
        // The version is fetched and printed for every code, before the switch.
        String sdkVersion = bhBC.getSDKVersion();
        System.out.println(sdkVersion);
        // Six codes have a case. The other impedance codes, such as IMPEDANCE_TWO_ARMS, match none
        // and leave only the code name printed above.
        switch(bhErrorType){
            case NONE:
                System.out.println("no Error");
                System.out.println("體重(Kg)=" + bhBC.bhWeightKg);
                System.out.println("身高(cm)=" + bhBC.bhHeightCm);
                System.out.println("年齡(歲)=" + bhBC.bhAge);
                // Maps the ordinal back to its constant, so the MALE ordinal set above prints as
                // MALE.
                System.out.println("性別=" + BhSex.values()[bhBC.bhSex]);
                System.out.println("用戶類型=" + bhBC.bhPeopleType);
                System.out.println("加密阻抗-雙腳50Khz=" + bhBC.bhZTwoLegsEnCode50Khz);
                System.out.println("加密阻抗-雙腳100Khz=" + bhBC.bhZTwoLegsEnCode100Khz);
                System.out.println("解密阻抗-雙腳50Khz(Ω)=" + bhBC.bhZTwoLegsDeCode50Khz);
                System.out.println("解密阻抗-雙腳100Khz(Ω)=" + bhBC.bhZTwoLegsDeCode100Khz);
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
            case IMPEDANCE_TWO_LEGS:
                // The code does not say which frequency was rejected, so both decoded values are
                // printed.
                System.out.println("雙腳阻抗錯誤,範圍200~1200,當前值" + bhBC.bhZTwoLegsDeCode50Khz);
                System.out.println("雙腳阻抗錯誤,範圍200~1200,當前值" + bhBC.bhZTwoLegsDeCode100Khz);
                break;
        }
    }
    
    /**
     * Implemented in the library loaded by the static block; its int result is the BhErrorType
     * ordinal that main maps.
     */
    public native int getBodyComposition();
    public native String getSDKVersion();
    
    static{
        // Runs once at class initialisation, before either native method can be called; if the
        // library is absent, the UnsatisfiedLinkError escapes and the class cannot be used.
        System.loadLibrary("bh1BodyComposition");
    }

    // 體組成分析
    public int bhAge;                                   // 年齡
    /**
     * Profile inputs. The error messages in main state age 6~99, height 90~220 and weight
     * 10.0~200.0.
     */
    public float bhHeightCm;                            // 身高
    public float bhWeightKg;                            // 體重
    public int bhSex;                                   // 性別
    public int bhPeopleType;                            // 用戶型別
    /**
     * Encoded impedances are long inputs; their decoded forms below are float ohms that no Java
     * code here assigns.
     */
    public long bhZTwoLegsEnCode100Khz;                 // 加密阻抗-雙腳-100Khz
    public long bhZTwoLegsEnCode50Khz;                  // 加密阻抗-雙腳50Khz
    public float bhZTwoLegsDeCode50Khz;                 // 解密阻抗-雙腳50Khz
    public float bhZTwoLegsDeCode100Khz;                // 解密阻抗-雙腳-100Khz
    /**
     * Results start here. Most measures pair an int Level with List boundaries, and the four body
     * fat boundaries split the rate into five bands.
     */
    public float bhBodyFatRate;                         // 體脂率（%）
    public int bhBodyFatRateLevel;                      // 體脂率等级
    public float bhBodyFatRateListUnderFatOrStandardMinus;  // 體脂肪率等级1, 痩與標準-之邊界
    public float bhBodyFatRateListStandardMinusOrStandardPlus;  // 體脂肪率等级2，標準與標準+之邊界
    public float bhBodyFatRateListStandardPlusOrOverFat;        // 體脂肪率等级3，標準+與小胖之邊界
    public float bhBodyFatRateListOverFatOrObese;               // 體脂肪率等级4，小胖與肥胖之邊界
    public float bhMuscleKg;                            // 肌肉重量（kg）
    public float bhMuscleRate;                          // 肌肉率（%）
    public int bhMuscleKgLevel;                         // 肌肉重量等级
    public float bhMuscleKgListUnderOrStandard;         // 肌肉重量等级標準 下限
    public float bhMuscleKgListStandardOrExcellent;     // 肌肉重量等级標準 上限
    public float bhBodyFatSubCutKg;                     // 皮下脂肪重量（kg）
    public float bhBodyFatSubCutRate;                   // 皮下脂肪率（%）
    public int bhBodyFatSubCutRateLevel;
    public float bhBodyFatSubCutRateListUnderOrStandard;    // 皮下脂肪率等级標準  下限
    public float bhBodyFatSubCutRateListStandardOrOver;     // 皮下脂肪率等级標準  上限
    /**
     * Visceral fat uses an int rating and int boundaries, unlike the float boundaries of the other
     * measures.
     */
    public int bhVFAL;                                  // 內臟脂肪等级
    public int bhVFALLevel;                             // 內臟脂肪等级
    public int bhVFALListStandardOrAlert;               // 內臟脂肪等级標準  下限
    public int bhVFALListAlertOrDanger;                 // 內臟脂肪等级標準  上限
    public float bhWaterRate;                           // 體水分率（%）
    public int bhWaterRateLevel;
    public float bhWaterRateListUnderOrStandard;
    public float bhWaterRateListStandardOrExcellent;
    public float bhProteinRate;
    public int bhProteinRateLevel;
    public float bhProteinRateListUnderOrStandard;
    public float bhProteinRateListStandardOrExcellent;
    public float bhBMI;                                 // 身體質量指數
    public int bhBMILevel;                              // BMI等級
    public float bhBMIListUnderOrNormal;                // 痩與普通交界
    public float bhBMIListNormalOrOver;				    // 普通與偏胖交界
    public float bhBMIListOverOrObese;                  // 偏胖與肥胖交界
    public float bhBoneKg;                              // 骨質重量（kg）
    public int bhBoneKgLevel;
    public float bhBoneKgListUnderOrStandard;
    public float bhBoneKgListStandardOrExcellent;
    public float bhSkeletalMuscleKg;                    // 骨骼肌重量（SMM）
    public int bhSkeletalMuscleKgLevel;
    public float bhSkeletalMuscleKgListUnderOrStandard;
    public float bhSkeletalMuscleKgListStandardOrExcellent;
    public float bhIdealWeightKg;                       // 建議理想體重（kg）
    public int bhBodyType;                              // 身體型態
    public float bhBodyFatFreeMassKg;                   // 去脂體重（kg）
    public float bhBodyFatKg;                           // 脂肪重量（kg）
    public float bhTrimming;                            // 減脂量
    public int bhBodyAge;                               // 身體年齡（歲）
    public int bhBodyScore;                             // 身體得分（分數）
    public int bhBMR;                                   // 基礎代謝（kcal）
    public int bhBMRLevel;
    public int bhBMRListUnderOrStandard;
    public int bhProduct;
    // 運動量（每小時）
    public int bhWalking;                               // 步行
    /**
     * Exercise figures are never printed by main, so callers read them straight from these fields.
     */
    public int bhRopeJumping;                           // 跳繩
    public int bhBadminton;                             // 羽毛球
    public int bhRacketBall;                            // 壁球
    public int bhTableTennis;                           // 乒乓球
    public int bhBasketball;                            // 籃球
    public int bhFootball;                              // 足球
    public int bhBicycle;                               // 單車
    public int bhSquash;                                // 壁球
    public int bhTennis;                                // 網球
    public int bhMountainClimbing;                      // 爬山
    public int bhGolf;                                  // 高爾夫
    public int bhTaekwondo;                             // 跆拳道
    public int bhOrientalFencing;                       // 東洋西洋劍
    public int bhJogging;                               // 慢跑
    public int bhGateBall;                              // 門球
    public int bhSwim;                                  // 游泳
    /**
     * Like every result field, this keeps Java's default 0 until something writes it.
     */
    public int bhAerobic;                               // 增強體力
}
