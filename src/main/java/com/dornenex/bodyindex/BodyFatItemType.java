package com.dornenex.bodyindex;

/**
 * The body-composition indices that result lists, details, history and trend charts show. Each
 * carries the number the screens store and compare (BodyFatItemVo.indexType, the trend chart's
 * current position, the sort and filter lists of BodyFatIndexConfig). The first eighteen follow
 * the order of the trend chart's index menu, whose selection is set from the current type and
 * which opens on 0, weight; the others follow the detailed list of BodyFatIndexConfig.
 */
public enum BodyFatItemType {
    /**
     * These numbers are stored and compared, so each must stay fixed; a new index takes the next
     * free number, 56.
     */
    WEIGHT(0),
    FAT(1),
    BMI(2),
    MUSCLE(3),
    BMR(4),
    WATER(5),
    BODY_FAT_KG(6),
    PROTEIN(7),
    NO_FAT_WEIGHT(8),
    SUB_FAT(9),
    BODY_SKELETAL(10),
    MUSCLE_RATE(11),
    MUSCLE_CONTROL(12),
    FAT_CONTROL_KG(13),
    CONTROL_WEIGHT(14),
    BONE(15),
    VFAL(16),
    /**
     * Last of the eighteen trend-menu entries; the menu's positions 0-17 must match these numbers.
     */
    BODY_GRADE(17),
    HEART_RATE(18),
    PROTEIN_KG(19),
    WATER_KG(20),
    BODY_FAT_SUBCUT_KG(21),
    BODY_FAT_RATE_LEFT_ARM(22),
    BODY_FAT_RATE_RIGHT_ARM(23),
    BODY_FAT_KG_LEFT_ARM(24),
    BODY_FAT_KG_RIGHT_ARM(25),
    MUSCLE_RATE_LEFT_ARM(26),
    MUSCLE_RATE_RIGHT_ARM(27),
    MUSCLE_KG_LEFT_ARM(28),
    MUSCLE_KG_RIGHT_ARM(29),
    BODY_FAT_RATE_LEFT_LEG(30),
    BODY_FAT_RATE_RIGHT_LEG(31),
    BODY_FAT_KG_LEFT_LEG(32),
    BODY_FAT_KG_RIGHT_LEG(33),
    MUSCLE_RATE_LEFT_LEG(34),
    MUSCLE_RATE_RIGHT_LEG(35),
    MUSCLE_KG_LEFT_LEG(36),
    MUSCLE_KG_RIGHT_LEG(37),
    BODY_FAT_RATE_TRUNK(38),
    BODY_FAT_KG_TRUNK(39),
    MUSCLE_RATE_TRUNK(40),
    MUSCLE_KG_TRUNK(41),
    WATER_ICW_KG(42),
    WATER_ECW_KG(43),
    BODY_SKELETAL_KG(44),
    SMI(45),
    BODY_TYPE(46),
    BODY_AGE(47),
    BODY_HEALTH(48),
    CELL_MASS_KG(49),
    MINERAL_KG(50),
    WHR(51),
    DCI(52),
    OBE_LEVEL(53),
    OBESITY(54),
    IDEAL_WEIGHT(55);

    private final int type;

    /**
     * Every number here equals the constant's ordinal; code that uses either stays in step only
     * while that holds.
     */
    BodyFatItemType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
