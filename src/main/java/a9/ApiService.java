/*
 * Declares the backend's calls as a Retrofit interface, grouped as sign-up, bank details and KYC,
 * and home. Most calls post form fields and return the raw reply text as a String, which the
 * screens' callbacks parse as JSON. Only signUp returns a typed SaveData, which Gson builds from
 * the reply. The converter order set in ScreenHelpers decides which of the two readers handles a
 * reply. Each Call runs once: enqueue or execute it a single time, and clone it to send the same
 * request again.
 */
package a9;

import com.pritador.project.sb.pojo.SaveData;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/** The backend's calls. Every String argument is already encrypted and encoded by the caller. */
public interface ApiService {
    // Sign-up
    @FormUrlEncoded
    @POST("api/check_device")
    Call<String> checkDeviceId(@Field("device_id") String deviceId);

    @FormUrlEncoded
    @POST("api/check_mobile")
    Call<String> checkMobile(@Field("mobile") String mobile);

    /**
     * Every parameter is a String, so the compiler cannot catch two arguments passed in the wrong
     * order. Each value is sent under the field name beside it, so callers must keep the exact
     * order declared here.
     */
    @FormUrlEncoded
    @POST("api/sign_up")
    Call<SaveData> signUp(@Field("email") String email, @Field("first_name") String firstName,
            @Field("last_name") String lastName, @Field("password") String password,
            @Field("confirm_password") String confirmPassword, @Field("app") String app,
            @Field("mobile") String mobile, @Field("version") String version, @Field("state") String state,
            @Field("city") String city, @Field("device_model") String deviceModel,
            @Field("device_name") String deviceName, @Field("device_id") String deviceId,
            @Field("latitude") String latitude, @Field("longitude") String longitude,
            @Field("address") String address, @Field("referral") String referral, @Field("city2") String city2,
            @Field("state2") String state2, @Field("country") String country, @Field("pincode") String pincode);

    /**
     * A GET call with no fields, so it carries neither form encoding nor a body.
     */
    @GET("api/terms")
    Call<String> fetchTerms();

    @FormUrlEncoded
    @POST("api/signup_config")
    Call<String> fetchConfig(@Field("app") String app);

    @FormUrlEncoded
    @POST("api/bank_lookup")
    Call<String> fetchBankLookup(@Field("app") String app);

    @FormUrlEncoded
    @POST("api/bonus")
    Call<String> fetchBonus(@Field("app") String app);

    /**
     * The same account number and IFSC pair is posted to two paths, here and in verifyBankAccount.
     * Only the path tells the two calls apart.
     */
    @FormUrlEncoded
    @POST("api/verify_bank_details")
    Call<String> verifyBankDetails(@Field("account_number") String account, @Field("ifsc_code") String ifsc);

    // Bank details and KYC
    @FormUrlEncoded
    @POST("api/bank_details")
    Call<String> getBankDetails(@Field("emp_id") String emp);

    /**
     * The account holder's name, the account number, the IFSC and the bank name are all sent
     * together under one emp_id.
     */
    @FormUrlEncoded
    @POST("api/save_bank_details")
    Call<String> saveBankDetails(@Field("emp_id") String emp, @Field("account_holder_name") String holder,
            @Field("account_number") String account, @Field("ifsc_code") String ifsc,
            @Field("bank_name") String bankName);

    @FormUrlEncoded
    @POST("api/verify_bank_account")
    Call<String> verifyBankAccount(@Field("account_number") String account, @Field("ifsc_code") String ifsc);

    @FormUrlEncoded
    @POST("api/ifsc")
    Call<String> lookupIfsc(@Field("ifsc_code") String ifsc);

    @FormUrlEncoded
    @POST("api/verify_upi")
    Call<String> verifyUpi(@Field("upi_id") String upi, @Field("account_holder_name") String holder,
            @Field("emp_id") String emp);

    @FormUrlEncoded
    @POST("api/aadhaar_otp")
    Call<String> sendAadhaarOtp(@Field("aadhaar") String aadhaar);

    @FormUrlEncoded
    @POST("api/verify_aadhaar")
    Call<String> verifyAadhaar(@Field("aadhaar") String aadhaar, @Field("account_number") String account);

    /**
     * Sends the bank fields together with the Aadhaar number and the OTP in one request.
     */
    @FormUrlEncoded
    @POST("api/submit_kyc")
    Call<String> submitKyc(@Field("emp_id") String emp, @Field("account_holder_name") String holder,
            @Field("account_number") String account, @Field("ifsc_code") String ifsc,
            @Field("bank_name") String bankName, @Field("aadhaar") String aadhaar, @Field("otp") String otp);

    @FormUrlEncoded
    @POST("api/kyc_status")
    Call<String> getKycStatus(@Field("emp_id") String emp);

    @FormUrlEncoded
    @POST("api/end_session")
    Call<String> endSession(@Field("emp_id") String emp);

    @FormUrlEncoded
    @POST("api/logout")
    Call<String> logoutApi(@Field("emp_id") String emp);

    // Home
    @FormUrlEncoded
    @POST("api/marquee")
    Call<String> getMarquee(@Field("app") String app);

    @FormUrlEncoded
    @POST("api/bazar_list")
    Call<String> getBazarList(@Field("link") String link);

    @FormUrlEncoded
    @POST("api/contacts")
    Call<String> getContacts(@Field("app") String app);

    @FormUrlEncoded
    @POST("api/wallet")
    Call<String> getWallet(@Field("emp_id") String emp);

    @FormUrlEncoded
    @POST("api/settings")
    Call<String> getSettings(@Field("app") String app);

    @FormUrlEncoded
    @POST("api/employee")
    Call<String> getEmployee(@Field("emp_id") String emp);

    @GET("api/config")
    Call<String> getConfig();

    @FormUrlEncoded
    @POST("api/banners")
    Call<String> getBanners(@Field("app") String app);

    @FormUrlEncoded
    @POST("api/lottery_status")
    Call<String> getLotteryStatus(@Field("app") String app);

    /**
     * There are two getBannerList overloads. This one takes no argument and is a GET to api/tiles.
     * The one below takes app and is a POST to api/popup_banners, so adding or dropping the
     * argument silently changes the endpoint called.
     */
    @GET("api/tiles")
    Call<String> getBannerList();

    @FormUrlEncoded
    @POST("api/popup_banners")
    Call<String> getBannerList(@Field("app") String app);

    @GET("api/live_status")
    Call<String> getLiveStatus();

    @GET("api/bazar_config")
    Call<String> getBazarConfig();

    /**
     * Sends the employee id together with the account's Google email address.
     */
    @FormUrlEncoded
    @POST("api/check_deposit")
    Call<String> checkDeposit(@Field("emp_id") String emp, @Field("google_email") String googleEmail);
}
