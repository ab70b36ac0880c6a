package com.k.a.a.connection;

/**
 * Numeric result codes.
 */
public final class ResultCodes {

    /**
     * Boxed Integer values; compare with equals, since == on values this large can be false.
     */
    public static final Integer CODE_1140 = 1140;
    public static final Integer CODE_1141 = 1141;
    public static final Integer CODE_1142 = 1142;
    public static final Integer CODE_1143 = 1143;
    public static final Integer CODE_1144 = 1144;
    public static final Integer CODE_1145 = 1145;
    public static final Integer CODE_1146 = 1146;

    /**
     * A light's state was updated in the bridge cache.
     */
    public static final Integer STATE_UPDATED = 1;

}
