// Stand-in for RootTools, which no registry serves: a shell command, told its outcome through the
// callbacks its subclass overrides.
package com.stericson.RootTools.c;

public abstract class a_2 {

    private final int id;
    private final String[] commands;

    public a_2(int id, String[] commands) {
        this.id = id;
        this.commands = commands;
    }

    /** One line of output. */
    public abstract void a(String line);

    /** The command has started. */
    public abstract void a();

    /** The command has finished with this exit code and output. */
    public abstract void a(int exitCode, String output);
}
