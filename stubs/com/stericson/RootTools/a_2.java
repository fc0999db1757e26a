// Stand-in for RootTools, which no registry serves: a device's root shell. Here there is no root:
// root is never available, access is never given, and the shell runs no command.
package com.stericson.RootTools;

import com.stericson.RootTools.c.Shell;

public final class a_2 {

    private a_2() {
    }

    /** Whether a root binary is available: no. */
    public static boolean e() {
        return false;
    }

    /** Whether root access is given: no. */
    public static boolean d() {
        return false;
    }

    /** The shell (the root shell when root is true). */
    public static Shell b(boolean root) {
        return new Shell(root);
    }
}
