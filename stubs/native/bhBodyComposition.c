/*
 * Stand-in for the bhBodyComposition and bh1BodyComposition native libraries (not available): a
 * plain host build of the JNI methods of the com.zenretor Bh classes, so that their
 * System.loadLibrary and native getBodyComposition/getSDKVersion work on a JVM. build/native.sh
 * compiles this one file twice, as libbhBodyComposition.so and libbh1BodyComposition.so.
 *
 * getBodyComposition checks the inputs against the ranges that the classes' comments give (age
 * 6-99, height 90-220 cm, weight 10-200 kg, sex 0-1, people type 0-1, each decoded impedance
 * 200-1200 ohm) and returns the BhErrorType ordinal of the first one out of range. The stand-in's
 * "decoding" takes an encoded impedance as ohms. On success it fills the result fields that the
 * class has from common bioimpedance estimates (fat-free mass from height^2/R and weight), and each
 * grade boundary from the same estimates at the ideal weight. It is not the real algorithm.
 */
#include <jni.h>
#include <math.h>
#include <string.h>

enum { NONE, AGE, HEIGHT, WEIGHT, SEX, PEOPLE_TYPE, IMP_TWO_LEGS, IMP_TWO_ARMS, IMP_LEFT_BODY,
       IMP_LEFT_ARM, IMP_RIGHT_ARM, IMP_LEFT_LEG, IMP_RIGHT_LEG, IMP_TRUNK };

static jfieldID fid(JNIEnv *env, jobject o, const char *name, const char *sig) {
    jclass c = (*env)->GetObjectClass(env, o);
    jfieldID f = (*env)->GetFieldID(env, c, name, sig);
    if (f == NULL) (*env)->ExceptionClear(env);
    return f;
}
static int has(JNIEnv *env, jobject o, const char *name, const char *sig) { return fid(env, o, name, sig) != NULL; }
static float getF(JNIEnv *env, jobject o, const char *n) { jfieldID f = fid(env, o, n, "F"); return f ? (*env)->GetFloatField(env, o, f) : 0; }
static int getI(JNIEnv *env, jobject o, const char *n) { jfieldID f = fid(env, o, n, "I"); return f ? (*env)->GetIntField(env, o, f) : -1; }
static long long getJ(JNIEnv *env, jobject o, const char *n) { jfieldID f = fid(env, o, n, "J"); return f ? (*env)->GetLongField(env, o, f) : 0; }
/* sets a float or an int field of that name, whichever the class has */
static void set(JNIEnv *env, jobject o, const char *n, double v) {
    jfieldID f = fid(env, o, n, "F");
    if (f) { (*env)->SetFloatField(env, o, f, (jfloat) (round(v * 10) / 10)); return; }
    f = fid(env, o, n, "I");
    if (f) (*env)->SetIntField(env, o, f, (jint) lround(v));
}
static void setPair(JNIEnv *env, jobject o, const char *n, const char *a, const char *b, double lo, double hi) {
    char x[128], y[128];
    snprintf(x, sizeof x, "%s%s", n, a); snprintf(y, sizeof y, "%s%s", n, b);
    set(env, o, x, lo); set(env, o, y, hi);
}
static int level(double v, double lo, double hi) { return v < lo ? 1 : (v <= hi ? 2 : 3); }

typedef struct { double ffm, fat, fatKg, water, waterKg, bone, muscle, protein, proteinKg, skeletal, bmi, bmr, vfal, subcut; } Comp;

static Comp compose(double w, double h, int age, int male, int athlete, double r) {
    Comp c;
    /* Kyle et al. fat-free mass, with a typical reactance of 50 ohm for the term the scale does not measure */
    double ffm = -4.104 + 0.518 * h * h / r + 0.231 * w + 0.130 * 50 + (male ? 4.229 : 0);
    if (athlete) ffm *= 1.04;
    if (ffm < w * 0.4) ffm = w * 0.4;
    if (ffm > w * 0.95) ffm = w * 0.95;
    c.ffm = ffm;
    c.fatKg = w - ffm;
    c.fat = c.fatKg / w * 100;
    c.waterKg = ffm * 0.73;
    c.water = c.waterKg / w * 100;
    c.bone = ffm * 0.042;
    c.muscle = ffm - c.bone;
    c.proteinKg = c.muscle - c.waterKg;
    c.protein = c.proteinKg / w * 100;
    c.skeletal = c.muscle * 0.55;
    c.bmi = w / pow(h / 100, 2);
    c.bmr = 10 * w + 6.25 * h - 5 * age + (male ? 5 : -161);
    c.vfal = fmin(30, fmax(1, round((c.bmi - 18) * 1.2 + age * 0.05 + (male ? 1 : 0))));
    c.subcut = c.fat * 2 / 3;
    return c;
}

