package com.zenretor.bhBodyComposition;

/** People type as the Bh classes pass it: the ordinal is the value in bhPeopleType. */
public enum BhPeopleType {
    /**
     * Order matters: NORMAL must stay 0 and ATHLETE 1.
     */
    NORMAL,
    ATHLETE
}
