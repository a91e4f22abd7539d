/*
 * Profile of the user a reading is calculated for, with public fields filled through the nested
 * Builder. Unset fields keep defaults of 170 cm, age 30 and male, and PPBodyFatModel copies those
 * into its inputs.
 */
package com.norveto.ppscale.vo;

/** The user a reading is calculated for, built with PPUserModel.Builder. */
public class PPUserModel {
    public int userHeight = 170;
    public int age = 30;
    public PPUserGender sex = PPUserGender.PPUserGenderMale;
    public boolean isAthleteMode;
    public boolean isPregnantMode;
    public String userID;
    public String memberID;
    public String userName;
    public int deviceHeaderIndex;
    public double targetWeight;
    public double idealWeight;
    /** The user's recent weights (kg) and their times, for scales that show a trend. */
    public double[] userWeightArray;
    /**
     * Like userWeightArray above, userWeightTimeArray and weightKg have no Builder setter and are
     * assigned on the built model directly.
     */
    public long[] userWeightTimeArray;
    public double weightKg;

    public boolean isAthleteMode() {
        return isAthleteMode;
    }

    /**
     * Each Builder creates one model and every setter writes straight into it, so build hands out
     * that same object. Setters called after build still change it, and building twice returns one
     * shared instance.
     */
    public static class Builder {
        private final PPUserModel model = new PPUserModel();

        public Builder setAge(int age) { model.age = age; return this; }
        public Builder setHeight(int height) { model.userHeight = height; return this; }
        public Builder setSex(PPUserGender sex) { model.sex = sex; return this; }
        public Builder setAthleteMode(boolean athlete) { model.isAthleteMode = athlete; return this; }
        public Builder setPregnantMode(boolean pregnant) { model.isPregnantMode = pregnant; return this; }
        public Builder setUserID(String userID) { model.userID = userID; return this; }
        public Builder setMemberId(String memberID) { model.memberID = memberID; return this; }
        public Builder setUserName(String userName) { model.userName = userName; return this; }
        public Builder setDeviceHeaderIndex(int index) { model.deviceHeaderIndex = index; return this; }
        public Builder setTargetWeight(double weight) { model.targetWeight = weight; return this; }
        public Builder setIdeaWeight(double weight) { model.idealWeight = weight; return this; }

        public PPUserModel build() { return model; }
    }
}
