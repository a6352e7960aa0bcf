package a9;

import com.pritador.project.sb.pojo.SaveData;
import oa.b;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/** The backend's calls. Every String argument is already encrypted and encoded by the caller. */
public interface ApiService {
    // Sign-up
    @FormUrlEncoded
    @POST("api/check_device")
    b<String> checkDeviceId(@Field("device_id") String deviceId);

    @FormUrlEncoded
    @POST("api/check_mobile")
    b<String> checkMobile(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("api/sign_up")
    b<SaveData> signUp(@Field("email") String email, @Field("first_name") String firstName,
            @Field("last_name") String lastName, @Field("password") String password,
            @Field("confirm_password") String confirmPassword, @Field("app") String app,
            @Field("mobile") String mobile, @Field("version") String version, @Field("state") String state,
            @Field("city") String city, @Field("device_model") String deviceModel,
            @Field("device_name") String deviceName, @Field("device_id") String deviceId,
            @Field("latitude") String latitude, @Field("longitude") String longitude,
            @Field("address") String address, @Field("referral") String referral, @Field("city2") String city2,
            @Field("state2") String state2, @Field("country") String country, @Field("pincode") String pincode);

    @GET("api/terms")
    b<String> fetchTerms();

    @FormUrlEncoded
    @POST("api/signup_config")
    b<String> fetchConfig(@Field("app") String app);

    @FormUrlEncoded
    @POST("api/bank_lookup")
    b<String> fetchBankLookup(@Field("app") String app);

    @FormUrlEncoded
    @POST("api/bonus")
    b<String> fetchBonus(@Field("app") String app);

    @FormUrlEncoded
    @POST("api/verify_bank_details")
    b<String> verifyBankDetails(@Field("account_number") String account, @Field("ifsc_code") String ifsc);

    // Bank details and KYC
    @FormUrlEncoded
    @POST("api/bank_details")
    b<String> getBankDetails(@Field("emp_id") String emp);

    @FormUrlEncoded
    @POST("api/save_bank_details")
    b<String> saveBankDetails(@Field("emp_id") String emp, @Field("account_holder_name") String holder,
            @Field("account_number") String account, @Field("ifsc_code") String ifsc,
            @Field("bank_name") String bankName);

    @FormUrlEncoded
    @POST("api/verify_bank_account")
    b<String> verifyBankAccount(@Field("account_number") String account, @Field("ifsc_code") String ifsc);

    @FormUrlEncoded
    @POST("api/ifsc")
    b<String> lookupIfsc(@Field("ifsc_code") String ifsc);

    @FormUrlEncoded
    @POST("api/verify_upi")
    b<String> verifyUpi(@Field("upi_id") String upi, @Field("account_holder_name") String holder,
            @Field("emp_id") String emp);

    @FormUrlEncoded
    @POST("api/aadhaar_otp")
    b<String> sendAadhaarOtp(@Field("aadhaar") String aadhaar);

    @FormUrlEncoded
    @POST("api/verify_aadhaar")
    b<String> verifyAadhaar(@Field("aadhaar") String aadhaar, @Field("account_number") String account);

    @FormUrlEncoded
    @POST("api/submit_kyc")
    b<String> submitKyc(@Field("emp_id") String emp, @Field("account_holder_name") String holder,
            @Field("account_number") String account, @Field("ifsc_code") String ifsc,
            @Field("bank_name") String bankName, @Field("aadhaar") String aadhaar, @Field("otp") String otp);

    @FormUrlEncoded
    @POST("api/kyc_status")
    b<String> getKycStatus(@Field("emp_id") String emp);

    @FormUrlEncoded
    @POST("api/end_session")
    b<String> endSession(@Field("emp_id") String emp);

    @FormUrlEncoded
    @POST("api/logout")
    b<String> logoutApi(@Field("emp_id") String emp);

    // Home
    @FormUrlEncoded
    @POST("api/marquee")
    b<String> getMarquee(@Field("app") String app);

    @FormUrlEncoded
    @POST("api/bazar_list")
    b<String> getBazarList(@Field("link") String link);

    @FormUrlEncoded
    @POST("api/contacts")
    b<String> getContacts(@Field("app") String app);

    @FormUrlEncoded
    @POST("api/wallet")
    b<String> getWallet(@Field("emp_id") String emp);

    @FormUrlEncoded
    @POST("api/settings")
    b<String> getSettings(@Field("app") String app);

    @FormUrlEncoded
    @POST("api/employee")
    b<String> getEmployee(@Field("emp_id") String emp);

    @GET("api/config")
    b<String> getConfig();

    @FormUrlEncoded
    @POST("api/banners")
    b<String> getBanners(@Field("app") String app);

    @FormUrlEncoded
    @POST("api/lottery_status")
    b<String> getLotteryStatus(@Field("app") String app);

    @GET("api/tiles")
    b<String> getBannerList();

    @FormUrlEncoded
    @POST("api/popup_banners")
    b<String> getBannerList(@Field("app") String app);

    @GET("api/live_status")
    b<String> getLiveStatus();

    @GET("api/bazar_config")
    b<String> getBazarConfig();

    @FormUrlEncoded
    @POST("api/check_deposit")
    b<String> checkDeposit(@Field("emp_id") String emp, @Field("google_email") String googleEmail);
}
