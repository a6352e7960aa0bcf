/*
 * Builds the home dashboard: onCreateView inflates and binds the views, builds a Retrofit
 * ApiService and starts a batch of asynchronous requests, then wires click listeners that open
 * other activities, messaging apps or a web view. Most requests encrypt one parameter with
 * Encryptor, encode and trim it, and show the shared LoadingDialog before enqueueing; the
 * anonymous callbacks here dismiss it on both response and failure. Response handlers write URLs,
 * contact numbers, the banner adapter and list adapters into public fields that the click
 * listeners and the auto-scroll task read later. onCreateView must run before onResume, since
 * refreshData uses the loader and apiService that onCreateView creates.
 */
package com.pritador.project.sb.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import a9.ApiService;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pritador.game.two.R;
import com.pritador.project.sb.ActivityDepositWithdrawal;
import com.pritador.project.sb.ActivityFeedback;
import com.pritador.project.sb.ActivityInstantDeposit;
import com.pritador.project.sb.ActivityWebView;
import com.pritador.project.sb.AppWebView;
import com.pritador.project.sb.LotteryActivity;
import com.pritador.project.sb.SportsBookSelectionActivity;
import com.pritador.project.sb.paymero.LiveResultActivity;
import com.pritador.project.sb.pojo.BannerModel;
import com.pritador.project.sb.pojo.DataItem;
import com.pritador.project.sb.pojo.WacGameItem;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import p8.BannerPagerAdapter;
import p8.CasinoAdapter;
import p8.Encryptor;
import p8.LoadingDialog;
import p8.LogoutEvent;
import p8.MarketListAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import x8.BalanceCallback;
import x8.BannerCallback;
import x8.BannerListCallback;
import x8.ConfigCallback;
import x8.ConfigLoadCallback;
import x8.DepositCallback;
import x8.EmployeeCallback;
import x8.LiveStatusCallback;
import x8.LotteryStatusCallback;
import x8.PopupCloseListener;
import x8.PopupImageCallback;
import x8.PromoCallback;
import x8.SpanLookup;

import z8.ValidationUtils;

/**
 * Fields are public, and the static helpers below write them through a fragment reference rather
 * than through this.
 */
