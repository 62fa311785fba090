/*
 * Gson type token that carries the generic type List<ThanksEntry>, which a plain class literal
 * cannot express.
 */
package com.miretec.projectflow.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ThanksEntryTypeToken extends TypeToken<List<ThanksEntry>> {
    ThanksEntryTypeToken(ThanksActivity activity) {
        this.activity = activity;
    }

    final ThanksActivity activity;
}
