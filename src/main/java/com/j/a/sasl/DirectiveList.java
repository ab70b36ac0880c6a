package com.j.a.sasl;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.harmony.javax.security.sasl.SaslException;

/**
 * The directives of a Sasl string: name=value pairs separated by commas, where a value is a plain
 * token or a quoted string (inside quotes a backslash takes the next character as it is).
 */
class DirectiveList {

    private final String text;
    private final List<AuthDirective> directives = new ArrayList<AuthDirective>();

    DirectiveList(byte[] bs) {
        String s;
        try {
            s = new String(bs, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            s = new String(bs);
        }
        this.text = s;
    }

    /**
     * Splits the string into directives, in the order given; empty list elements are skipped.
     */
    void parse() throws SaslException {
        int n = text.length();
        int i = 0;
        int pos = 0;
        while (true) {
            i = skipSpaces(i);
            while (i < n && text.charAt(i) == ',') {
                i = skipSpaces(i + 1);
            }
            if (i >= n) {
                break;
            }
            int start = i;
            while (i < n && isTokenChar(text.charAt(i))) {
                i++;
            }
            if (i == start) {
                throw new SaslException("Directive name expected at position " + i);
            }
            String name = text.substring(start, i);
            i = skipSpaces(i);
            if (i >= n || text.charAt(i) != '=') {
                throw new SaslException("'=' expected after directive " + name);
            }
            i = skipSpaces(i + 1);
            StringBuilder value = new StringBuilder();
            if (i < n && text.charAt(i) == '"') {
                i++;
                boolean closed = false;
                while (i < n) {
                    char c = text.charAt(i++);
                    if (c == '\\' && i < n) {
                        value.append(text.charAt(i++));
                    } else if (c == '"') {
                        closed = true;
                        break;
                    } else {
                        value.append(c);
                    }
                }
                if (!closed) {
                    throw new SaslException("Unterminated quoted value of directive " + name);
                }
            } else {
                int valueStart = i;
                while (i < n && isTokenChar(text.charAt(i))) {
                    i++;
                }
                value.append(text, valueStart, i);
            }
            directives.add(new AuthDirective(name, value.toString(), pos++));
            i = skipSpaces(i);
            if (i < n && text.charAt(i) != ',') {
                throw new SaslException("',' expected after directive " + name);
            }
        }
    }

    Iterator<AuthDirective> iterator() {
        return directives.iterator();
    }

    private int skipSpaces(int i) {
        while (i < text.length() && Character.isWhitespace(text.charAt(i))) {
            i++;
        }
        return i;
    }

    private static boolean isTokenChar(char c) {
        return c > 32 && c < 127 && "()<>@,;:\\\"/[]?={}".indexOf(c) < 0;
    }
}
