/*
 * Hashes a char array into three int state words, passing each char's low byte to updateByte,
 * where words 0 and 2 step through TABLE and word 1 takes a multiply-add of word 0's low byte.
 */
package app.checksum;

public final class Crc32Hasher {

    public Crc32Hasher() {
        this.state = new int[3];
    }

    public final void hashChars(char[] chars) {
        // Resetting here keeps each call independent of earlier ones; an empty array leaves just
        // these three values.
        this.state[0] = 305419896;
        this.state[1] = 591751049;
        this.state[2] = 878082192;
        for (char c : chars) {
            // Only the low 8 bits are kept, so a char of 0x141 mixes in as 0x41.
            updateByte((byte) (c & 255));
        }
    }

    // Mixes one byte into the three state words.
    public final void updateByte(byte value) {
        this.state[0] = (this.state[0] >>> 8) ^ TABLE[(this.state[0] ^ value) & 255];
        this.state[1] = (this.state[1] + (this.state[0] & 255)) * 134775813 + 1;
        this.state[2] = (this.state[2] >>> 8) ^ TABLE[(this.state[2] ^ (byte) (this.state[1] >> 24)) & 255];
    }

    public static final int[] TABLE;
    public final int[] state;

    static {
        TABLE = new int[256];
        for (int i = 0; i < 256; i++) {
            int i2 = i;
            for (int i3 = 0; i3 < 8; i3++) {
                // Each entry takes eight shift-and-xor rounds, xoring the constant whenever the
                // bit shifted out is 1.
                i2 = (i2 >>> 1) ^ ((i2 & 1) == 1 ? -306674912 : 0);
            }
            TABLE[i] = i2;
        }
    }
}
