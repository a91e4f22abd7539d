/*
 * Mutable record of one set of body circumference measurements for a user. It has public fields
 * plus matching getters and setters, and no validation or derived values.
 */
package com.dornenex.xin.db.bean;

public class Boundary {
    /**
     * Boxed, so it can be null, unlike the primitive number fields that start at zero.
     */
    public Long id;
    public int flag;

    // 用户标识
    public String uid;

    public String infoId;
    //类型
    public int type = 1;

    //颈围
    public double neck;
    //肩围
    public double shoulder;
    //胸围
    public double bust;
    //左臂围
    public double armLeft;
    //右臂围
    public double armRight;
    //腰围
    public double waist;
    //臀围
    public double hipline;
    //左大腿围
    public double thighLeft;
    //右大腿围
    public double thighRight;
    //左小腿围
    public double shankLeft;
    //右小腿围
    public double shankRight;
    //时间
    public String timestamp;
    /**
     * Assigns every field from its argument, so the type default of 1 applies only through the
     * no-arg constructor. The parameter order puts infoId before uid, which differs from the field
     * order.
     */
    public Boundary(Long id, int flag, String infoId, String uid, int type,
            double neck, double shoulder, double bust, double armLeft,
            double armRight, double waist, double hipline, double thighLeft,
            double thighRight, double shankLeft, double shankRight,
            String timestamp) {
        this.id = id;
        this.flag = flag;
        this.infoId = infoId;
        this.uid = uid;
        this.type = type;
        this.neck = neck;
        this.shoulder = shoulder;
        this.bust = bust;
        this.armLeft = armLeft;
        this.armRight = armRight;
        this.waist = waist;
        this.hipline = hipline;
        this.thighLeft = thighLeft;
        this.thighRight = thighRight;
        this.shankLeft = shankLeft;
        this.shankRight = shankRight;
        this.timestamp = timestamp;
    }

    /**
     * Leaves every measurement at 0.0, id and the strings at null, and type at 1. Callers then
     * fill values through fields or setters.
     */
    public Boundary() {
    }
    /**
     * Measurements read back exactly as stored, so a 0.0 cannot be told apart from a value that
     * was never set.
     */
    public double getArmLeft() {
        return this.armLeft;
    }
    public double getArmRight() {
        return this.armRight;
    }
    public double getBust() {
        return this.bust;
    }
    public int getFlag() {
        return this.flag;
    }
    public double getHipline() {
        return this.hipline;
    }
    /**
     * May return null for a record that never received an id.
     */
    public Long getId() {
        return this.id;
    }
    public String getInfoId() {
        return this.infoId;
    }
    public double getNeck() {
        return this.neck;
    }
    public double getShankLeft() {
        return this.shankLeft;
    }
    public double getShankRight() {
        return this.shankRight;
    }
    public double getShoulder() {
        return this.shoulder;
    }
    public double getThighLeft() {
        return this.thighLeft;
    }
    public double getThighRight() {
        return this.thighRight;
    }
    /**
     * The timestamp is kept as free text, and this class fixes no format for it.
     */
    public String getTimestamp() {
        return this.timestamp;
    }
    /**
     * Returns 1 unless a constructor argument or setType chose another value.
     */
    public int getType() {
        return this.type;
    }
    public String getUid() {
        return this.uid;
    }
    public double getWaist() {
        return this.waist;
    }
    /**
     * Setters write straight to the public fields and accept any value, including negatives, NaN
     * or null.
     */
    public void setArmLeft(double armLeft) {
        this.armLeft = armLeft;
    }
    public void setArmRight(double armRight) {
        this.armRight = armRight;
    }
    public void setBust(double bust) {
        this.bust = bust;
    }
    public void setFlag(int flag) {
        this.flag = flag;
    }
    public void setHipline(double hipline) {
        this.hipline = hipline;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }
    public void setNeck(double neck) {
        this.neck = neck;
    }
    public void setShankLeft(double shankLeft) {
        this.shankLeft = shankLeft;
    }
    public void setShankRight(double shankRight) {
        this.shankRight = shankRight;
    }
    public void setShoulder(double shoulder) {
        this.shoulder = shoulder;
    }
    public void setThighLeft(double thighLeft) {
        this.thighLeft = thighLeft;
    }
    public void setThighRight(double thighRight) {
        this.thighRight = thighRight;
    }
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
    public void setType(int type) {
        this.type = type;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
    public void setWaist(double waist) {
        this.waist = waist;
    }

}
