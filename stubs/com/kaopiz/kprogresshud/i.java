/*
 * Stand-in for the obfuscated name `i` of KProgressHUD.Style (com.kaopiz.kprogresshud), which no
 * registry serves; f.a(i) maps each value to the KProgressHUD.Style of the same name.
 */
package com.kaopiz.kprogresshud;

public enum i {
    SPIN_INDETERMINATE
}