/* zEn/zDe: encoded and decoded field names of each impedance with its error code */
static jint body(JNIEnv *env, jobject o, const char **zEn, const char **zDe, const int *err, int nz, int kind) {
    int age = getI(env, o, "bhAge"), sex = getI(env, o, "bhSex");
    double h = getF(env, o, "bhHeightCm"), w = getF(env, o, "bhWeightKg");
    int hasPeople = has(env, o, "bhPeopleType", "I");
    int people = hasPeople ? getI(env, o, "bhPeopleType") : 0;
    if (age < 6 || age > 99) return AGE;
    if (h < 90 || h > 220) return HEIGHT;
    if (w < 10 || w > 200) return WEIGHT;
    if (sex < 0 || sex > 1) return SEX;
    if (people < 0 || people > 1) return PEOPLE_TYPE;
    double z[10];
    for (int i = 0; i < nz; i++) {
        z[i] = (double) getJ(env, o, zEn[i]);
        set(env, o, zDe[i], z[i]);
        if (z[i] < 200 || z[i] > 1200) return err[i];
    }
    /* whole-body resistance: the two-leg or two-arm value, or for eight electrodes the mean arm plus
       the mean leg (hand to foot; the trunk adds little) */
    double r = kind == 270 ? (z[0] + z[1]) / 2 + (z[3] + z[4]) / 2 : z[0];
    int male = sex == 1; /* BhSex: FEMALE, MALE */
    double ideal = (male ? 22 : 21) * pow(h / 100, 2);
    Comp c = compose(w, h, age, male, people == 1, r);
    Comp s = compose(ideal, h, age, male, people == 1, r * w / ideal);
    double fatLo = male ? 11 : 21, fatHi = male ? 21 : 31;

    set(env, o, "bhBodyFatRate", c.fat);
    set(env, o, "bhBodyFatKg", c.fatKg);
    set(env, o, "bhBodyFatFreeMassKg", c.ffm);
    set(env, o, "bhMuscleKg", c.muscle);
    set(env, o, "bhMuscleRate", c.muscle / w * 100);
    set(env, o, "bhWaterRate", c.water);
    set(env, o, "bhWaterKg", c.waterKg);
    set(env, o, "bhWaterICWKg", c.waterKg * 0.62);
    set(env, o, "bhWaterECWKg", c.waterKg * 0.38);
    set(env, o, "bhBoneKg", c.bone);
    set(env, o, "bhMineralKg", c.bone * 1.2);
    set(env, o, "bhCellMassKg", c.muscle * 0.7);
    set(env, o, "bhProteinRate", c.protein);
    set(env, o, "bhProteinKg", c.proteinKg);
    set(env, o, "bhSkeletalMuscleKg", c.skeletal);
    set(env, o, "bhBodyFatSubCutRate", c.subcut);
    set(env, o, "bhBodyFatSubCutKg", c.subcut * w / 100);
    set(env, o, "bhBMI", c.bmi);
    set(env, o, "bhBMR", c.bmr);
    set(env, o, "bhVFAL", c.vfal);
    set(env, o, "bhIdealWeightKg", ideal);
    set(env, o, "bhObesity", (w - ideal) / ideal * 100);
    set(env, o, "bhWHR", male ? 0.8 + c.fat / 200 : 0.7 + c.fat / 200);
    set(env, o, "bhBodyAge", fmin(99, fmax(18, age + (c.bmi - 22) / 1.5)));
    set(env, o, "bhBodyScore", fmax(50, fmin(100, 100 - fabs(c.fat - (fatLo + fatHi) / 2) * 1.5 - fabs(w - ideal) / 2)));
    set(env, o, "bhBodyType", c.fat < fatLo ? 0 : (c.fat <= fatHi ? 4 : 6));
    set(env, o, "bhBodyFatKgCon", s.fatKg - c.fatKg);
    set(env, o, "bhMuscleKgCon", c.muscle < s.muscle * 0.9 ? s.muscle * 0.9 - c.muscle : 0);
    set(env, o, "bhWeightKgCon", ideal - w);
    set(env, o, "bhTrimming", c.fatKg > s.fatKg ? c.fatKg - s.fatKg : 0);
    set(env, o, "bhDCI", c.bmr * 1.2);
    /* grades */
    set(env, o, "bhBodyFatRateLevel", level(c.fat, fatLo, fatHi));
    set(env, o, "bhBMILevel", level(c.bmi, 18.5, 25));
    set(env, o, "bhVFALLevel", level(c.vfal, 0, 9));
    set(env, o, "bhMuscleKgLevel", level(c.muscle, s.muscle * 0.9, s.muscle * 1.1));
    set(env, o, "bhWaterRateLevel", level(c.water, male ? 55 : 45, male ? 65 : 60));
    set(env, o, "bhBoneKgLevel", level(c.bone, s.bone * 0.9, s.bone * 1.1));
    set(env, o, "bhBMRLevel", c.bmr < s.bmr ? 1 : 2);
    /* 140/240: boundaries between grades */
    set(env, o, "bhBodyFatRateListUnderFatOrStandardMinus", fatLo);
    set(env, o, "bhBodyFatRateListStandardMinusOrStandardPlus", (fatLo + fatHi) / 2);
    set(env, o, "bhBodyFatRateListStandardPlusOrOverFat", fatHi);
    set(env, o, "bhBodyFatRateListOverFatOrObese", fatHi + 5);
    setPair(env, o, "bhMuscleKgList", "UnderOrStandard", "StandardOrExcellent", s.muscle * 0.9, s.muscle * 1.1);
    setPair(env, o, "bhBodyFatSubCutRateList", "UnderOrStandard", "StandardOrOver", fatLo * 2 / 3, fatHi * 2 / 3);
    set(env, o, "bhVFALListStandardOrAlert", 10);
    set(env, o, "bhVFALListAlertOrDanger", 15);
    setPair(env, o, "bhWaterRateList", "UnderOrStandard", "StandardOrExcellent", male ? 55 : 45, male ? 65 : 60);
    setPair(env, o, "bhProteinRateList", "UnderOrStandard", "StandardOrExcellent", 16, 20);
    set(env, o, "bhBMIListUnderOrNormal", 18.5);
    set(env, o, "bhBMIListNormalOrOver", 25);
    set(env, o, "bhBMIListOverOrObese", 30);
    setPair(env, o, "bhBoneKgList", "UnderOrStandard", "StandardOrExcellent", s.bone * 0.9, s.bone * 1.1);
    setPair(env, o, "bhSkeletalMuscleKgList", "UnderOrStandard", "StandardOrExcellent", s.skeletal * 0.9, s.skeletal * 1.1);
    set(env, o, "bhBMRListUnderOrStandard", s.bmr);
    /* 270: standard band of each value */
    setPair(env, o, "bhWaterKgList", "Min", "Max", s.waterKg * 0.9, s.waterKg * 1.1);
    setPair(env, o, "bhWaterICWKgList", "Min", "Max", s.waterKg * 0.62 * 0.9, s.waterKg * 0.62 * 1.1);
    setPair(env, o, "bhWaterECWKgList", "Min", "Max", s.waterKg * 0.38 * 0.9, s.waterKg * 0.38 * 1.1);
    setPair(env, o, "bhMineralKgList", "Min", "Max", s.bone * 1.2 * 0.9, s.bone * 1.2 * 1.1);
    setPair(env, o, "bhCellMassKgList", "Min", "Max", s.muscle * 0.7 * 0.9, s.muscle * 0.7 * 1.1);
    setPair(env, o, "bhSkeletalMuscleKgList", "Min", "Max", s.skeletal * 0.9, s.skeletal * 1.1);
    setPair(env, o, "bhProteinKgList", "Min", "Max", s.proteinKg * 0.9, s.proteinKg * 1.1);
    setPair(env, o, "bhBoneKgList", "Min", "Max", s.bone * 0.9, s.bone * 1.1);
    setPair(env, o, "bhBodyFatKgList", "Min", "Max", ideal * fatLo / 100, ideal * fatHi / 100);
    setPair(env, o, "bhBodyFatFreeMassKgList", "Min", "Max", s.ffm * 0.9, s.ffm * 1.1);
    setPair(env, o, "bhMuscleKgList", "Min", "Max", s.muscle * 0.9, s.muscle * 1.1);
    setPair(env, o, "bhBodyFatSubCutRateList", "Min", "Max", fatLo * 2 / 3, fatHi * 2 / 3);
    setPair(env, o, "bhWeightKgList", "Min", "Max", ideal * 0.9, ideal * 1.1);
    setPair(env, o, "bhBMIList", "Min", "Max", 18.5, 25);
    setPair(env, o, "bhBodyFatRateList", "Min", "Max", fatLo, fatHi);
    setPair(env, o, "bhWHRList", "Min", "Max", male ? 0.8 : 0.7, male ? 0.9 : 0.85);
    setPair(env, o, "bhObesityList", "Min", "Max", -10, 10);
    setPair(env, o, "bhVFALList", "Min", "Max", 1, 9);
    setPair(env, o, "bhBMRList", "Min", "Max", s.bmr * 0.9, s.bmr * 1.1);
    if (kind == 270) {
        /* segments take fixed shares of fat and muscle; the trunk half */
        static const char *seg[] = { "RightArm", "LeftArm", "Trunk", "RightLeg", "LeftLeg" };
        static const double share[] = { 0.06, 0.06, 0.5, 0.19, 0.19 };
        char n[64];
        for (int i = 0; i < 5; i++) {
            double fatKg = c.fatKg * share[i], mus = c.muscle * share[i];
            snprintf(n, sizeof n, "bhBodyFatKg%s", seg[i]); set(env, o, n, fatKg);
            snprintf(n, sizeof n, "bhBodyFatRate%s", seg[i]); set(env, o, n, fatKg / (fatKg + mus) * 100);
            snprintf(n, sizeof n, "bhMuscleKg%s", seg[i]); set(env, o, n, mus);
        }
    }
    /* kcal per 30 min of each exercise, by weight (MET x kg / 2) */
    static const char *sport[] = { "bhWalking", "bhJogging", "bhBicycle", "bhSwim", "bhMountainClimbing", "bhAerobic",
        "bhTableTennis", "bhTennis", "bhFootball", "bhOrientalFencing", "bhGateBall", "bhBadminton", "bhRacketBall",
        "bhTaekwondo", "bhSquash", "bhBasketball", "bhRopeJumping", "bhGolf" };
    static const double met[] = { 3.5, 7, 6, 7, 6.5, 6, 4, 7, 8, 6, 3, 5.5, 7, 10, 9, 6.5, 11, 4.5 };
    for (int i = 0; i < 18; i++) set(env, o, sport[i], met[i] * w / 2);
    return NONE;
}

