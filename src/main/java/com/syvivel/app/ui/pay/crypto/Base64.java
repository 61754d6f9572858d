/*
 * A Base64 codec over the A–Z, a–z, 0–9, '+', '/' alphabet with '=' padding and no line breaks.
 * Static tables built once map each 6-bit value to its character, and each ASCII character back,
 * with -1 marking non-alphabet characters. encode walks whole 3-byte groups, then pads a 1- or
 * 2-byte tail. decode strips spaces, tabs and line breaks in place, requires a multiple of four
 * characters, and returns null on malformed input rather than throwing.
 */
package com.syvivel.app.ui.pay.crypto;

public final class Base64 {
    private static char padChar='=';
    /**
     * Indexed by char code below 128; every slot starts at 0xff, which reads back as -1 once
     * stored in a byte.
     */
    private static byte[] decodeTable = new byte[128];
    private static char[] encodeTable = new char[64];
    static {
        for (int i = 0; i < decodeTable.length; i++) {
            decodeTable[i] = (byte) 0xff;
        }
        for (int i = 'Z'; i >= 'A'; i--) {
            decodeTable[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            decodeTable[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            decodeTable[i] = (byte) (i - '0' + 52);
        }
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
        for (int i = 0; i <= 25; i++) {
            encodeTable[i] = (char) ('A' + i);
        }
        for (int i = 26, j = 0; i <= 51; i++, j++) {
            encodeTable[i] = (char) ('a' + j);
        }
        for (int i = 52, j = 0; i <= 61; i++, j++) {
            encodeTable[i] = (char) ('0' + j);
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    private static boolean isWhitespace(char c) {
        return (c == ' ' || c == '\r' || c == '\n' || c == '\t');
    }

    private static boolean isPadChar(char c) {
        return (c == padChar);
    }

    private static boolean isData(char c) {
        // The c < 128 check keeps non-ASCII chars from indexing past decodeTable.
        return (c < 128 && decodeTable[c] != -1);
    }

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        // Output is four characters per started 3-byte group: 5 bytes give 40 bits, one full group
        // plus 16 excess bits, so 8 characters.
        int dataBits = data.length * 8;
        if (dataBits == 0) {
            return "";
        }
        int excessBits = dataBits % 24;
        int quantum = dataBits / 24;
        char encoded[] = new char[((excessBits != 0) ? quantum + 1 : quantum) * 4];
        int encodedIndex = 0;
        int dataIndex = 0;
        for (int i = 0; i < quantum; i++) {
            byte byte1 = data[dataIndex++];
            byte byte2 = data[dataIndex++];
            byte byte3 = data[dataIndex++];
            byte val1 = (byte) (byte1 & 3);
            byte val2 = (byte) (byte2 & 15);
            // Java bytes are signed and >> copies the sign bit, so for a negative byte the XOR
            // with 192 clears the two copied top bits; 0xFF >> 2 stays -1, and ^192 gives 63.
            byte c1 = ((byte1 & -128) == 0) ? (byte) (byte1 >> 2)
                    : (byte) ((byte1 >> 2) ^ 192);
            byte c2 = ((byte2 & -128) == 0) ? (byte) (byte2 >> 4)
                    : (byte) ((byte2 >> 4) ^ 240);
            byte c3 = ((byte3 & -128) == 0) ? (byte) (byte3 >> 6)
                    : (byte) ((byte3 >> 6) ^ 252);
            encoded[encodedIndex++] = encodeTable[c1];
            // Each middle character joins the low bits of one byte, shifted up, with the high bits
            // of the next byte.
            encoded[encodedIndex++] = encodeTable[c2 | (val1 << 4)];
            encoded[encodedIndex++] = encodeTable[c3 | (val2 << 2)];
            encoded[encodedIndex++] = encodeTable[byte3 & 63];
        }
        if (excessBits == 8) {
            byte byte1 = data[dataIndex];
            byte val1 = (byte) (byte1 & 3);
            byte c1 = ((byte1 & -128) == 0) ? (byte) (byte1 >> 2)
                    : (byte) ((byte1 >> 2) ^ 192);
            encoded[encodedIndex++] = encodeTable[c1];
            encoded[encodedIndex++] = encodeTable[val1 << 4];
            encoded[encodedIndex++] = padChar;
            encoded[encodedIndex++] = padChar;
        } else if (excessBits == 16) {
            byte byte1 = data[dataIndex];
            byte byte2 = data[dataIndex + 1];
            byte val1 = (byte) (byte1 & 3);
            byte val2 = (byte) (byte2 & 15);
            byte c1 = ((byte1 & -128) == 0) ? (byte) (byte1 >> 2)
                    : (byte) ((byte1 >> 2) ^ 192);
            byte c2 = ((byte2 & -128) == 0) ? (byte) (byte2 >> 4)
                    : (byte) ((byte2 >> 4) ^ 240);
            encoded[encodedIndex++] = encodeTable[c1];
            encoded[encodedIndex++] = encodeTable[c2 | (val1 << 4)];
            encoded[encodedIndex++] = encodeTable[val2 << 2];
            encoded[encodedIndex++] = padChar;
        }
        return new String(encoded);
    }

    public static byte[] decode(String s) {
        if (s == null) {
            return null;
        }
        char[] data = s.toCharArray();
        int len = removeWhitespace(data);
        // Checked after whitespace removal, so len counts only the kept characters.
        if (len % 4 != 0) {
            return null;
        }
        int quantum = len / 4;
        if (quantum == 0) {
            return new byte[0];
        }
        byte decoded[] = new byte[quantum * 3];
        int dataIndex = 0, decodedIndex = 0;
        // Every group but the last must be four alphabet characters; a pad there fails isData and
        // yields null.
        for (int i = 0; i < quantum - 1; i++) {
            char d1 = data[dataIndex++];
            char d2 = data[dataIndex++];
            char d3 = data[dataIndex++];
            char d4 = data[dataIndex++];
            if (!isData((d1)) || !isData((d2)) || !isData((d3))
                    || !isData((d4))) {
                return null;
            }
            byte b1 = decodeTable[d1];
            byte b2 = decodeTable[d2];
            byte b3 = decodeTable[d3];
            byte b4 = decodeTable[d4];

            decoded[decodedIndex++] = (byte) ((b1 << 2) | (b2 >> 4));
            decoded[decodedIndex++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
            // The byte cast drops the bits of b3 << 6 that land above bit 7.
            decoded[decodedIndex++] = (byte) ((b3 << 6) | b4);
        }
        char d1 = data[dataIndex++];
        char d2 = data[dataIndex++];
        if (!isData((d1)) || !isData((d2))) {
            return null;
        }
        byte b1 = decodeTable[d1];
        byte b2 = decodeTable[d2];
        char d3 = data[dataIndex++];
        char d4 = data[dataIndex++];
        if (!isData((d3)) || !isData((d4))) {
            if (isPadChar(d3) && isPadChar(d4)) {
                // With two pads only the top 2 bits of b2 belong to the byte; nonzero low bits
                // mean non-canonical input, so null is returned.
                if ((b2 & 0xf) != 0) {
                    return null;
                }
                byte[] tmp = new byte[decodedIndex + 1];
                System.arraycopy(decoded, 0, tmp, 0, decodedIndex);
                tmp[decodedIndex] = (byte) (b1 << 2 | b2 >> 4);
                return tmp;
            } else if (!isPadChar(d3) && isPadChar(d4)) {
                byte b3 = decodeTable[d3];
                if ((b3 & 0x3) != 0) {
                    return null;
                }
                byte[] tmp = new byte[decodedIndex + 2];
                System.arraycopy(decoded, 0, tmp, 0, decodedIndex);
                tmp[decodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
                tmp[decodedIndex] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
                return tmp;
            } else {
                // A pad followed by data, or any other non-alphabet character, returns null.
                return null;
            }
        } else {
            byte b3 = decodeTable[d3];
            byte b4 = decodeTable[d4];
            decoded[decodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
            decoded[decodedIndex++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
            decoded[decodedIndex++] = (byte) (b3 << 6 | b4);
        }
        return decoded;

    }

    /**
     * Compacts the kept characters to the front of the array and returns their count; entries past
     * that count are leftovers.
     */
    private static int removeWhitespace(char[] data) {
        if (data == null) {
            return 0;
        }
        int newSize = 0;
        int len = data.length;
        for (int i = 0; i < len; i++) {
            if (!isWhitespace(data[i])) {
                data[newSize++] = data[i];
            }
        }
        return newSize;
    }
}
