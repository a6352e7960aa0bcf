/*
 * Checks the home fragment of MainActivity against the test backend: its content on opening, the
 * popup banner, the two deposit routes, the tiles that open other screens, and the logout case.
 * open() signs in, launches MainActivity and waits until the wallet balance reads 1500 before
 * settling. The activity is kept in a field so that started() can read the intents the fragment
 * starts. Tests read the fragment's fields directly, and the ValidationUtils preferences for
 * stored values.
 */
package com.pritador.project.sb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.pritador.game.two.R;
import com.pritador.project.sb.ui.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import z8.ValidationUtils;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestBase {
    private MainActivity activity;

    private HomeFragment open() throws InterruptedException {
        signIn();
        activity = launch(MainActivity.class);
        // The fragment is looked up in the content container through the platform fragment
        // manager.
        HomeFragment home = (HomeFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        // The balance reading 1500 is the sign that the wallet reply has been applied to the
        // fragment.
        assertTrue(waitFor(() -> "1500".equals(home.walletBalanceText.getText().toString())));
        settle();
        return home;
    }

    /**
     * Returns the class name of the next activity started from the kept activity.
     */
    private String started() {
        return nextStarted(activity).getComponent().getClassName();
    }

    @Test
    public void openingShowsTheHomeContent() throws Exception {
        HomeFragment home = open();
        assertEquals("Welcome, Ravi", home.gamerNameText.getText().toString());
        assertTrue(home.marqueeText.getText().toString().contains("Welcome!"));
        assertEquals("1500", ValidationUtils.getPrefs(app).getString("sp_wallet", null));
        assertEquals("919812345678", home.contactPhone);
        assertEquals("919812345678", home.whatsAppPhone);
        // The backend lists two bazars. The first is expected to show its schedule, Live TV and
        // Holidays; the second shows Live TV only, with its second image hidden.
        assertEquals(2, home.bazarList.getChildCount());
        assertTrue(showsText(home.bazarList, "Kalyan"));
        assertTrue(showsText(home.bazarList, "03:45 PM - 05:45 PM"));
        View kalyan = home.bazarList.getChildAt(0), milan = home.bazarList.getChildAt(1);
        assertTrue(showsText(kalyan, "Mon - Sat") && showsText(kalyan, "Live TV") && showsText(kalyan, "Holidays"));
        // The image is set only after it loads, hence waitFor.
        assertTrue(waitFor(() -> ((ImageView) kalyan.findViewById(R.id.ivImage2)).getDrawable() != null));
        assertTrue(showsText(milan, "Live TV"));
        assertFalse(showsText(milan, "Holidays"));
        assertEquals(View.GONE, milan.findViewById(R.id.ivImage2).getVisibility());
        assertEquals(View.GONE, home.liveOrdersInfoText.getVisibility());
        assertEquals(2, home.bannerAdapter.getCount());
        assertEquals(2, home.bannerTabs.getChildCount());
        // Poker is expected to be left out of the casino list, while Daily and Roulette appear.
        assertTrue(showsText(home.casinoList, "Daily"));
        assertFalse(showsText(home.casinoList, "Poker"));
        assertTrue(showsText(home.casinoList, "Roulette"));
        assertEquals(View.GONE, home.starLiveTvLayout.getVisibility());
        assertEquals("Live", home.kingLeftText.getText().toString());
        assertTrue(home.kingBazarUrl.endsWith("/games/king"));
    }

    @Test
    public void popupBannerShowsOnceWhenFlagged() throws Exception {
        // The show_banner flag asks for the popup. Opening shows it once and stores false, so it
        // is not shown again.
        ValidationUtils.getPrefs(app).edit().putBoolean("show_banner", true).apply();
        HomeFragment home = open();
        // The popup is picked out by its click-now button, since other dialogs can be among those
        // shown.
        Dialog popup = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.mbClickNow) != null).findFirst().get();
        assertTrue(popup.isShowing());
        assertFalse(ValidationUtils.getPrefs(app).getBoolean("show_banner", true));
        View button = popup.findViewById(R.id.mbClickNow);
        // The button turns visible once the banner image has loaded. Clicking it closes the popup
        // and opens the offer link.
        assertTrue(waitFor(() -> button.getVisibility() == View.VISIBLE));
        button.performClick();
        assertFalse(popup.isShowing());
        Intent link = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/offer", link.getDataString());
        // With an image path the backend can't serve, the button stays hidden, both right away and
        // after settle().
        HomeFragment.showPopup(home, backend.url() + "img/missing.png", "https://example.com/offer");
        View hidden = ShadowDialog.getLatestDialog().findViewById(R.id.mbClickNow);
        assertEquals(View.GONE, hidden.getVisibility());
        settle();
        assertEquals(View.GONE, hidden.getVisibility());
    }

    @Test
    public void depositOpensDirectlyOrAfterTheServerCheck() throws Exception {
        HomeFragment home = open();
        // The instant-deposit image opens its screen at once. The wallet text, with sp_email
        // removed, first goes to the server; the activity starts later, and the email is stored
        // again from the reply.
        home.instantDepositImage.performClick();
        assertEquals(ActivityInstantDeposit.class.getName(), started());
        ValidationUtils.getPrefs(app).edit().remove("sp_email").apply();
        home.walletText.performClick();
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent wallet = nextStarted(activity);
        assertEquals(ActivityDepositWithdrawal.class.getName(), wallet.getComponent().getClassName());
        // The extra is read with a default of true, so false proves it was put as false.
        assertFalse(wallet.getBooleanExtra("hide_withdraw", true));
        assertEquals("ravi.kumar@gmail.com", ValidationUtils.getPrefs(app).getString("sp_email", null));
    }

    @Test
    public void tilesOpenTheirScreens() throws Exception {
        HomeFragment home = open();
        home.kingBazarLayout.performClick();
        Intent game = nextStarted(activity);
        assertEquals(AppWebView.class.getName(), game.getComponent().getClassName());
        assertEquals("King Bazar", game.getStringExtra("type"));
        // The game URL is kingBazarUrl with a token and an id added as a query.
        assertTrue(game.getStringExtra("game_url").startsWith(home.kingBazarUrl + "?token=YOUR_API_TOKEN&id="));
        home.exchangeLayout.performClick();
        assertEquals(SportsBookSelectionActivity.class.getName(), started());
        home.lotteryLayout.performClick();
        assertEquals(LotteryActivity.class.getName(), started());
        home.checkLiveResultText.performClick();
        assertEquals(com.pritador.project.sb.paymero.LiveResultActivity.class.getName(), started());
        home.feedbackText.performClick();
        assertEquals(ActivityFeedback.class.getName(), started());
        home.liveChatButton.performClick();
        assertEquals(ActivityWebView.class.getName(), started());
        home.liveChatText.performClick();
        // With no WhatsApp package installed, the live-chat text only shows a toast.
        assertEquals("Whatsapp app not installed in your phone", lastToast());
        home.telegramImage.performClick();
        assertEquals("https://t.me/example_channel", nextStarted(activity).getDataString());
    }

    @Test
    public void walletReplyFromAnotherDeviceLogsOut() throws Exception {
        // Changes ANDROID_ID before opening. The wallet reply is then expected to send the user to
        // Sign_in and remove sp_emp_id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0000111122223333");
        open();
        assertEquals(Sign_in.class.getName(), started());
        assertFalse(ValidationUtils.getPrefs(app).contains("sp_emp_id"));
    }
}
