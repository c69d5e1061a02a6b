package com.elvovia.ad.internal.ad;

/**
 * The size type of the advertisement.
 */
public final class SizeType {

    /**
     * Type 9 is rejected by its value alone. For any other type, the name from SizeTypes.toName
     * must have two parts separated by "_", and each part must be one leading character followed
     * by an integer.
     */
    public static SizeType fromSizeType(int sizeType) {
        if (sizeType == 9) {
            throw new IllegalArgumentException("Require non-FREE_SIZE");
        }
        // the size type name must carry a numeric width and height part
        try {
            Integer.parseInt(SizeTypes.toName(sizeType).split("_")[0].substring(1));
            Integer.parseInt(SizeTypes.toName(sizeType).split("_")[1].substring(1));
            return new SizeType();
        } catch (Throwable t) {
            throw new IllegalArgumentException("Unexpected SizeType");
        }
    }

}
