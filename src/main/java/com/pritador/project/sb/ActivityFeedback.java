package com.pritador.project.sb;

/** A screen of the rest of the program, opened from the screens here. */
public class ActivityFeedback extends android.app.Activity {
}
