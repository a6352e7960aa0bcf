/*
 * Gives every screen that extends it an event-bus subscription that lasts from onCreate to
 * onDestroy, plus a shared alertDialog field for the subclass to fill.
 */
package com.pritador.project.sb;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

/** Base of the program's screens: holds their alert dialog and delivers the event bus's events to them while they live. */
public class BaseActivity extends AppCompatActivity {
    /**
     * Nothing in this class assigns this field. Subclasses set it and read it.
     */
    public AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws when asked to register an object with no @Subscribe method. Each
        // subclass must therefore declare at least one, as MainActivity does with onLogout.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // The check is needed because a subclass may have unregistered itself already, as
        // MainActivity's logout handler does.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