public class HomeFragment extends Fragment {
    public SwipeRefreshLayout swipeRefresh;
    public ImageView kingLeftImage,kingRightImage,starLeftImage,starRightImage, instantDepositImage;
    public TextView kingLeftText,kingRightText,starLeftText, marqueeText,gameAppText,casinoLoadingText,liveOrdersInfoText,walletBalanceText,gamerNameText,walletText,callText,checkLiveResultText,kingBazarText,starLineBazarText,feedbackText,liveChatText, liveChatButton, starRightText,exchangeText,lotteryText;
    public WebView webView;
    public ApiService apiService;
    /**
     * Only whatsAppPhone gets the empty-string initializer here; tvUrl, kingBazarUrl, starLineUrl
     * and holidayUrl start as null. handleConfig fills tvUrl and holidayUrl, and the bazar click
     * listeners read kingBazarUrl and starLineUrl when building game URLs.
     */
    public String tvUrl,kingBazarUrl,starLineUrl,holidayUrl,whatsAppPhone = "";
    public String contactPhone = "";
    /**
     * Starts empty so the telegram click listener does nothing until loadContacts stores a value,
     * which it takes from the response's whatsApp field.
     */
    public String telegramUrl = "";
    public BannerPagerAdapter bannerAdapter;
    public RecyclerView bazarList,casinoList;
    public ViewPager bannerPager;
    public TabLayout bannerTabs;
    public ImageView telegramImage;
    public LinearLayout kingStarBazarLayout,exchangeLayout, lotteryLayout,starLineLayout,kingBazarLayout,exchangeLotteryLayout,starLiveTvLayout,kingLiveTvLayout,starHolidayLayout,kingHolidayLayout;
    public LoadingDialog loader;
    /**
     * Created anew in each onCreateView; in this file only loadBanners schedules work on it, the
     * periodic autoScrollTask.
     */
    public ScheduledExecutorService scheduler;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * autoScrollTask uses it to move pager updates off the scheduler thread.
     */
    public final Handler handler = new Handler();
    // Advances the banner pager on the main thread and wraps around at the end
    public final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // autoScrollTask runs on the scheduler's worker thread, which must not touch views, so
            // the pager update is posted back through handler.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Example with three banners: pageIndex 1 shows page 1 and becomes 2; the next
                    // tick shows page 2, the index reaches 3, which is not below the count, so it
                    // resets to 0 and the tick after shows page 0.
                    bannerPager.setCurrentItem(pageIndex);
                    if (++pageIndex >= bannerAdapter.getCount()) {
                        pageIndex = 0;
                    }
                }
            });
        }
    };
    /**
     * Starts at 1 because the pager already shows page 0 once its adapter is set, so the first
     * tick moves on to the second page.
     */
    public int pageIndex = 1;

    @Override
    public void onResume() {
        // Runs on every return to the screen, including the first time right after onCreateView,
        // so balance, marquee, contacts and employee data are fetched again each time.
        super.onResume();
        refreshData();
    }

    @Override
    public void onDestroy() {
        // ExecutorService.shutdown on an executor that onDestroyView already shut down has no
        // effect, so calling it in both callbacks is harmless.
        if (scheduler != null) {
            scheduler.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // onCreateView gives a new view a new scheduler: the old one stops with the old pager.
        if (scheduler != null) {
            scheduler.shutdown();
        }
        super.onDestroyView();
    }
    public boolean gridFlag;

    /**
     * Stores the balance under sp_wallet in the shared preferences and shows it in
     * walletBalanceText; handleWalletResponse calls it with the data field of a Code 200 reply.
     */
    public final void updateWallet(String balance)
    {
        // When ValidationUtils.isPresent rejects the value, nothing is stored, a toast appears and
        // walletBalanceText keeps whatever it showed before.
        if(ValidationUtils.isPresent(balance))
        {
            SharedPreferences prefs = ValidationUtils.getPrefs(getActivity());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("sp_wallet",balance);
            editor.apply();
            editor.commit();
            walletBalanceText.setText(balance);
        } else {
            Toast.makeText(getActivity(),"Wallet Balance not Found!",Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Sends a fixed string literal, encrypted, encoded and trimmed, decrypts the reply with the
     * same Encryptor instance and renders its app_msg field as HTML in the scrolling marquee. A
     * reply whose Code is not 200, or that fails to decrypt or parse, leaves the marquee text
     * unchanged.
     */
    public final void loadMarquee()
    {
        try {
            loader.dialog.show();
            Encryptor encryptor = new Encryptor();
            apiService.getMarquee(Encryptor.encode(encryptor.encrypt("sattabet")).trim()).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Dismissed before any parsing, so an exception thrown while decoding the body
                    // cannot leave the dialog on screen.
                    loader.dismiss();
                    if(response.isSuccessful() && response.body() != null) {
                        try
                        {
                            String data = new String(encryptor.decrypt(response.body())).trim();
                            JSONObject jsonObject = new JSONObject(data);
                            if(jsonObject.getInt("Code")==200)
                            {
                                // The two-argument Html.fromHtml exists only from API 24
                                // (Build.VERSION_CODES.N); older devices fall back to the
                                // one-argument form.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    marqueeText.setText(Html.fromHtml(jsonObject.getString("app_msg"),Html.FROM_HTML_MODE_COMPACT));
                                }
                                else {
                                    marqueeText.setText(Html.fromHtml(jsonObject.getString("app_msg")));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    loader.dismiss();
                    ValidationUtils.showNetworkError(getActivity());
                }
            });
        } catch (Exception e){
            // Catches exceptions thrown synchronously by encryption or enqueue; no callback will
            // run then, so the dialog shown just before must be dismissed here.
            loader.dismiss();
        }
    }

    /**
     * The link argument itself is what gets encrypted and sent; handleConfig calls this after
     * storing tvUrl and holidayUrl, and the decrypted reply goes to handleBazar to fill the bazar
     * list.
     */
    public final void loadBazarList(String link)
    {
        try {
            loader.dialog.show();
            Encryptor encryptor = new Encryptor();
            apiService.getBazarList(Encryptor.encode(encryptor.encrypt(link)).trim()).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try
                    {
                        loader.dismiss();
                        if(response.isSuccessful() && response.body() != null) {
                            handleBazar(HomeFragment.this, new String(encryptor.decrypt(response.body())).trim());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    loader.dismiss();
                    ValidationUtils.showNetworkError(getActivity());
                }
            });
        } catch (Exception e){
            loader.dismiss();
        }
    }

    /**
     * Reads the contact and whatsApp fields of a Code 200 reply into contactPhone and telegramUrl,
     * which the call and telegram click listeners use. If either field is missing, getString
     * throws, the catch only logs, and both keep their previous values.
     */
    public final void loadContacts()
    {
        try {
            loader.dialog.show();
            Encryptor encryptor = new Encryptor();
            apiService.getContacts(Encryptor.encode(encryptor.encrypt("sattabet")).trim()).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    loader.dismiss();
                    if(response.isSuccessful() && response.body() != null) {
                        try
                        {
                            String data = new String(encryptor.decrypt(response.body())).trim();
                            JSONObject jsonObject = new JSONObject(data);
                            if(jsonObject.getInt("Code")==200)
                            {
                                JSONObject data1 = jsonObject.getJSONObject("data");
                                contactPhone = data1.getString("contact");
                                telegramUrl = data1.getString("whatsApp");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    loader.dismiss();
                    ValidationUtils.showNetworkError(getActivity());
                }
            });
        } catch (Exception e){
            loader.dismiss();
        }
    }

    /**
     * Sends the encrypted employee id and hands the decrypted reply to handleWalletResponse, which
     * checks macid and updates the stored and shown balance.
     */
    public final void loadWalletBalance(String emp_id)
    {
        try {
            loader.dialog.show();
            Encryptor encryptor = new Encryptor();
            apiService.getWallet(Encryptor.encode(encryptor.encrypt(emp_id)).trim()).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    loader.dismiss();
                    if(response.isSuccessful() && response.body() != null) {
                        try
                        {
                            String data = new String(encryptor.decrypt(response.body())).trim();
                            handleWalletResponse(HomeFragment.this, data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    loader.dismiss();
                    ValidationUtils.showNetworkError(getActivity());
                }
            });
        } catch (Exception e){
            loader.dismiss();
        }
    }

    /**
     * Starts up to four independent requests: settings, then marquee and contacts, then employee
     * details. They complete in any order, each showing the same dialog, and a failure in one does
     * not stop the others because each sits in its own try block.
     */
    public final void refreshData() {
        try {
            loader.dialog.show();
            Encryptor encryptor = new Encryptor();
            // BalanceCallback receives the fragment and the Encryptor used for the request, and
            // handles the settings reply.
            apiService.getSettings(Encryptor.encode(encryptor.encrypt("sattabet")).trim()).enqueue(new BalanceCallback(this,encryptor));
        } catch (Exception e){
            loader.dismiss();
        }
        if(ValidationUtils.isPresent("sattabet"))
        {
            try {
                loadMarquee();
                loadContacts();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            loader.dialog.show();
            // sp_emp_id defaults to null when login never stored it; if encrypting null throws,
            // the catch dismisses the dialog and no employee request is sent.
            String emp_id = ValidationUtils.getPrefs(getActivity()).getString("sp_emp_id", null);
            Encryptor encryptor = new Encryptor();
            apiService.getEmployee(Encryptor.encode(encryptor.encrypt(emp_id)).trim()).enqueue(new EmployeeCallback(this,encryptor,emp_id));
        } catch (Exception e){
            loader.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Steps run in a fixed order: views are bound before any request starts, because the
        // response handlers write into those views, and apiService is built before the first call
        // uses it.
        View v = inflater.inflate(R.layout.fragment_home,container, false);
        loader = new LoadingDialog(getActivity());
        // A single thread is enough because the only task scheduled on it is the banner
        // auto-scroll.
        scheduler = Executors.newScheduledThreadPool(1);
        swipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.swipeContainer);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });

        // Configure the refreshing colors
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        webView = (WebView) v.findViewById(R.id.wvContainer);

        kingStarBazarLayout = (LinearLayout) v.findViewById(R.id.llKingStarBazar);
        starLineLayout = (LinearLayout) v.findViewById(R.id.layout_star_line);
        kingBazarLayout = (LinearLayout) v.findViewById(R.id.layout_king_bazar);
        exchangeLayout = (LinearLayout) v.findViewById(R.id.llExchange);
        lotteryLayout = (LinearLayout) v.findViewById(R.id.llLottery);
        exchangeLotteryLayout = (LinearLayout) v.findViewById(R.id.llExchangeLottery);


        liveChatButton = (TextView) v.findViewById(R.id.txt_live_chat);
        feedbackText = (TextView) v.findViewById(R.id.txt_feedback);
        liveChatText = (TextView) v.findViewById(R.id.live_chat);
        walletText = (TextView) v.findViewById(R.id.txt_wallet);
        callText = (TextView) v.findViewById(R.id.txt_call);
        ImageView mainBanner = (ImageView) v.findViewById(R.id.ivMainBanner);

        instantDepositImage = v.findViewById(R.id.ivInstantDeposit);

        exchangeText = (TextView) v.findViewById(R.id.tvExchange);
        lotteryText = (TextView) v.findViewById(R.id.tvLottery);
        kingBazarText = (TextView) v.findViewById(R.id.tvKingBazar);
        starLineBazarText = (TextView) v.findViewById(R.id.tvStarLineBazar);
        kingLiveTvLayout = (LinearLayout) v.findViewById(R.id.llKingLiveTv);
        kingLeftImage = (ImageView) v.findViewById(R.id.ivKingLeft);
        kingLeftText = (TextView) v.findViewById(R.id.tvKingLeft);
        kingHolidayLayout = (LinearLayout) v.findViewById(R.id.llKingHoliday);
        kingRightImage = (ImageView) v.findViewById(R.id.ivKingRight);
        kingRightText = (TextView) v.findViewById(R.id.tvKingRight);
        starLiveTvLayout = (LinearLayout) v.findViewById(R.id.llStarLiveTv);
        starLeftImage = (ImageView) v.findViewById(R.id.ivStarLeft);
        starLeftText = (TextView) v.findViewById(R.id.tvStarLeft);
        starHolidayLayout = (LinearLayout) v.findViewById(R.id.llStarHoliday);
        starRightImage = (ImageView) v.findViewById(R.id.ivStarRight);
        starRightText = (TextView) v.findViewById(R.id.tvStarRight);
        checkLiveResultText = (TextView) v.findViewById(R.id.txt_check_live_result);
        bannerPager = (ViewPager) v.findViewById(R.id.vpDashboard);
        bannerTabs = (TabLayout) v.findViewById(R.id.tlDashboard);
        bazarList = (RecyclerView) v.findViewById(R.id.bazar_rview);
        casinoList = (RecyclerView) v.findViewById(R.id.rvCasino);
        liveOrdersInfoText = (TextView) v.findViewById(R.id.live_orders_info_tv);
        casinoLoadingText = (TextView) v.findViewById(R.id.tvCasinoLoading);
        gamerNameText = (TextView) v.findViewById(R.id.name_gamer_tv);
        TextView liveChat = (TextView) v.findViewById(R.id.live_chat);
        walletBalanceText = (TextView) v.findViewById(R.id.wallet_text_vs);
        SharedPreferences prefs = ValidationUtils.getPrefs(getActivity());
        // prefs.getString returns null when no name is stored, and string concatenation then shows
        // the greeting followed by the text null.
        String name = prefs.getString("sp_emp_name", null);
        gameAppText = (TextView) v.findViewById(R.id.text_v_game_app);
        marqueeText = (TextView) v.findViewById(R.id.txt_marquee);
        gamerNameText.setText("Welcome, "+name);
        // Alpha goes from fully visible to invisible over one second; with REVERSE and INFINITE
        // repeats it fades back in, so one full blink takes two seconds and never stops.
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(1000); //You can manage the blinking time with this parameter
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        gameAppText.startAnimation(anim);
        // A TextView with marquee ellipsizing only scrolls while it is selected or focused, so
        // selecting it starts the scroll without needing focus.
        marqueeText.setSelected(true);

        // HTTP client with body logging, lenient JSON converter and scalars converter
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Level.BODY makes the interceptor log headers and full request and response bodies for
        // every call made through this client.
        OkHttpClient.Builder clientBuilder = i2.ScreenHelpers.loggingClientBuilder(loggingInterceptor, HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = clientBuilder.build();
        // Lenient mode lets Gson accept JSON that strict parsing would reject, such as unquoted
        // names or strings.
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit.Builder retrofitBuilder = i2.ScreenHelpers.retrofitBuilder("https://backend.example/");
        // The scalars converter lets Call<String> endpoints deliver the raw body text, which the
        // encrypted endpoints need because they decrypt that text themselves.
        ScalarsConverterFactory scalarsFactory = ScalarsConverterFactory.create();
        GsonConverterFactory gsonFactory = i2.ScreenHelpers.addScalarsAndCreateGsonFactory(retrofitBuilder, scalarsFactory, gson);
        apiService = i2.ScreenHelpers.createService(gsonFactory, retrofitBuilder, client, ApiService.class);

        loader.dialog.show();
        // The config request carries no encrypted parameter; ConfigLoadCallback receives the
        // fragment to handle the reply.
        apiService.getConfig().enqueue(new ConfigLoadCallback(this));

        try {
            loader.dialog.show();
            Encryptor encryptor = new Encryptor();
            apiService.getBanners(Encryptor.encode(encryptor.encrypt("sattabet")).trim()).enqueue(new PromoCallback(this,encryptor));
        } catch (Exception e){
            loader.dismiss();
        }

        try {
            loader.dialog.show();
            Encryptor encryptor = new Encryptor();
            apiService.getLotteryStatus(Encryptor.encode(encryptor.encrypt("sattabet")).trim()).enqueue(new LotteryStatusCallback(this,encryptor));
        } catch (Exception e){
            loader.dismiss();
        }

        loader.dialog.show();
        apiService.getBannerList().enqueue(new BannerCallback(this));
        loader.dialog.show();
        apiService.getLiveStatus().enqueue(new LiveStatusCallback(this));

        // One-shot popup: the flag is cleared before the request, so the popup list is fetched at
        // most once per time the flag is set, even if that request then fails.
        if(prefs.getBoolean("show_banner",false))
        {
            prefs.edit().putBoolean("show_banner",false).apply();
            try {
                loader.dialog.show();
                Encryptor encryptor = new Encryptor();
                apiService.getBannerList(Encryptor.encode(encryptor.encrypt("sattabet")).trim()).enqueue(new BannerListCallback(this,encryptor));
            } catch (Exception e){
                loader.dismiss();
            }
        }

        // Fast path: when the stored sp_email equals the stored Google email, ignoring case, the
        // deposit screen opens directly. Otherwise openDeposit asks the server first. If sp_email
        // is null, or the Google email is null, equalsIgnoreCase cannot match and the server check
        // runs.
        instantDepositImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences prefs = ValidationUtils.getPrefs(getActivity());
                String macId = prefs.getString("sp_email",null);
                String google = prefs.getString("sp_email_google",null);
                String emp_id = prefs.getString("sp_emp_id", null);

                    if(macId!=null && macId.equalsIgnoreCase(google)) {
                        Intent intent = new Intent(getActivity(), ActivityInstantDeposit.class);
                        startActivity(intent);
                    } else {
                        openDeposit(HomeFragment.this,emp_id,google,true);
                    }
            }
        });

        // Same check as the instant deposit image, but opens ActivityDepositWithdrawal with
        // hide_withdraw set to false; openDepositScreen copies the Google email into sp_email
        // after a server check, so later taps take the fast path.
        walletText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences prefs = ValidationUtils.getPrefs(getActivity());
                String macId = prefs.getString("sp_email",null);
                String google = prefs.getString("sp_email_google",null);
                String emp_id = prefs.getString("sp_emp_id", null);

                if(macId!=null && macId.equalsIgnoreCase(google)) {
                    Intent intent = new Intent(getActivity(), ActivityDepositWithdrawal.class);
                    intent.putExtra("hide_withdraw", false);
                    startActivity(intent);
                } else {
                    openDeposit(HomeFragment.this,emp_id,google,false);
                }
            }
        });

        checkLiveResultText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent main = new Intent(getActivity(), LiveResultActivity.class);
                startActivity(main);
            }
        });

        // The game URL is starLineUrl plus a query carrying a token, the encrypted and encoded
        // employee id, and app=SB; AppWebView gets it with a display title under the type extra.
        starLineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    SharedPreferences prefs = ValidationUtils.getPrefs(getActivity());
                    String emp_id = prefs.getString("sp_emp_id",null);
                    Encryptor encryptor = new Encryptor();
                    String gameUrl = starLineUrl +"?token=YOUR_API_TOKEN&id="+Encryptor.encode(encryptor.encrypt(emp_id))+"&app=SB";
                    Intent main = new Intent(getActivity(), AppWebView.class);
                    main.putExtra("type","Star Line Bazar");
                    main.putExtra("game_url",gameUrl);
                    startActivity(main);

                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Same URL construction as the star line listener, but based on kingBazarUrl and with a
        // different title.
        kingBazarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SharedPreferences prefs = ValidationUtils.getPrefs(getActivity());
                    String emp_id = prefs.getString("sp_emp_id",null);
                    Encryptor encryptor = new Encryptor();
                    String gameUrl = kingBazarUrl+"?token=YOUR_API_TOKEN&id="+Encryptor.encode(encryptor.encrypt(emp_id))+"&app=SB";
                    Intent main = new Intent(getActivity(), AppWebView.class);
                    main.putExtra("type","King Bazar");
                    main.putExtra("game_url",gameUrl);
                    startActivity(main);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        exchangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(getActivity(), SportsBookSelectionActivity.class);
                startActivity(main);
            }
        });

        lotteryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(getActivity(), LotteryActivity.class);
                startActivity(main);
            }
        });

        feedbackText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(getActivity(), ActivityFeedback.class);
                startActivity(main);
            }
        });

        liveChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(getActivity(), ActivityWebView.class);
                main.putExtra("type","live_chat");
                startActivity(main);
            }
        });

        liveChatText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getPackageInfo throws NameNotFoundException when WhatsApp is absent, which turns
                // into the toast. The intent itself sets no package, so whichever app handles the
                // link may open it.
                String url = "https://api.whatsapp.com/send?phone="+whatsAppPhone;
                try {
                    PackageManager pm = getActivity().getPackageManager();
                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(getActivity(), "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
        callText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the live chat link, this one puts a plus sign before contactPhone and
                // pins the intent to the WhatsApp package.
                String url = "https://api.whatsapp.com/send?phone=+"+contactPhone;
                try {
                    PackageManager pm = getActivity().getPackageManager();
                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setPackage("com.whatsapp");
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(getActivity(), "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

        telegramImage = (ImageView)  v.findViewById(R.id.imgTelegram);
        telegramImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Does nothing while telegramUrl is still empty, that is, before loadContacts
                    // has stored a value.
                    if(!telegramUrl.equals("")) {
                        Intent telegramIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(telegramUrl));
                        telegramIntent.setPackage("org.telegram.messenger");
                        startActivity(telegramIntent);
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Telegram app is not installed", Toast.LENGTH_LONG).show();
                    Intent telegramIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(telegramUrl));
                    startActivity(telegramIntent);
                }
            }
        });


        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to an external browser; JavaScript is enabled for the stream page.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://stream.example/YOUR_STREAM_ID");
        return v;
    }

    /**
     * Builds a cancelable dialog with an image and a button, shows it at once and lets Picasso
     * fill in the image when it loads. PopupCloseListener gets the link and dialog for the button,
     * and PopupImageCallback gets the button when the image load finishes.
     */
    public static void showPopup(HomeFragment fragment, String imageUrl, String link) {
        Dialog dialog = new Dialog(fragment.getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.item_popup);
        // A transparent window background hides the default dialog frame so only the item_popup
        // layout shows; requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.imgView);
        TextView clickNow = (TextView) dialog.findViewById(R.id.mbClickNow);
        clickNow.setOnClickListener(new PopupCloseListener(fragment, link, dialog));
        RequestCreator request = Picasso.get().load(imageUrl);
        // Picasso decodes the image scaled to 1000 by 1000 pixels before display rather than at
        // its full size.
        request.resize(1000, 1000);
        request.into(imageView, new PopupImageCallback(fragment, clickNow));
        dialog.show();
    }

    /**
     * Parses a decrypted wallet reply. When its macid differs, ignoring case, from
     * ValidationUtils.getMacId, a LogoutEvent goes out on the default EventBus, yet parsing
     * continues and the balance is still applied.
     */
    public static void handleWalletResponse(HomeFragment fragment, String data) {
        try
        {
            JSONObject jsonObject = new JSONObject(data);
            // optString returns an empty string when the macid key is missing, instead of
            // throwing.
            String macId =jsonObject.optString("macid");
            if(!macId.equalsIgnoreCase(ValidationUtils.getMacId(fragment.getActivity()))) {
                EventBus.getDefault().post(new LogoutEvent());
            }
            // Reading Code with optString matches both a numeric 200 and the string "200", since
            // optString converts numbers to their text form.
            String code = jsonObject.optString("Code");

            if(code.equals("200"))
            {
                String blnc = jsonObject.optString("data");
                fragment.updateWallet(blnc);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the marketList array into DataItem rows and installs a new MarketListAdapter. Every
     * field read uses getString, getInt or index 0 of the oD and cD arrays, so one entry with a
     * missing field or an empty array throws JSONException, the whole list is dropped and the
     * previous adapter stays.
     */
    public static void handleBazar(HomeFragment fragment, String data) {
        try {
            ArrayList<DataItem> mDataList = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(data);
            JSONArray jsonArray = jsonObject.getJSONArray("marketList");
            for (int i = 0; i < jsonArray.length(); i++) {
                DataItem dataitem = new DataItem();
                JSONObject jsonobject = jsonArray.getJSONObject(i);
                dataitem.setBazarName(jsonobject.getString("bazar_name"));
                dataitem.setOpenTime(jsonobject.getString("open_time"));
                dataitem.setCloseTime(jsonobject.getString("close_time"));
                dataitem.setResult(jsonobject.getString("result"));
                dataitem.setBazar_id(jsonobject.getInt("bazar_id"));
                dataitem.setOpenDayStart(jsonobject.getJSONArray("oD").getString(0));
                dataitem.setCloseDayStart(jsonobject.getJSONArray("cD").getString(0));
                // Every row gets the same two image URLs from the fragment; handleConfig sets
                // tvUrl and holidayUrl before it calls loadBazarList, so they are filled by the
                // time this runs on that path.
                dataitem.setImage1(fragment.tvUrl);
                dataitem.setImage2(fragment.holidayUrl);
                dataitem.setText1(jsonobject.getString("text1"));
                dataitem.setText2(jsonobject.getString("text2"));
                dataitem.setIcon_status1(jsonobject.getInt("icon_status1"));
                dataitem.setIcon_status2(jsonobject.getInt("icon_status2"));
                dataitem.setTime_status(jsonobject.getInt("time_status"));
                dataitem.setIcon(R.drawable.shri_devi);
                mDataList.add(dataitem);

            }

                    MarketListAdapter adapter = new MarketListAdapter(fragment.getActivity(),mDataList);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.getActivity());
                    fragment.bazarList.setLayoutManager(layoutManager);
                    fragment.bazarList.setAdapter(adapter);
                    // The info text appears only when marketList parsed to zero entries; a parse
                    // failure leaves its visibility unchanged.
                    if(mDataList.size()>0)
                    {
                        fragment.liveOrdersInfoText.setVisibility(View.GONE);
                    } else {
                        fragment.liveOrdersInfoText.setVisibility(View.VISIBLE);
                    }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads tv_url and holiday_url from the data object, then starts the bazar config request and
     * the bazar list request. The URLs are stored first because handleBazar copies them into each
     * row; if either key is missing, the catch runs before any request is sent.
     */
    public static void handleConfig(HomeFragment fragment, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject jsonobject = jsonObject.getJSONObject("data");
            fragment.tvUrl = jsonobject.getString("tv_url");
            fragment.holidayUrl = jsonobject.getString("holiday_url");
            fragment.loader.dialog.show();
            fragment.apiService.getBazarConfig().enqueue(new ConfigCallback(fragment));
            fragment.loadBazarList("sattabet");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds casino game items from the data array, keeps only those with status 1, and lays them
     * out in a two-column grid whose span sizes SpanLookup decides. Example: five entries with
     * statuses 1, 0, 1, 1, 0 yield three items. Status is read after the other fields, so an
     * inactive entry with a missing field still makes the whole list fail.
     */
    public static void loadLotteryGames(HomeFragment fragment, String data) {
        try {
            ArrayList<WacGameItem> data1 = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(data);
            JSONArray jsonArray = jsonObject.getJSONArray("data");

            for (int i = 0; i < jsonArray.length(); i++) {
                WacGameItem wacGameItem = new WacGameItem();
                JSONObject obj = jsonArray.getJSONObject(i);
                wacGameItem.setId(obj.getInt("id"));
                wacGameItem.setMenu(obj.getString("menu"));
                wacGameItem.setSubmenu(obj.getString("submenu"));
                wacGameItem.setGameId(obj.getInt("gameId"));
                wacGameItem.setGameType(obj.getInt("gameType"));
                if(obj.getInt("status")==1)
                {
                    data1.add(wacGameItem);
                }
            }

            // gridFlag is passed through unchanged; it stays false unless something assigns it.
            CasinoAdapter adapter = new CasinoAdapter(
                    fragment.getActivity(), data1,fragment.gridFlag);

            GridLayoutManager layoutManager = new GridLayoutManager(fragment.getActivity(), 2);

            layoutManager.setSpanSizeLookup(
                    new SpanLookup(fragment, data1));
            fragment.casinoList.setLayoutManager(layoutManager);

            fragment.casinoList.setAdapter(adapter);
            // The loading text hides once at least one active game exists and reappears when every
            // entry was filtered out.
            if(data1.size()>0)
            {
                fragment.casinoLoadingText.setVisibility(View.GONE);
            } else {
                fragment.casinoLoadingText.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds BannerModel items from the data array and installs them in the pager with matching
     * tab dots, then starts auto-scrolling. urlparameters is itself a JSON string that is parsed
     * again: Wac banners take a game value, SSG banners take id, parent and provider. Banners
     * whose status is not 1 are skipped.
     */
    public static void loadBanners(HomeFragment fragment, String data) {
        try {
            ArrayList<BannerModel> data1 = new ArrayList<>();
            JSONObject jsonObject1 = new JSONObject(data);
            JSONArray jsonArray1 = jsonObject1.getJSONArray("data");
            for (int i = 0; i < jsonArray1.length(); i++) {
                BannerModel bannerModel = new BannerModel();
                JSONObject obj = jsonArray1.getJSONObject(i);
                bannerModel.setBanner(obj.getString("banner"));
                bannerModel.setMetadata(obj.getString("metadata"));
                if(obj.getString("metadata").equals("Wac"))
                {
                   JSONObject
                        jsonObject = new JSONObject(obj.getString("urlparameters"));
                    bannerModel.setGame(jsonObject.getString("game"));
                }
                if(obj.getString("metadata").equals("SSG"))
                {
                    JSONObject
                            jsonObject = new JSONObject(obj.getString("urlparameters"));
                    bannerModel.setId(jsonObject.getString("id"));
                    bannerModel.setParent(jsonObject.getString("parent"));
                    bannerModel.setProvider(jsonObject.getString("provider"));
                }
                if(obj.getInt("status")==1)
                {
                    data1.add(bannerModel);
                }
            }

            fragment.bannerAdapter = new BannerPagerAdapter(fragment.getActivity(),data1);

            fragment.bannerPager.setAdapter(fragment.bannerAdapter);
            fragment.bannerTabs.setupWithViewPager(fragment.bannerPager);

            // First scroll after 3 seconds, then 5 seconds after each run ends; autoScrollTask
            // wraps using the count of the adapter installed just above.
            fragment.scheduler.scheduleWithFixedDelay(fragment.autoScrollTask, 3, 5, TimeUnit.SECONDS);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the server's deposit check: posts a LogoutEvent when macid differs from the
     * device's, then copies sp_email_google into sp_email and opens the instant or the regular
     * deposit screen. That copy is what makes later taps on the deposit buttons take the direct
     * path. The screen opens even after the logout event is posted.
     */
    public static void openDepositScreen(HomeFragment fragment, String data, boolean isInstant) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String macId =jsonObject.optString("macid");
            if(!macId.equalsIgnoreCase(ValidationUtils.getMacId(fragment.getActivity()))) {
                EventBus.getDefault().post(new LogoutEvent());
            }
            SharedPreferences prefs = ValidationUtils.getPrefs(fragment.getActivity());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("sp_email",prefs.getString("sp_email_google",null));
            editor.apply();

            Intent intent;
            if(isInstant) {
                intent = new Intent(fragment.getActivity(), ActivityInstantDeposit.class);
            } else {
                intent = new Intent(fragment.getActivity(), ActivityDepositWithdrawal.class);
                intent.putExtra("hide_withdraw", false);
            }
            fragment.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the employee id and Google email, each encrypted, encoded and trimmed separately;
     * DepositCallback receives isInstant so the reply opens the right screen. If either encryption
     * throws, for example on a null value, the dialog is dismissed and nothing is sent.
     */
    public static void openDeposit(HomeFragment fragment, String emp_id,String google, boolean isInstant) {
        try {
            fragment.loader.dialog.show();
            Encryptor encryptor = new Encryptor();
            fragment.apiService.checkDeposit(Encryptor.encode(encryptor.encrypt(emp_id)).trim(),Encryptor.encode(encryptor.encrypt(google)).trim()).enqueue(new DepositCallback(fragment,encryptor, isInstant));
        } catch (Exception e){
            fragment.loader.dismiss();
        }
    }
}
