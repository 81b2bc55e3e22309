/*
 * Declares the app's server endpoints as a Retrofit interface, turning each method call into an
 * HTTP request whose response is delivered asynchronously to the callback passed as the last
 * argument. Most calls after sign-up identify the user by the WID form field. Contact calls also
 * use G_ID to select a group, and the settings call sets a default group ID. Several unrelated
 * POSTs share SignupModel as their response type.
 */
package com.apps.women.security.api;

import com.apps.women.security.DataModel.EveTeasingModel;
import com.apps.women.security.DataModel.HelpContactModel;
import com.apps.women.security.DataModel.ProfileDataModel;
import com.apps.women.security.DataModel.SettingInfoModel;
import com.apps.women.security.DataModel.SigninModel;
import com.apps.women.security.DataModel.SignupModel;
import com.apps.women.security.DataModel.StateDataModel;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

public interface RestAPI
{
    /**
     * Form-encoded POST with only the mobile number; the reply is parsed into SigninModel.
     */
    @FormUrlEncoded
    @POST("/get_otp")
    void SignIn(@Field("mobile") String mobile ,CustomCallBacks<SigninModel> signinModelCallback);

    /**
     * Multipart rather than form encoding because the ID proof is uploaded as a TypedFile; age and
     * working go as int parts alongside the string fields.
     */
    @Multipart
    @POST("/signup")
    void SignUp(@Part("mobile") String mobile, @Part("fname") String fname, @Part("lname") String lname,
                @Part("age") int age, @Part("email") String email, @Part("address") String address,
                @Part("state") String state, @Part("residenceArea") String residenceArea,
                @Part("working") int working, @Part("idProof") TypedFile typedFile,
                @Part("contact")String contact, @Part("deviceType")String deviceType,
                @Part("imeiNumber") String imeiNumber, @Part("deviceId")String deviceId,
                CustomCallBacks<SignupModel> signupModelCustomCallBacks);

    /**
     * The only GET here, so it takes no request arguments besides the callback.
     */
    @GET("/states")
    void GetState(CustomCallBacks<StateDataModel> stateDataModelCallback);

    @FormUrlEncoded
    @POST("/get_profile")
    void GetProfile(@Field("WID") String wid,CustomCallBacks<ProfileDataModel> profileDataModelCallback);

    /**
     * The location is sent both as a link string and as separate boxed Double coordinates.
     */
    @FormUrlEncoded
    @POST("/setLocLink")
    void setLocation(@Field("WID") String wid, @Field("locLink")String locLink, @Field("latitude") Double latitude,
                     @Field("longitude") Double longitude,
                     CustomCallBacks<SignupModel> signupModelCustomCallBacks);

    /**
     * Adding and removing a help contact send the same three fields and differ only in the
     * endpoint path.
     */
    @FormUrlEncoded
    @POST("/addHelpCont")
    void addHelpContact(@Field("WID") String wid, @Field("G_ID") int g_ID,
                        @Field("contact") String contact,
                        CustomCallBacks<SignupModel> signupModelCustomCallBacks);

    @FormUrlEncoded
    @POST("/removeHelpCont")
    void removeHelpContact(@Field("WID") String wid, @Field("G_ID") int g_ID,
                        @Field("contact") String contact,
                        CustomCallBacks<SignupModel> signupModelCustomCallBacks);

    /**
     * Reads back the contacts for one WID and G_ID pair, parsed into HelpContactModel.
     */
    @FormUrlEncoded
    @POST("/getHelpCont")
    void getHelpContact(@Field("WID") String wid, @Field("G_ID") int g_ID,
                        CustomCallBacks<HelpContactModel> helpContactModelCustomCallBacks);

    /**
     * Sets the group ID used by default and the message text for emergency help.
     */
    @FormUrlEncoded
    @POST("/emergency_helpSettings")
    void emergencyHelpSettings(@Field("WID") String wid,
                               @Field("default_groupID") int default_groupId,
                               @Field("emergency_message") String emergency_message,
                               CustomCallBacks<SignupModel> signupModelCustomCallBacks);

    @FormUrlEncoded
    @POST("/get_settingInfo")
    void getSettingInfo(@Field("WID") String wid, CustomCallBacks<SettingInfoModel> settingInfoModelCustomCallBacks);

    /**
     * Multipart upload of a report holding up to three pictures and one audio file, plus the
     * request type, message and location link.
     */
    @Multipart
    @POST("/send_helpReport")
    void sendHelpReport(@Part("WID")  String WID, @Part("reqType") String reqType,
                        @Part("message") String message,
                        @Part("userPic1") TypedFile filePic1,
                        @Part("userPic2") TypedFile filePic2,
                        @Part("userPic3") TypedFile filePic3,
                        @Part("audio") TypedFile fileAudio,
                        @Part("locLink") String locLink,
                        CustomCallBacks<EveTeasingModel> customCallBacks);
}
