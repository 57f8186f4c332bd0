/*
 * Starts the given activity class from a context, with no extras or flags.
 */
package com.rensalia.timecontrol.Util;

import android.content.Context;
import android.content.Intent;

public class ActivityUtil {

    public static void skipActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }
}
