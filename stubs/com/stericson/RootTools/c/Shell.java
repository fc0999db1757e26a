// Stand-in for RootTools, which no registry serves: a shell that cannot run anything here. Every
// command added is finished at once with a failure exit code; it never starts and prints nothing.
package com.stericson.RootTools.c;

public final class Shell {

    private final boolean root;

    public Shell(boolean root) {
        this.root = root;
    }

    /** Adds a command; it fails at once. */
    public void a(a_2 command) {
        command.a(1, (root ? "root shell" : "shell") + " not available on this device");
    }
}
