/*
 * Declares the HTTP endpoints the client calls as a Retrofit interface, where each method returns
 * an RxJava Observable that sends its request when subscribed. Most calls parse the response into
 * a fastjson JSONObject, the downloads return a raw ResponseBody and two PUT calls return a
 * String. Fixed paths begin with "/", so Retrofit resolves them against the host root of the base
 * URL, while the @Url methods take the whole address from the caller. DefaultImpls fills in
 * omitted arguments for three calls by testing bits of a mask.
 */
package app.meeting.api;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;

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
    Observable<JSONObject> getLoginUrl(@Query("state") String state);

    /**
     * Both token calls post to the same path as a form-encoded body; this one sends only
     * grant_type and scope, while requestPasswordToken adds the credentials and login details.
     */
    @FormUrlEncoded
    @POST("/auth/v2/oauth/token")
    Observable<JSONObject> requestOAuthToken(@Field("grant_type") String grantType, @Field("scope") String scope);

    @FormUrlEncoded
    @POST("/auth/v2/oauth/token")
    Observable<JSONObject> requestPasswordToken(@Field("username") String username, @Field("password") String password, @Field("address") String address, @Field("grant_type") String grantType, @Field("scope") String scope, @Field("loginType") String loginType);

    @GET("/ots/api/v1/serverZeroTime")
    Observable<JSONObject> getServerZeroTime();

    @GET("/ots/api/v1/user/{virtualNumber}")
    Observable<JSONObject> getUserByVirtualNumber(@Path("virtualNumber") String virtualNumber);

    @GET("/ots/api/v1/user/users")
    Observable<JSONObject> findUserByCredentials(@Query("phone") String phone, @Query("password") String password);

    /**
     * The users path is bound twice, PUT here and POST in registerUser, so the two methods differ
     * only in HTTP verb and name.
     */
    @PUT("/ots/api/v1/user/users")
    Observable<JSONObject> createUser(@Body RequestBody requestBody);

    @POST("/ots/api/v1/user/users")
    Observable<JSONObject> registerUser(@Body RequestBody requestBody);

    @POST("/ots/api/v1/user/user/enterInfo")
    Observable<JSONObject> postEnterInfo(@Body RequestBody requestBody);

    @POST("/ots/api/v3/getAllMeetings")
    Observable<JSONObject> getAllMeetings(@Body RequestBody requestBody);

    @GET("/ots/api/v3/meeting/detail/{reserveId}")
    Observable<JSONObject> getMeetingDetail(@Path("reserveId") String reserveId);

    @GET("/ots/api/v3/meeting/detail/virtualNumber")
    Observable<JSONObject> getMeetingDetailByVirtualNumber(@Query("virtualNumber") String virtualNumber, @Query("role") String role, @Query("reserveType") String reserveType);

    @GET("/ots/api/v2/user/enterInfo/{reserveId}")
    Observable<JSONObject> getEnterInfo(@Path("reserveId") String reserveId, @Query("participantId") String participantId);

    @GET("/ots/api/v1/meeting/pwd/{reserveId}")
    Observable<JSONObject> getMeetingPassword(@Path("reserveId") String reserveId);

    /**
     * entered is written into the query string as true or false; DefaultImpls.getOnlinePersons
     * supplies true when the caller leaves it out.
     */
    @GET("/ots/api/v1/reserve/participants")
    Observable<JSONObject> getOnlinePersons(@Query("reserveId") String reserveId, @Query("entered") boolean entered);

    @POST("/ots/api/v1/participant/rename")
    Observable<JSONObject> renameParticipant(@Body RequestBody requestBody);

    /**
     * The map becomes the request body through the converter configured on the Retrofit instance,
     * and reserveId and participantId fill the two path segments.
     */
    @POST("/ots/api/v2/participants/{reserveId}/{participantId}/actions/apply")
    Observable<JSONObject> applyParticipantAction(@Path("reserveId") String reserveId, @Path("participantId") String participantId, @Body Map<String, String> requestBody);

    @POST("/ots/api/v2/file/download/pre")
    Observable<JSONObject> preDownloadFile(@Body RequestBody requestBody);

    @POST("/ots/api/v2/file/upload/pre")
    Observable<JSONObject> preUploadFile(@Body RequestBody requestBody);

    @GET("/ots/api/v1/configuration")
    Observable<JSONObject> getConfiguration();

    @POST("/ots/api/v6/saveParticipant")
    Observable<JSONObject> saveParticipant(@Body RequestBody requestBody);

    @GET("/ots/api/v1/version/5")
    Observable<JSONObject> getVersion(@Query("reserveType") String reserveType);

    @GET("/ots/api/v1/client/resource/{type}")
    Observable<JSONObject> getClientResource(@Path("type") String resourceId);

    /**
     * Builds a multipart request whose parts are the given list in order, each added exactly as
     * the caller built it.
     */
    @POST("/ors/api/v1/faceRecognization")
    @Multipart
    Observable<JSONObject> uploadFaceRecognition(@Part List<MultipartBody.Part> list);

    @GET("/ots/api/v2/user/verification-codes")
    Observable<JSONObject> getVerificationCode(@Query("phone") String phone);

    /**
     * Carries the request body and also the phone as a query parameter on the same POST.
     */
    @POST("/ots/api/v2/user/verification-codes/actions/check")
    Observable<JSONObject> checkVerificationCode(@Body RequestBody requestBody, @Query("phone") String phone);

    @GET("/ots/api/v2/user/users/actions/check")
    Observable<JSONObject> checkUserAccount(@Query("account") String account);

    @POST("/ots/api/v2/user/userStatusInfo")
    Observable<JSONObject> postUserStatusInfo(@Body RequestBody requestBody);

    @POST("/ots/api/v1/reserve/getCases")
    Observable<JSONObject> getReserveCases(@Body RequestBody requestBody);

    @POST("/ots/api/v2/chat/history")
    Observable<JSONObject> getChatHistory(@Body RequestBody requestBody);

    @GET("/console/configuration/api/v1/court/{fybh}")
    Observable<JSONObject> getCourtConfig(@Path("fybh") String fybh);

    @POST("/ots/api/v1/participants/{reserveId}/{userId}/actions/enter")
    Observable<JSONObject> enterParticipant(@Path("reserveId") String reserveId, @Path("userId") String userId);

    @POST("/ots/api/v1/participants/{reserveId}/{participantId}/update/apply")
    Observable<JSONObject> applyParticipantUpdate(@Path("reserveId") String reserveId, @Path("participantId") String participantId);

    @POST("/ots/api/v2/chat")
    Observable<JSONObject> postChat(@Body RequestBody requestBody);

    @GET
    @Headers({"keepOrign:true"})
    Observable<ResponseBody> downloadUrl(@Url String url);

    @GET
    @Headers({"keepOrign:true"})
    Observable<ResponseBody> downloadFile(@Url String url);

    @GET
    @Headers({"keepOrign:true"})
    Observable<ResponseBody> downloadUrlRaw(@Url String url);

    /**
     * Takes a plain map as the body, so its serialization is left to the configured converter.
     */
    @POST("/ots/api/v1/socket/reliable/query")
    Observable<JSONObject> queryReliableSocket(@Body Map<String, Object> requestBody);

    @POST("/ots/api/v1/socket/reliable/push")
    Observable<JSONObject> pushReliableSocket(@Body RequestBody requestBody);

    @POST("/ots/api/v2/chat/ack")
    Observable<JSONObject> ackChat(@Body RequestBody requestBody);

    @GET("/console/concurrency/api/v1/serve-types")
    Observable<JSONObject> getServeTypes(@Query("reserveId") String reserveId);

    @GET("/im/api/v1/timestamp")
    Observable<JSONObject> getImTimestamp();

    /**
     * Sends a PUT to a caller-supplied URL and hands back the response as a String, so the
     * Retrofit instance needs a converter that can produce String results.
     */
    @Headers({"keepOrign:true"})
    @PUT
    Observable<String> postDynamicText(@Url String url, @Body RequestBody requestBody);

    @Headers({"keepOrign:true"})
    @PUT
    Observable<String> postDynamicString(@Url String url, @Body RequestBody requestBody);

    /**
     * postDynamicUrl and postDynamicJson send the same POST to a caller-supplied URL and return
     * the parsed JSON object.
     */
    @Headers({"keepOrign:true"})
    @POST
    Observable<JSONObject> postDynamicUrl(@Url String url, @Body RequestBody requestBody);

    @Headers({"keepOrign:true"})
    @POST
    Observable<JSONObject> postDynamicJson(@Url String url, @Body RequestBody requestBody);

    @GET
    @Headers({"keepOrign:true"})
    @Streaming
    Observable<ResponseBody> downloadFileByUrl(@Url String url);

    @POST("/dts-out/api/v1/identify")
    Observable<JSONObject> postIdentify(@Body RequestBody requestBody);

    @POST("/dts-out/api/v1/loginParty")
    Observable<JSONObject> postLoginParty(@Body RequestBody requestBody);

    @POST("/dts-out/api/v1/event/messages")
    Observable<JSONObject> postEventMessages(@Body RequestBody requestBody);

    @POST("/dts-out/api/v1/participant/hand/raise")
    Observable<JSONObject> raiseHand(@Body RequestBody requestBody);

    @POST("/console/burying/api/v1/addData")
    Observable<JSONObject> addBuryingData(@Body RequestBody requestBody);

    @GET("/console/advertise/api/v1/getAdvertisePosition")
    Observable<JSONObject> getAdvertisePosition(@Query("businessType") String businessType, @Query("deviceType") String deviceType);

    @GET("/testimony/api/v1/template")
    Observable<JSONObject> getTestimonyTemplate();

    /**
     * Shares its path with queryTestimonyTreeFiles; this form names the five query parameters,
     * while the map form sends whatever keys the caller provides.
     */
    @GET("/testimony/api/v3/tree/files")
    Observable<JSONObject> getTestimonyTree(@Query("participantId") String participantId, @Query("reserveId") String reserveId, @Query("ajbs") String ajbs, @Query("ascription") String ascription, @Query("source") String source);

    @POST("/testimony/api/v2/tree/search")
    Observable<JSONObject> searchTestimonyTree(@Body RequestBody requestBody);

    /**
     * reservePattern is an int and goes into the query string as its decimal text.
     */
    @GET("/testimony/api/v2/file/{fileId}/download")
    Observable<JSONObject> downloadTestimonyFile(@Path("fileId") String fileId, @Query("type") String type, @Query("reservepattern") int reservePattern);

    @POST("/testimony/api/v1/file/{fileId}/blockchaindetail")
    Observable<JSONObject> getBlockchainDetail(@Path("fileId") String fileId);

    /**
     * Each map entry becomes one query parameter; a null key or value makes Retrofit fail the
     * request with an IllegalArgumentException instead of skipping the entry.
     */
    @GET("/testimony/api/v2/files")
    Observable<JSONObject> getTestimonyFiles(@QueryMap Map<String, String> map);

    @GET("/testimony/api/v3/tree/files")
    Observable<JSONObject> queryTestimonyTreeFiles(@QueryMap Map<String, String> map);

    @GET("/testimony/api/v1/files")
    Observable<JSONObject> getTestimonyFilesByCase(@Query("reserveId") String reserveId, @Query("ajbs") String ajbs, @Query("ascription") String ascription, @Query("source") String source);

    @POST("/testimony/api/v1/file/batch/delete")
    Observable<JSONObject> batchDeleteFiles(@Body RequestBody requestBody);

    @GET("/record/api/v1/record-status")
    Observable<JSONObject> getRecordStatus(@Query("reserveId") String reserveId, @Query("participantId") String participantId);

    @GET("/record/api/v4/records/{reserveId}/actions/download")
    Observable<JSONObject> downloadRecordDocument(@Path("reserveId") String reserveId, @Query("participantId") String participantId, @Query("recordtype") String recordType, @Query("type") String type);

    @GET("/record/api/v1/editmode/{groupId}")
    Observable<JSONObject> getEditMode(@Path("groupId") String groupId);

    @GET("/record/api/v1/signatureStatusList")
    Observable<JSONObject> getSignatureStatusList(@Query("groupId") String groupId, @Query("participantId") String participantId);

    @POST("/signature/page")
    Observable<JSONObject> postSignaturePage(@Body RequestBody requestBody);

    /**
     * The JSONObject body is passed to the converter as it is, and reserveId and fileId fill the
     * two path segments.
     */
    @POST("/testimony/api/v1/file/{reserveId}/{fileId}/translate")
    Observable<JSONObject> translateFile(@Path("reserveId") String reserveId, @Path("fileId") String fileId, @Body JSONObject body);

    /**
     * The five values fill the path segments in order, and Retrofit URL-encodes each one, so a
     * value that contains a slash becomes %2F instead of adding a segment.
     */
    @GET("/record/api/v4/document/text/reserve/{reserveId}/fy/{jbfy}/aj/{ajbh}/type/{type}/participant/{participantId}")
    Observable<JSONObject> getDocumentText(@Path("reserveId") String reserveId, @Path("jbfy") String jbfy, @Path("ajbh") String ajbh, @Path("type") String type, @Path("participantId") String participantId);

    @POST("/record/api/v4/document/list/sign/status/query")
    Observable<JSONObject> querySignStatus(@Body RequestBody requestBody);

    @POST("/record/recognitionRecord/api/v3/upload")
    Observable<JSONObject> uploadRecognitionRecord(@Body RequestBody requestBody);

    @POST("/record/api/wps/v1/oneach/load")
    Observable<JSONObject> loadWpsOnEach(@Body RequestBody requestBody);

    /**
     * callNumber fills the path, the body is posted as given and action becomes a query parameter,
     * so all three travel in one request.
     */
    @POST("/nemo/api/v1/conferenceControl/{callNumber}/hold")
    Observable<JSONObject> holdConferenceControl(@Path("callNumber") String callNumber, @Body RequestBody requestBody, @Query("action") String action);

    @POST("/testimony/api/v4/files/pre")
    Observable<JSONObject> preUploadTestimonyFiles(@Body RequestBody requestBody);

    @POST("/testimony/api/v4/files/confirm")
    Observable<JSONObject> confirmTestimonyFiles(@Body RequestBody requestBody);

    @POST("/console/aijudge/api/v1/call")
    Observable<JSONObject> callAiJudge(@Body RequestBody requestBody);

    @POST("/console/log/api/v2/client/log/upload/pre")
    Observable<JSONObject> uploadClientLog(@Body RequestBody requestBody);

    // Static helpers that fill in the default arguments of the calls above
    final class DefaultImpls {
        /**
         * Fills in the omitted argument of getAdvertisePosition: the mask bit with value 2 marks
         * deviceType as not supplied, so mask 2 sends "2" while mask 0 passes the caller's value.
         * A non-null handler is rejected with UnsupportedOperationException.
         */
        public static Observable<JSONObject> getAdvertisePosition(MeetingApi2 api, String businessType, String deviceType, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    deviceType = "2";
                }
                return api.getAdvertisePosition(businessType, deviceType);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAdvertisePosition");
        }

        /**
         * Uses the same scheme: with mask bit 2 set, entered becomes true, so a call with mask 2
         * and entered false still sends entered=true.
         */
        public static Observable<JSONObject> getOnlinePersons(MeetingApi2 api, String reserveId, boolean entered, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    entered = true;
                }
                return api.getOnlinePersons(reserveId, entered);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getOnlinePerson");
        }

        /**
         * Here the only optional argument is the first, so mask bit 1 replaces resourceId with "1"
         * before the path is built.
         */
        public static Observable<JSONObject> getClientResource(MeetingApi2 api, String resourceId, int mask, Object handler) {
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