static const char *legEn[] = { "bhZTwoLegsEnCode" }, *legDe[] = { "bhZTwoLegsDeCode" };
static const char *armEn[] = { "bhZTwoArmsEnCode" }, *armDe[] = { "bhZTwoArmsDeCode" };
static const int legErr[] = { IMP_TWO_LEGS }, armErr[] = { IMP_TWO_ARMS };
static const char *leg2En[] = { "bhZTwoLegsEnCode50Khz", "bhZTwoLegsEnCode100Khz" };
static const char *leg2De[] = { "bhZTwoLegsDeCode50Khz", "bhZTwoLegsDeCode100Khz" };
static const int leg2Err[] = { IMP_TWO_LEGS, IMP_TWO_LEGS };
static const char *segEn[] = { "bhZ20KhzRightArmEnCode", "bhZ20KhzLeftArmEnCode", "bhZ20KhzTrunkEnCode", "bhZ20KhzRightLegEnCode",
    "bhZ20KhzLeftLegEnCode", "bhZ100KhzRightArmEnCode", "bhZ100KhzLeftArmEnCode", "bhZ100KhzTrunkEnCode",
    "bhZ100KhzRightLegEnCode", "bhZ100KhzLeftLegEnCode" };
static const char *segDe[] = { "bhZ20KhzRightArmDeCode", "bhZ20KhzLeftArmDeCode", "bhZ20KhzTrunkDeCode", "bhZ20KhzRightLegDeCode",
    "bhZ20KhzLeftLegDeCode", "bhZ100KhzRightArmDeCode", "bhZ100KhzLeftArmDeCode", "bhZ100KhzTrunkDeCode",
    "bhZ100KhzRightLegDeCode", "bhZ100KhzLeftLegDeCode" };
