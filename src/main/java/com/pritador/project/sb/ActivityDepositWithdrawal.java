package com.pritador.project.sb;

/** A screen of the rest of the program, opened from the screens here. */
public class ActivityDepositWithdrawal extends android.app.Activity {
}
