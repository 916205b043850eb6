/*
 * Encodes message characters into a small value set and packs the values three at a time. encode
 * buffers one value per character and writes each full triplet. After each triplet it asks
 * SymbolTable.lookAheadTest whether this encoding should go on, and signals encoder 0 if not.
 * finish then settles any leftover buffered values.
 */
package barcode.encoding;

final class BaseCharsetEncoder extends SymbolEncoder {

    @Override
    public int getCodeLength() {
        return 3;
    }

    @Override
    public void encode(final EncodeContext context) {
        final StringBuilder sb = new StringBuilder();
        while (context.hasMoreCharacters()) {
            final char c = context.getCurrentChar();
            context.pos += 1;
            encodeChar(c, sb);

            if (sb.length() % 3 == 0) {
                writeNextTriplet(context, sb);
                if (SymbolTable.lookAheadTest(context.getMessage(), context.pos, getCodeLength()) != getCodeLength()) {
                    context.signalEncoderChange(0);
                    break;
                }
            }
        }

        this.finish(context, sb);
    }

    @Override
    void finish(final EncodeContext context, final StringBuilder sb) {
        context.updateSymbolInfo();
        final int available = context.getSymbolInfo().getDataCapacity() - context.getCodewordCount();
        context.pos -= sb.length();
        final int remaining = context.getRemainingCharacters();
        // The 0xfe codeword is skipped only when remaining characters and free codewords are equal
        // and neither is above one, for example both 1.
        if (remaining > 1 || available > 1 || remaining != available) {
            context.writeCodeword((char)0xfe);
        }

        if (context.getNewEncoding() < 0) {
            context.signalEncoderChange(0);
        }
    }

    @Override
    int encodeChar(final char c, final StringBuilder buffer) {
        // Carriage return maps to 0, space to 3, digits to 4 through 13 and capitals to 14 through
        // 39, so 'A' gives 14 and '7' gives 11. '*' and '>' append only their shift value.
        char value;
        if (c == 13) {
            value = 0;
        }
        else if (c == 32) {
            value = 3;
        }
        else if (c >= 48 && c <= 57) {
            value = (char)(c - 48 + 4);
        }
        else if (c >= 65 && c <= 90) {
            value = (char)(c - 65 + 14);
        }
        else if (c == '*') {
            buffer.append((char)0x01); // Shift 1
            return 1;
        }
        else if (c == '>') {
            buffer.append((char)0x02); // Shift 2
            return 1;
        }
        else {
            SymbolTable.illegalCharacter(c);
            return 1;
        }
        buffer.append(value);

        return 1;
    }
}
