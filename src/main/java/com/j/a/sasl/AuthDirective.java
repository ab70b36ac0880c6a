/*
 * Holds one parsed name and value pair, plus a position, for code in the same package to read.
 */
package com.j.a.sasl;

class AuthDirective {

    private int position = 0;
    private String name, value;

    AuthDirective(String name, String value, int pos) {
        this.name = name;
        this.value = value;
        this.position = pos;
    }

    String getValue() {
        return this.value;
    }

    String getName() {
        return this.name;
    }

}
