// Stand-in for the Umeng feedback sync listener, which no registry serves: told the result of a
// conversation sync, on the main thread.
package com.umeng.fb;

import com.umeng.fb.e.m;

import java.util.List;

public interface c_2 {

    /** The user replies this sync has sent. */
    void a(List<m> replies);

    /** The new developer replies this sync has received. */
    void b(List<m> replies);
}
