package app.meeting.api;

import com.alibaba.fastjson.JSONObject;

import h.a.g_2;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface MeetingApi2 {

    @GET("/auth/loginurl")
    g_2<JSONObject> getLoginUrl(@Query("state") String state);

    @FormUrlEncoded
    @POST("/auth/v2/oauth/token")
    g_2<JSONObject> requestOAuthToken(@Field("grant_type") String grantType, @Field("scope") String scope);

    @FormUrlEncoded
    @POST("/auth/v2/oauth/token")
    g_2<JSONObject> requestPasswordToken(@Field("username") String username, @Field("password") String password, @Field("address") String address, @Field("grant_type") String grantType, @Field("scope") String scope, @Field("loginType") String loginType);

    @GET("/ots/api/v1/serverZeroTime")
    g_2<JSONObject> getServerZeroTime();

    @GET("/ots/api/v1/user/{virtualNumber}")
    g_2<JSONObject> getUserByVirtualNumber(@Path("virtualNumber") String virtualNumber);

    @GET("/ots/api/v1/user/users")
    g_2<JSONObject> findUserByCredentials(@Query("phone") String phone, @Query("password") String password);

    @PUT("/ots/api/v1/user/users")
    g_2<JSONObject> createUser(@Body RequestBody requestBody);

    @POST("/ots/api/v1/user/users")
    g_2<JSONObject> registerUser(@Body RequestBody requestBody);

    @POST("/ots/api/v1/user/user/enterInfo")
    g_2<JSONObject> postEnterInfo(@Body RequestBody requestBody);

    @POST("/ots/api/v3/getAllMeetings")
    g_2<JSONObject> getAllMeetings(@Body RequestBody requestBody);

    @GET("/ots/api/v3/meeting/detail/{reserveId}")
    g_2<JSONObject> getMeetingDetail(@Path("reserveId") String reserveId);

    @GET("/ots/api/v3/meeting/detail/virtualNumber")
    g_2<JSONObject> getMeetingDetailByVirtualNumber(@Query("virtualNumber") String virtualNumber, @Query("role") String role, @Query("reserveType") String reserveType);

    @GET("/ots/api/v2/user/enterInfo/{reserveId}")
    g_2<JSONObject> getEnterInfo(@Path("reserveId") String reserveId, @Query("participantId") String participantId);

    @GET("/ots/api/v1/meeting/pwd/{reserveId}")
    g_2<JSONObject> getMeetingPassword(@Path("reserveId") String reserveId);

    @GET("/ots/api/v1/reserve/participants")
    g_2<JSONObject> getOnlinePersons(@Query("reserveId") String reserveId, @Query("entered") boolean entered);

    @POST("/ots/api/v1/participant/rename")
    g_2<JSONObject> renameParticipant(@Body RequestBody requestBody);

    @POST("/ots/api/v2/participants/{reserveId}/{participantId}/actions/apply")
    g_2<JSONObject> applyParticipantAction(@Path("reserveId") String reserveId, @Path("participantId") String participantId, @Body Map<String, String> requestBody);

    @POST("/ots/api/v2/file/download/pre")
    g_2<JSONObject> preDownloadFile(@Body RequestBody requestBody);

    @POST("/ots/api/v2/file/upload/pre")
    g_2<JSONObject> preUploadFile(@Body RequestBody requestBody);

    @GET("/ots/api/v1/configuration")
    g_2<JSONObject> getConfiguration();

    @POST("/ots/api/v6/saveParticipant")
    g_2<JSONObject> saveParticipant(@Body RequestBody requestBody);

    @GET("/ots/api/v1/version/5")
    g_2<JSONObject> getVersion(@Query("reserveType") String reserveType);

    @GET("/ots/api/v1/client/resource/{type}")
    g_2<JSONObject> getClientResource(@Path("type") String resourceId);

    @POST("/ors/api/v1/faceRecognization")
    @Multipart
    g_2<JSONObject> uploadFaceRecognition(@Part List<MultipartBody.Part> list);

    @GET("/ots/api/v2/user/verification-codes")
    g_2<JSONObject> getVerificationCode(@Query("phone") String phone);

    @POST("/ots/api/v2/user/verification-codes/actions/check")
    g_2<JSONObject> checkVerificationCode(@Body RequestBody requestBody, @Query("phone") String phone);

    @GET("/ots/api/v2/user/users/actions/check")
    g_2<JSONObject> checkUserAccount(@Query("account") String account);

    @POST("/ots/api/v2/user/userStatusInfo")
    g_2<JSONObject> postUserStatusInfo(@Body RequestBody requestBody);

    @POST("/ots/api/v1/reserve/getCases")
    g_2<JSONObject> getReserveCases(@Body RequestBody requestBody);

    @POST("/ots/api/v2/chat/history")
    g_2<JSONObject> getChatHistory(@Body RequestBody requestBody);

    @GET("/console/configuration/api/v1/court/{fybh}")
    g_2<JSONObject> getCourtConfig(@Path("fybh") String fybh);

    @POST("/ots/api/v1/participants/{reserveId}/{userId}/actions/enter")
    g_2<JSONObject> enterParticipant(@Path("reserveId") String reserveId, @Path("userId") String userId);

    @POST("/ots/api/v1/participants/{reserveId}/{participantId}/update/apply")
    g_2<JSONObject> applyParticipantUpdate(@Path("reserveId") String reserveId, @Path("participantId") String participantId);

    @POST("/ots/api/v2/chat")
    g_2<JSONObject> postChat(@Body RequestBody requestBody);

    @GET
    @Headers({"keepOrign:true"})
    g_2<ResponseBody> downloadUrl(@Url String url);

    @GET
    @Headers({"keepOrign:true"})
    g_2<ResponseBody> downloadFile(@Url String url);

    @GET
    @Headers({"keepOrign:true"})
    g_2<ResponseBody> downloadUrlRaw(@Url String url);

    @POST("/ots/api/v1/socket/reliable/query")
    g_2<JSONObject> queryReliableSocket(@Body Map<String, Object> requestBody);

    @POST("/ots/api/v1/socket/reliable/push")
    g_2<JSONObject> pushReliableSocket(@Body RequestBody requestBody);

    @POST("/ots/api/v2/chat/ack")
    g_2<JSONObject> ackChat(@Body RequestBody requestBody);

    @GET("/console/concurrency/api/v1/serve-types")
    g_2<JSONObject> getServeTypes(@Query("reserveId") String reserveId);

    @GET("/im/api/v1/timestamp")
    g_2<JSONObject> getImTimestamp();

    @Headers({"keepOrign:true"})
    @PUT
    g_2<String> postDynamicText(@Url String url, @Body RequestBody requestBody);

    @Headers({"keepOrign:true"})
    @PUT
    g_2<String> postDynamicString(@Url String url, @Body RequestBody requestBody);

    @Headers({"keepOrign:true"})
    @POST
    g_2<JSONObject> postDynamicUrl(@Url String url, @Body RequestBody requestBody);

    @Headers({"keepOrign:true"})
    @POST
    g_2<JSONObject> postDynamicJson(@Url String url, @Body RequestBody requestBody);

    @GET
    @Headers({"keepOrign:true"})
    @Streaming
    g_2<ResponseBody> downloadFileByUrl(@Url String url);

    @POST("/dts-out/api/v1/identify")
    g_2<JSONObject> postIdentify(@Body RequestBody requestBody);

    @POST("/dts-out/api/v1/loginParty")
    g_2<JSONObject> postLoginParty(@Body RequestBody requestBody);

    @POST("/dts-out/api/v1/event/messages")
    g_2<JSONObject> postEventMessages(@Body RequestBody requestBody);

    @POST("/dts-out/api/v1/participant/hand/raise")
    g_2<JSONObject> raiseHand(@Body RequestBody requestBody);

    @POST("/console/burying/api/v1/addData")
    g_2<JSONObject> addBuryingData(@Body RequestBody requestBody);

    @GET("/console/advertise/api/v1/getAdvertisePosition")
    g_2<JSONObject> getAdvertisePosition(@Query("businessType") String businessType, @Query("deviceType") String deviceType);

    @GET("/testimony/api/v1/template")
    g_2<JSONObject> getTestimonyTemplate();

    @GET("/testimony/api/v3/tree/files")
    g_2<JSONObject> getTestimonyTree(@Query("participantId") String participantId, @Query("reserveId") String reserveId, @Query("ajbs") String ajbs, @Query("ascription") String ascription, @Query("source") String source);

    @POST("/testimony/api/v2/tree/search")
    g_2<JSONObject> searchTestimonyTree(@Body RequestBody requestBody);

    @GET("/testimony/api/v2/file/{fileId}/download")
    g_2<JSONObject> downloadTestimonyFile(@Path("fileId") String fileId, @Query("type") String type, @Query("reservepattern") int reservePattern);

    @POST("/testimony/api/v1/file/{fileId}/blockchaindetail")
    g_2<JSONObject> getBlockchainDetail(@Path("fileId") String fileId);

    @GET("/testimony/api/v2/files")
    g_2<JSONObject> getTestimonyFiles(@QueryMap Map<String, String> map);

    @GET("/testimony/api/v3/tree/files")
    g_2<JSONObject> queryTestimonyTreeFiles(@QueryMap Map<String, String> map);

    @GET("/testimony/api/v1/files")
    g_2<JSONObject> getTestimonyFilesByCase(@Query("reserveId") String reserveId, @Query("ajbs") String ajbs, @Query("ascription") String ascription, @Query("source") String source);

    @POST("/testimony/api/v1/file/batch/delete")
    g_2<JSONObject> batchDeleteFiles(@Body RequestBody requestBody);

    @GET("/record/api/v1/record-status")
    g_2<JSONObject> getRecordStatus(@Query("reserveId") String reserveId, @Query("participantId") String participantId);

    @GET("/record/api/v4/records/{reserveId}/actions/download")
    g_2<JSONObject> downloadRecordDocument(@Path("reserveId") String reserveId, @Query("participantId") String participantId, @Query("recordtype") String recordType, @Query("type") String type);

    @GET("/record/api/v1/editmode/{groupId}")
    g_2<JSONObject> getEditMode(@Path("groupId") String groupId);

    @GET("/record/api/v1/signatureStatusList")
    g_2<JSONObject> getSignatureStatusList(@Query("groupId") String groupId, @Query("participantId") String participantId);

    @POST("/signature/page")
    g_2<JSONObject> postSignaturePage(@Body RequestBody requestBody);

    @POST("/testimony/api/v1/file/{reserveId}/{fileId}/translate")
    g_2<JSONObject> translateFile(@Path("reserveId") String reserveId, @Path("fileId") String fileId, @Body JSONObject body);

    @GET("/record/api/v4/document/text/reserve/{reserveId}/fy/{jbfy}/aj/{ajbh}/type/{type}/participant/{participantId}")
    g_2<JSONObject> getDocumentText(@Path("reserveId") String reserveId, @Path("jbfy") String jbfy, @Path("ajbh") String ajbh, @Path("type") String type, @Path("participantId") String participantId);

    @POST("/record/api/v4/document/list/sign/status/query")
    g_2<JSONObject> querySignStatus(@Body RequestBody requestBody);

    @POST("/record/recognitionRecord/api/v3/upload")
    g_2<JSONObject> uploadRecognitionRecord(@Body RequestBody requestBody);

    @POST("/record/api/wps/v1/oneach/load")
    g_2<JSONObject> loadWpsOnEach(@Body RequestBody requestBody);

    @POST("/nemo/api/v1/conferenceControl/{callNumber}/hold")
    g_2<JSONObject> holdConferenceControl(@Path("callNumber") String callNumber, @Body RequestBody requestBody, @Query("action") String action);

    @POST("/testimony/api/v4/files/pre")
    g_2<JSONObject> preUploadTestimonyFiles(@Body RequestBody requestBody);

    @POST("/testimony/api/v4/files/confirm")
    g_2<JSONObject> confirmTestimonyFiles(@Body RequestBody requestBody);

    @POST("/console/aijudge/api/v1/call")
    g_2<JSONObject> callAiJudge(@Body RequestBody requestBody);

    @POST("/console/log/api/v2/client/log/upload/pre")
    g_2<JSONObject> uploadClientLog(@Body RequestBody requestBody);

    // Static helpers that fill in the default arguments of the calls above
    final class DefaultImpls {
        public static g_2<JSONObject> getAdvertisePosition(MeetingApi2 api, String businessType, String deviceType, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    deviceType = "2";
                }
                return api.getAdvertisePosition(businessType, deviceType);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAdvertisePosition");
        }

        public static g_2<JSONObject> getOnlinePersons(MeetingApi2 api, String reserveId, boolean entered, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    entered = true;
                }
                return api.getOnlinePersons(reserveId, entered);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getOnlinePerson");
        }

        public static g_2<JSONObject> getClientResource(MeetingApi2 api, String resourceId, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 1) != 0) {
                    resourceId = "1";
                }
                return api.getClientResource(resourceId);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getResourceFile");
        }
    }

  }
