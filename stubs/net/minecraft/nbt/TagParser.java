// Stand-in for Minecraft 1.20.1's TagParser: reads SNBT into tags.
package net.minecraft.nbt;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class TagParser {
    private TagParser() {}

    private static final String INT = "[-+]?(0|[1-9][0-9]*)";
    private static final String NUMBER = "[-+]?([0-9]+\\.?|[0-9]*\\.[0-9]+)([eE][-+]?[0-9]+)?";

    public static CompoundTag m_129359_(String snbt) throws CommandSyntaxException {
        StringReader reader = new StringReader(snbt);
        reader.skipWhitespace();
        reader.expect('{');
        Tag tag = container(reader, '}');
        reader.skipWhitespace();
        if (reader.canRead()) throw reader.error("Unexpected trailing data");
        return (CompoundTag) tag;
    }

    /** Reads a compound (close '}') or list (close ']') after its opening char. */
    private static Tag container(StringReader reader, char close) throws CommandSyntaxException {
        CompoundTag compound = new CompoundTag();
        ListTag list = new ListTag();
        reader.skipWhitespace();
        boolean more = !reader.canRead() || reader.peek() != close;
        if (!more) reader.skip();
        while (more) {
            reader.skipWhitespace();
            int start = reader.getCursor();
            if (close == '}') {
                String key = reader.readString();
                if (reader.getCursor() == start) throw reader.error("Expected key");
                reader.skipWhitespace();
                reader.expect(':');
                compound.m_128365_(key, value(reader));
            } else {
                try {
                    list.add(value(reader));
                } catch (UnsupportedOperationException e) {
                    reader.setCursor(start);
                    throw reader.error(e.getMessage());
                }
            }
            reader.skipWhitespace();
            more = reader.canRead() && reader.peek() == ',';
            if (more) reader.skip(); else reader.expect(close);
        }
        return close == '}' ? compound : list;
    }

    private static Tag value(StringReader reader) throws CommandSyntaxException {
        reader.skipWhitespace();
        char c = reader.canRead() ? reader.peek() : ' ';
        // Typed arrays such as [I;1,2] fail to parse here, whereas Minecraft reads them as array
        // tags.
        if (c == '{' || c == '[') {
            reader.skip();
            return container(reader, c == '{' ? '}' : ']');
        }
        if (c == '"' || c == '\'') return new StringTag(reader.readQuotedString());
        String s = reader.readUnquotedString();
        if (s.isEmpty()) throw reader.error("Expected value");
        if (s.equals("true") || s.equals("false")) return new ByteTag((byte) (s.equals("true") ? 1 : 0));
        char suffix = Character.toLowerCase(s.charAt(s.length() - 1));
        String body = "bslfd".indexOf(suffix) >= 0 ? s.substring(0, s.length() - 1) : s;
        boolean whole = body.matches(INT);
        try {
            Tag tag = !body.matches(NUMBER) ? null : switch (suffix) {
                case 'b' -> whole ? new ByteTag(Byte.parseByte(body)) : null;
                case 's' -> whole ? new ShortTag(Short.parseShort(body)) : null;
                case 'l' -> whole ? new LongTag(Long.parseLong(body)) : null;
                case 'f' -> new FloatTag(Float.parseFloat(body));
                case 'd' -> new DoubleTag(Double.parseDouble(body));
                default -> whole ? new IntTag(Integer.parseInt(body)) : body.contains(".") ? new DoubleTag(Double.parseDouble(body)) : null;
            };
            if (tag != null) return tag;
        } catch (NumberFormatException e) {
            // out of range: kept as a string
        }
        return new StringTag(s);
    }
}
