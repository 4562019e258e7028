// Stand-in for FMOD's Java glue (org.fmod.FMOD, shipped with FMOD's native libraries; no registry serves it).
// The native engine is not here: init only keeps the context the engine would use, close drops it.
package org.fmod;

import android.content.Context;

public class FMOD {

    private static Context gContext;

    public static void init(Context context) {
        gContext = context.getApplicationContext();
    }

    public static void close() {
        gContext = null;
    }
}
