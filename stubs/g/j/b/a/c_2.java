/**
 * Stands for TinyPinyin's Pinyin under its shortened name (thin: hands on to the served
 * io.github.biezhi TinyPinyin, same package com.github.promeg.pinyinhelper).
 */
package g.j.b.a;

import com.github.promeg.pinyinhelper.Pinyin;

public final class c_2 {

    private c_2() {
    }

    /** Pinyin.toPinyin(char): the pinyin of a Chinese character in capitals, else the character. */
    public static String f(char c) {
        return Pinyin.toPinyin(c);
    }
}
