package com.ironsource.adqualitysdk.sdk.functions;

import java.math.BigInteger;

/**
 * State of the Blowfish decoder of the functions' log messages: the block being decoded (left and right halves,
 * position in the input) and the cipher's F function. Its four S-boxes are Blowfish's own: the hexadecimal digits of
 * pi's fraction that follow the 18 words of the standard P-array, worked out here once.
 */
public final class CodecState {

    public static final Object lock = new Object();
    public static int position;
    public static int left;
    public static int right;

    private static final int[][] SBOXES = piSBoxes();

    // Decoding runs the rounds with the key table reversed; a second call puts it back.
    public static void updateKey(int[] key) {
        for (int i = 0, j = key.length - 1; i < j; i++, j--) {
            int swap = key[i];
            key[i] = key[j];
            key[j] = swap;
        }
    }

    public static int mix(int x) {
        return ((SBOXES[0][x >>> 24] + SBOXES[1][(x >>> 16) & 0xff]) ^ SBOXES[2][(x >>> 8) & 0xff])
                + SBOXES[3][x & 0xff];
    }

    private static int[][] piSBoxes() {
        int words = 18 + 4 * 256;
        int bits = words * 32;
        int guard = 64;
        BigInteger one = BigInteger.ONE.shiftLeft(bits + guard);
        // Machin: pi = 16 atan(1/5) - 4 atan(1/239)
        BigInteger pi = arctanOfInverse(5, one).shiftLeft(4).subtract(arctanOfInverse(239, one).shiftLeft(2))
                .shiftRight(guard);
        BigInteger fraction = pi.subtract(BigInteger.valueOf(3).shiftLeft(bits));
        int[][] boxes = new int[4][256];
        for (int i = 0; i < 4 * 256; i++) {
            boxes[i / 256][i % 256] = fraction.shiftRight(bits - 32 * (18 + i + 1)).intValue();
        }
        return boxes;
    }

    private static BigInteger arctanOfInverse(int x, BigInteger one) {
        BigInteger xSquared = BigInteger.valueOf((long) x * x);
        BigInteger term = one.divide(BigInteger.valueOf(x));
        BigInteger sum = BigInteger.ZERO;
        for (int n = 1; term.signum() != 0; n += 2) {
            BigInteger part = term.divide(BigInteger.valueOf(n));
            sum = (n % 4 == 1) ? sum.add(part) : sum.subtract(part);
            term = term.divide(xSquared);
        }
        return sum;
    }
}
