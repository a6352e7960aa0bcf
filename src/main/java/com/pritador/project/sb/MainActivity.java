/*
 * Puts the home fragment in the content area the first time the screen opens. Through
 * BaseActivity's event-bus registration, it waits for a LogoutEvent; on that event it clears the
 * saved employee id and restarts at the sign-in screen as a new task.
 */
package com.pritador.project.sb;

import android.content.Intent;
import android.os.Bundle;

import com.pritador.project.sb.ui.home.HomeFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import p8.LogoutEvent;
import z8.ValidationUtils;

/** The launcher: shows the home screen and logs the user out when a reply names another device. */
public class MainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate registers this screen with the event bus, which is what makes onLogout
        // receive events.
        super.onCreate(savedInstanceState);
        // The bundle is null only on a fresh start. After a rotation or other re-creation the
        // fragment manager restores HomeFragment itself, and replacing it again would throw away
        // the restored state.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new HomeFragment()).commit();
        }
    }

    /**
     * MAIN delivery runs this handler on the UI thread, whichever thread posted the event, so
     * starting the sign-in screen from here is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {
        // Several replies may report the same mismatch: the user is logged out once.
        EventBus.getDefault().unregister(this);
        // Removing sp_emp_id means later calls that read it find no employee id.
        ValidationUtils.getPrefs(this).edit().remove("sp_emp_id").apply();
        // NEW_TASK together with CLEAR_TASK discards every screen of the old task, so Back from
        // sign-in cannot return to the logged-in screens.
        startActivity(new Intent(this, Sign_in.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }
}