static const int segErr[] = { IMP_RIGHT_ARM, IMP_LEFT_ARM, IMP_TRUNK, IMP_RIGHT_LEG, IMP_LEFT_LEG,
    IMP_RIGHT_ARM, IMP_LEFT_ARM, IMP_TRUNK, IMP_RIGHT_LEG, IMP_LEFT_LEG };

#define VERSION(cls) JNIEXPORT jstring JNICALL Java_com_zenretor_##cls##_getSDKVersion(JNIEnv *env, jobject o) \
    { return (*env)->NewStringUTF(env, "standin-1.0"); }
#define BODY(cls, en, de, err, n, kind) JNIEXPORT jint JNICALL Java_com_zenretor_##cls##_getBodyComposition(JNIEnv *env, jobject o) \
    { return body(env, o, en, de, err, n, kind); }

VERSION(bhBodyComposition_BhTwoLegs140) BODY(bhBodyComposition_BhTwoLegs140, legEn, legDe, legErr, 1, 140)
VERSION(bhBodyComposition_BhTwoArms140) BODY(bhBodyComposition_BhTwoArms140, armEn, armDe, armErr, 1, 140)
VERSION(bhBodyComposition_BhBody270) BODY(bhBodyComposition_BhBody270, segEn, segDe, segErr, 10, 270)
VERSION(bh1BodyComposition_BhTwoLegs140) BODY(bh1BodyComposition_BhTwoLegs140, legEn, legDe, legErr, 1, 140)
VERSION(bh1BodyComposition_BhTwoArms140) BODY(bh1BodyComposition_BhTwoArms140, armEn, armDe, armErr, 1, 140)
VERSION(bh1BodyComposition_BhTwoLegs240) BODY(bh1BodyComposition_BhTwoLegs240, leg2En, leg2De, leg2Err, 2, 240)
