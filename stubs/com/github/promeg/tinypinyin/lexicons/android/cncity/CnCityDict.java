// TinyPinyin's Android city lexicon (com.github.promeg:tinypinyin-lexicons-android-cncity is not
// served): hands on to the same lexicon of the served TinyPinyin (io.github.biezhi), which reads it
// from the class path instead of the app's assets.
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinDict;

public final class CnCityDict {

    private CnCityDict() {
    }

    public static PinyinDict getInstance(Context context) {
        return com.github.promeg.tinypinyin.lexicons.java.cncity.CnCityDict.getInstance();
    }
}
