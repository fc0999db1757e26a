/*
 * Hosts the password change flow and starts it with InputOldPasswordFragment. The fragment is
 * added only on a fresh start; after recreation the fragment manager restores the existing one,
 * and adding again would create a duplicate.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.view.fragment.personal.InputOldPasswordFragment;

public class ChangePasswordActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container_change_password, new InputOldPasswordFragment()).commit();
        }
    }
}
