/*
 * Starts an activity by class from a Context, either with no extras, with a whole Bundle added to
 * the intent, or with one string under KEY_STRING.
 */
package com.brarinor.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class FMIntentUtils {
    /**
     * The key under which the string overload stores its value; Patrol_missionActivity reads its
     * mission id with it.
     */
    public static final String KEY_STRING = "data";

    public static void goToActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void goToActivity(Context context, Bundle bundle, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void goToActivity(Context context, String data, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(KEY_STRING, data);
        context.startActivity(intent);
    }
}
