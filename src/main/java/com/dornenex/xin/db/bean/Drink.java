/*
 * Holds one drinking record as a plain bean: a nullable row id, the drinkId and uid, the cup
 * count, the drink time as text, a long updateTime and an int flag. The full constructor assigns
 * every field in order, and the empty one leaves the id and strings null and the numbers 0. The
 * accessors read and write the fields with no checks, so a negative cupNum is stored as given.
 */
package com.dornenex.xin.db.bean;

import java.io.Serializable;

/**
 * A drinking record of a user: cups drunk at a time; the DRINK table.
 */
public class Drink implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed and nullable; unboxing a null id throws a NullPointerException.
     */
    private Long id;
    private String drinkId;
    private String uid;
    /** 杯数 */
    private int cupNum;
    private String drinkTime;
    private long updateTime;
    /**
     * This class gives flag no meaning and does no range check.
     */
    private int flag;


    /**
     * Positional arguments: swapping the adjacent drinkId and uid strings still compiles and
     * stores them in the wrong fields.
     */
    public Drink(Long id, String drinkId, String uid, int cupNum, String drinkTime, long updateTime, int flag) {
        this.id = id;
        this.drinkId = drinkId;
        this.uid = uid;
        this.cupNum = cupNum;
        this.drinkTime = drinkTime;
        this.updateTime = updateTime;
        this.flag = flag;
    }

    public Drink() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDrinkId() {
        return this.drinkId;
    }

    public void setDrinkId(String drinkId) {
        this.drinkId = drinkId;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getCupNum() {
        return this.cupNum;
    }

    public void setCupNum(int cupNum) {
        this.cupNum = cupNum;
    }

    public String getDrinkTime() {
        return this.drinkTime;
    }

    public void setDrinkTime(String drinkTime) {
        this.drinkTime = drinkTime;
    }

    /**
     * Returned as stored; this class never updates it itself.
     */
    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getFlag() {
        return this.flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

}
