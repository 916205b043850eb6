/*
 * Maps one character to one or more values in a shifted set and returns how many values it
 * appended. Space, digits and lowercase letters take one value. Other ASCII gets a shift prefix of
 * 0, 1 or 2 plus an offset value. Codes from 128 up get shift 1, then 0x1e, then the encoding of
 * the code minus 128.
 */
package barcode.encoding;

final class ExtendedEncoder extends SymbolEncoder {

    @Override
    public int getCodeLength() {
        return 2;
    }

    @Override
    int encodeChar(final char c, final StringBuilder buffer) {
        int result = 1;

        if (c == ' ') {
            buffer.append((char)0x03);
        }
        else if (c >= '0' && c <= '9') {
            buffer.append((char)(c - '0' + 4));
        }
        else if (c >= 'a' && c <= 'z') {
            buffer.append((char)(c - 'a' + 14));
        }
        else if (c < ' ') {
            buffer.append((char)0x00); // Shift 0
            buffer.append((char)c);
            result += 1;
        }
        else if (c >= '!' && c <= '/') {
            buffer.append((char)0x01); // Shift 1
            buffer.append((char)(c - '!'));
            result += 1;
        }
        else if (c >= ':' && c <= '@') {
            buffer.append((char)0x01); // Shift 1
            buffer.append((char)(c - ':' + 15));
            result += 1;
        }
        else if (c >= '[' && c <= '_') {
            buffer.append((char)0x01); // Shift 1
            buffer.append((char)(c - '[' + 22));
            result += 1;
        }
        else if (c == '`') {
            buffer.append((char)0x02); // Shift 2
            buffer.append((char)(c - '`'));
            result += 1;
        }
        else if (c >= 'A' && c <= 'Z') {
            buffer.append((char)0x02); // Shift 2
            buffer.append((char)(c - 'A' + 1));
            result += 1;
        }
        else if (c >= '{' && c <= 127) {
            buffer.append((char)0x02); // Shift 2
            buffer.append((char)(c - '{' + 27));
            result += 1;
        }
        else { // 128 and up
            buffer.append((char)0x01); // Shift 1
            buffer.append((char)0x1e); // FLG(n)
            // For example, code 233 appends 0x01 and 0x1e, then 22 for 'i' (105), and returns 1 +
            // (1 + 1) = 3.
            result += encodeChar((char)(c - 128), buffer) + 1;
        }
        return result;
    }
}
