package com.zenretor.bhBodyComposition;

/** Sex as the Bh classes pass it: the ordinal is the value in bhSex (0 female, 1 male). */
public enum BhSex {
    /**
     * Order matters: ordinal 0 must stay FEMALE and 1 MALE.
     */
    FEMALE,
    MALE
}
