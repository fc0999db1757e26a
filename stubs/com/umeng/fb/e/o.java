// Stand-in for the Umeng feedback user info, which no registry serves: holds the contact map, the
// age group and the gender it is given.
package com.umeng.fb.e;

import java.util.Map;

public final class o {

    private Map<String, String> contact;
    private int ageGroup;
    private String gender;

    public o() {
    }

    /** The contact map, or null when none was set. */
    public Map<String, String> c() {
        return contact;
    }

    public void a(Map<String, String> contact) {
        this.contact = contact;
    }

    /** Age group. */
    public void a(int ageGroup) {
        this.ageGroup = ageGroup;
    }

    /** Gender. */
    public void a(String gender) {
        this.gender = gender;
    }
}
