/*
 * Holds one user's profile as a plain bean: identity and contact strings, body data such as sex,
 * height and birthday, and weight and fat targets. UserInfoDao reads and writes every field except
 * viewType, column by column in declaration order, through the full constructor or the setters.
 * viewType only tags the bean for list display. An id of null marks a user not yet stored, and the
 * DAO fills it in after insert. Because the class is Serializable, a bean can be put into an
 * Intent extra or a Bundle.
 */
package com.dornenex.xin.db.bean;

import java.io.Serializable;

/**
 * A user of an account (main user, member or baby), as the backend sends it and as the USER_INFO table stores it.
 */
public class UserInfo implements Serializable {

    /**
     * Fixed so that serialized beans stay readable while the field layout stays compatible;
     * changing it makes earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed so it can be null. A null id leaves the _id column unbound on insert, SQLite assigns a
     * row id, and UserInfoDao.updateKeyAfterInsert writes that id back here.
     */
    private Long id;
    /** 用户标识 */
    private String uid;
    private String email;
    /** 账号标识 */
    private String accountId;
    /** 手机区号 */
    private String idd;
    private String phoneNum;
    private String userName;
    /** 性别：0 男，其他 女 */
    private int sex;
    /** 身高 cm */
    private float height;
    /** 身高显示文字，如 168cm */
    private String currentHeight;
    /** 生日（毫秒） */
    private long birthdayTime;
    /** 0 主用户，1 成员，2 婴儿 */
    private int userType;
    private String userHeadImage;
    /** yyyy-MM-dd HH:mm:ss */
    private String createTime;
    /**
     * These int fields, like the other primitive fields, map to NOT NULL columns, so they are
     * always stored, with 0 when never set.
     */
    private int deviceHeaderIndex;
    private int flag;
    private String appType;
    private String password;
    private int doing;
    private int isDelete;
    /** 目标体重 kg */
    private double targetWeight;
    /** 理想体重 kg */
    private double idealWeight;
    /** 目标体脂率 */
    private double targetBodyFat;

    /** 列表行类型（不存库）：0 标题，1 用户 */
    private transient int viewType;

    /**
     * Parameters follow the column order of USER_INFO, from id at 0 to targetBodyFat at 22, which
     * is how UserInfoDao.readEntity builds a bean from a cursor row. viewType is not a parameter,
     * so it starts at 0.
     */
    public UserInfo(Long id, String uid, String email, String accountId, String idd, String phoneNum, String userName, int sex, float height, String currentHeight, long birthdayTime, int userType, String userHeadImage, String createTime, int deviceHeaderIndex, int flag, String appType, String password, int doing, int isDelete, double targetWeight, double idealWeight, double targetBodyFat) {
        this.id = id;
        this.uid = uid;
        this.email = email;
        this.accountId = accountId;
        this.idd = idd;
        this.phoneNum = phoneNum;
        this.userName = userName;
        this.sex = sex;
        this.height = height;
        this.currentHeight = currentHeight;
        this.birthdayTime = birthdayTime;
        this.userType = userType;
        this.userHeadImage = userHeadImage;
        this.createTime = createTime;
        this.deviceHeaderIndex = deviceHeaderIndex;
        this.flag = flag;
        this.appType = appType;
        this.password = password;
        this.doing = doing;
        this.isDelete = isDelete;
        this.targetWeight = targetWeight;
        this.idealWeight = idealWeight;
        this.targetBodyFat = targetBodyFat;
    }

    /**
     * Leaves every field at its default, with id and strings null and numbers 0. A bean stored
     * without any setter calls therefore gets 0 in each NOT NULL column and NULL in the rest.
     */
    public UserInfo() {
    }

    /**
     * Null until the user has been inserted or read from the table; UserInfoDao.hasKey and getKey
     * go by this value.
     */
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAccountId() {
        return this.accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getIdd() {
        return this.idd;
    }

    public void setIdd(String idd) {
        this.idd = idd;
    }

    public String getPhoneNum() {
        return this.phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getSex() {
        return this.sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public float getHeight() {
        return this.height;
    }

    /**
     * Height is stored as REAL through bindDouble and read back with getFloat, so a float such as
     * 168.5f comes back unchanged.
     */
    public void setHeight(float height) {
        this.height = height;
    }

    public String getCurrentHeight() {
        return this.currentHeight;
    }

    public void setCurrentHeight(String currentHeight) {
        this.currentHeight = currentHeight;
    }

    public long getBirthdayTime() {
        return this.birthdayTime;
    }

    public void setBirthdayTime(long birthdayTime) {
        this.birthdayTime = birthdayTime;
    }

    public int getUserType() {
        return this.userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUserHeadImage() {
        return this.userHeadImage;
    }

    public void setUserHeadImage(String userHeadImage) {
        this.userHeadImage = userHeadImage;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDeviceHeaderIndex() {
        return this.deviceHeaderIndex;
    }

    public void setDeviceHeaderIndex(int deviceHeaderIndex) {
        this.deviceHeaderIndex = deviceHeaderIndex;
    }

    public int getFlag() {
        return this.flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getAppType() {
        return this.appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getDoing() {
        return this.doing;
    }

    public void setDoing(int doing) {
        this.doing = doing;
    }

    public int getIsDelete() {
        return this.isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public double getTargetWeight() {
        return this.targetWeight;
    }

    public void setTargetWeight(double targetWeight) {
        this.targetWeight = targetWeight;
    }

    public double getIdealWeight() {
        return this.idealWeight;
    }

    public void setIdealWeight(double idealWeight) {
        this.idealWeight = idealWeight;
    }

    public double getTargetBodyFat() {
        return this.targetBodyFat;
    }

    public void setTargetBodyFat(double targetBodyFat) {
        this.targetBodyFat = targetBodyFat;
    }

    /**
     * viewType is never written by UserInfoDao, and because it is transient Java serialization
     * drops it. A new bean or a deserialized copy therefore reads 0. Reading a row into an
     * existing bean keeps whatever value it already had.
     */
    public int getViewType() {
        return this.viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

}
