package com.pritador.project.sb.paymero;

/** A screen of the rest of the program, opened from the home screen. */
public class LiveResultActivity extends android.app.Activity {
}
