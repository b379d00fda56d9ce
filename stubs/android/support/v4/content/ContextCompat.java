/*
 * Stand-in for the support library's ContextCompat: the one call the SDK makes, on the platform
 * API.
 */
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        // Calls the Context method added in API 23; the library's version also works on older
        // platforms.
        return context.checkSelfPermission(permission);
    }
}
