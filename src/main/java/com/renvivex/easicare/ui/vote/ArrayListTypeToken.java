/*
 * A Gson type token that fixes ArrayList<String> as its type argument, and also keeps the activity
 * passed in.
 */
package com.renvivex.easicare.ui.vote;

import java.util.ArrayList;

class ArrayListTypeToken extends com.google.gson.reflect.TypeToken< ArrayList< String > > {
    final CareVoteEditActivity activity;

    ArrayListTypeToken( CareVoteEditActivity activity ) {
        super();
        this.activity = activity;
    }
}
