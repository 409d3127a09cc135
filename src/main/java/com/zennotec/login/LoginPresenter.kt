/*
 * Drives the login screen: each entry point checks that VideoTools is initialized, chains
 * MeetingApi requests, and hands the results to the view or to YhyApplication's static session
 * fields. Both login flows follow one order: store a Basic authorization header built from the
 * client credential, request a token with getPwdToken, then replace that header with the returned
 * token before any later call. The virtual-number flow adds a meeting-detail step whose first
 * reservation supplies the id and password passed to joinConference. The loading indicator is
 * shown in onStart and dismissed on success or failure, and also inside any filter that drops the
 * chain, because onSuccess never runs in that case.
 */
package com.zennotec.login

import android.text.TextUtils
import app.conference.VideoTools
import app.ui.mvp.fragment.BasePresenter
import app.net.DownloadObserver
import app.meeting.api.MeetingApi
import app.conference.otherwise
import app.conference.yes
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zennotec.HomeActivity
import com.zennotec.application.YhyApplication
import com.zennotec.base.Tools
import com.zennotec.basiclibrary.ext.dismissBaseLoading
import com.zennotec.basiclibrary.ext.showBaseLoading
import com.zennotec.yhy.ys.R
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref
import retrofit2.HttpException

/**
 * Presenter for [LoginFragment] implementing login flows via number or account-based credentials.
 */
class LoginPresenter : BasePresenter<LoginFragment>() {

    /**
     * Fetches a login page URL for the provided [uuid] and passes it to the view together with the [uuid].
     */
    fun requestLoginPage(uuid: String) {
        // The config guard runs before any request. Without it, nothing below is sent and the view
        // only gets a toast.
        if (!VideoTools.isInitialized) {
            view.showToast(YhyApplication.instance.getString(R.string.get_config_err_reload))
            return
        }
        // There is no token yet, so getAuthUrl is sent with a Basic header from the client
        // credential. This overwrites any bearer token stored by an earlier login.
        MeetingApi.saveValue(MeetingApi.authorizationHeader, "Basic " + Tools.encodeBase64(MeetingApi.clientCredential))
        MeetingApi.getAuthUrl(uuid)
            .subscribe(object : DownloadObserver<JSONObject>() {
                override fun onStart(disposable: Disposable?) {
                    super.onStart(disposable)
                    view.showBaseLoading(false)
                }

                override fun onFailure(throwable: Throwable?) {
                    super.onFailure(throwable)
                    dismissBaseLoading()
                    // Every failure ends with the same fixed message, whatever the cause.
                    view.showToast("数据请求失败，网络错误")
                }

                override fun onSuccess(responseJson: JSONObject) {
                    super.onSuccess(responseJson)
                    dismissBaseLoading()
                    // Only code 200 yields a URL. The same uuid goes back to the view with it so
                    // the page can be tied to this request.
                    if (responseJson.getIntValue("code") == 200) {
                        val loginUrl = responseJson.getJSONObject("data").getString("loginUrl")
                        view.openUrlWithUuid(loginUrl, uuid)
                    } else {
                        view.showToast(responseJson.getString("msg"))
                    }
                }
            })
    }

    /**
     * Performs number-based (account number) login and navigates to the meeting room upon success.
     */
    fun virtualNumberLogin(number: String) {
        if (!VideoTools.isInitialized) {
            view.showToast("获取服务配置失败，请重启")
            return
        }
        // Only the length is checked. For example, "1234567" (7 chars) stops here and "12345678"
        // continues.
        if (number.length < 8) {
            view.showToast(view.resources.getString(R.string.please_enter_correct_trial_number))
            return
        }
        // Holders let the extractMeetingInfo filter write values that onSuccess later reads.
        // reserveId starts as "" and meetPwd as null, so those values reach joinConference if they
        // are never set.
        val reserveId = Ref.ObjectRef<String>()
        reserveId.element = ""
        val meetPwd = Ref.ObjectRef<String?>()
        MeetingApi.saveValue(MeetingApi.authorizationHeader, "Basic " + Tools.encodeBase64(MeetingApi.clientCredential))
        // The encrypted number is sent as both the user and password arguments, and the last
        // argument names the flow. The chain is: token check, meeting detail, first-reservation
        // extraction, personal info. A filter returning false completes the chain silently.
        MeetingApi.getPwdToken(Tools.encryptLogin(number), Tools.encryptLogin(number), HomeActivity.getDeviceId(), "virtualNumberLogin")
            .filter { checkTokenResponse(this, it) }
            .flatMap { saveTokenAndFetchNumber(number, it) }
            .filter { extractMeetingInfo(reserveId, meetPwd, this, it) }
            .flatMap { fetchNumberDetail(number, it) }
            .subscribe(object : DownloadObserver<JSONObject>() {
                override fun onStart(disposable: Disposable?) {
                    super.onStart(disposable)
                    view.showBaseLoading(false)
                }

                override fun onFailure(throwable: Throwable?) {
                    super.onFailure(throwable)
                    dismissBaseLoading()
                    //通过对于错误信息的解析
                    val body = (throwable as? HttpException)?.response()?.errorBody()
                    // The error body is only read from an HttpException. Anything else, or a body
                    // that is not a JSON object, leaves errMsg null and falls through to the
                    // generic toast.
                    val jsonString = body?.string()
                    val errMsg = jsonString?.let { runCatching { JSON.parse(it) }.getOrNull() as? JSONObject }
                    // Only a 401 with a code field shows the server's msg. Every other status gets
                    // the generic text.
                    if (errMsg?.containsKey("code") == true) {
                        if (errMsg.getIntValue("code") == 401) {
                            val result = errMsg.getString("msg")
                            view.showToast(result)
                            return
                        }
                    }
                    view.showToast("数据请求失败，网络错误")
                }

                override fun onSuccess(responseJson: JSONObject) {
                    super.onSuccess(responseJson)
                    dismissBaseLoading()
                    if(responseJson.getIntValue("code") == 200) {
                        // data.mark becomes meetingNo. meetingName is overwritten only when
                        // data.idCard is non-null, otherwise it keeps its earlier value.
                        YhyApplication.meetingNo = responseJson.getJSONObject("data").getString("mark")
                        if(responseJson.getJSONObject("data").getString("idCard") != null)
                            YhyApplication.meetingName = responseJson.getJSONObject("data").getString("idCard")

                        // The password and reservation id come from the holders filled by
                        // extractMeetingInfo.
                        view.joinConference(meetPwd.element, reserveId.element)
                    }
                    else {
                        view.showToast(responseJson.getString("msg"))
                    }
                }
            })
    }

    /**
     * Loads the first enabled position whose key contains "002" and passes its URL and id to the view.
     */
    fun loadPositionUrl() {
        MeetingApi.getAdvertise("")
            .subscribe(object : DownloadObserver<JSONObject>() {
                override fun onStart(disposable: Disposable?) {
                    super.onStart(disposable)
                    view.showBaseLoading(false)
                }

                // Loading is dismissed here rather than in onSuccess. This observer shows no error
                // toast of its own.
                override fun onFinish() {
                    super.onFinish()
                    dismissBaseLoading()
                }

                override fun onSuccess(responseJson: JSONObject) {
                    super.onSuccess(responseJson)
                    // The containsKey check means a response without a code field is ignored
                    // rather than read as 0.
                    if (responseJson.containsKey("code") && responseJson.getIntValue("code") == 200) {
                        val modelArray = responseJson.getJSONObject("data").getJSONArray("positions")
                        // Every position is cast to JSONObject. The first one whose key contains
                        // "002" and whose enabled is 1 wins. For example, a matching key with
                        // enabled 0 is skipped. If none match, the method returns without calling
                        // the view.
                        val helpModel = modelArray.map { it as JSONObject }
                            .firstOrNull { it.getString("key").contains("002") && it.getIntValue("enabled") == 1 }
                            ?: return

                        val url = helpModel.getString("url")
                        val id = helpModel.getString("id")

                        view.loadWebPage(url, id)
                    }
                }
            })
    }

    /**
     * Updates UI state for the login button according to input validation.
     * @param account account number input
     * @param user account name input
     * @param pwd password input
     */
    fun updatePageState(account: String, user: String, pwd: String) {
        // pageType 0 needs only the account, and pageType 1 needs both user and pwd. Any other
        // value leaves the button as it is.
        when (view.pageType) {
            0 -> {
                TextUtils.isEmpty(account).yes {
                    view.disableLoginButton  ()
                }.otherwise {
                    view.enableLoginButton ()
                }
            }
            1 -> {
                (TextUtils.isEmpty(user) || TextUtils.isEmpty(pwd)).yes {
                    view.disableLoginButton()
                }.otherwise {
                    view.enableLoginButton ()
                }
            }
        }
    }

    /**
     * Logs in with [accountName] and [accountPwd]. On success, fetches detailed profile info and
     * updates global session state. On failure, shows an error message to the user.
     */
    fun accountLogin(accountName: String?, accountPwd: String?) {
        if (!VideoTools.isInitialized) {
            view.showToast(YhyApplication.instance.getString(R.string.get_config_err_reload))
            return
        }
        // TextUtils.isEmpty is true for null and for "", so the !! operators on the next call are
        // not reached with null.
        if (TextUtils.isEmpty(accountName) || TextUtils.isEmpty(accountPwd)) {
            view.showToast(YhyApplication.instance.getString(R.string.user_pwd_not_null))
            return
        }
        MeetingApi.saveValue(MeetingApi.authorizationHeader, "Basic " + Tools.encodeBase64(MeetingApi.clientCredential))
        // Name and password are encrypted separately, unlike the number flow, which sends one
        // value twice.
        MeetingApi.getPwdToken(Tools.encryptLogin(accountName!!), Tools.encryptLogin(accountPwd!!), HomeActivity.getDeviceId(), "accountLogin")
            .filter { checkAccountTokenResponse(this, it) }
            .flatMap { saveTokenAndFetchAccount(accountName, accountPwd, it) }
            .subscribe(object : DownloadObserver<JSONObject>() {
                override fun onStart(disposable: Disposable?) {
                    super.onStart(disposable)
                    view.showBaseLoading(false)
                }

                override fun onFailure(throwable: Throwable) {
                    super.onFailure(throwable)
                    dismissBaseLoading()
                    //通过对于错误信息的解析
                    val body = (throwable as? HttpException)?.response()?.errorBody()
                    val jsonString = body?.string()
                    val errMsg = jsonString?.let { runCatching { JSON.parse(it) }.getOrNull() as? JSONObject }
                    if (errMsg?.containsKey("code") == true) {
                        if (errMsg.getIntValue("code") == 401) {
                            val result = errMsg.getString("msg")
                            view.showToast(result)
                            return
                        }
                    }
                    // meetingNo is cleared on every non-401 failure. The 401 branch returns first
                    // and leaves it untouched.
                    YhyApplication.meetingNo = ""
                    view.showToast(YhyApplication.instance.getString(R.string.get_user_info_net_err))
                }

                override fun onSuccess(responseJson: JSONObject) {
                    super.onSuccess(responseJson)
                    dismissBaseLoading()
                    if (responseJson.containsKey("code") && responseJson.getIntValue("code") == 200) {
                        // meetingNo is phone passed through Tools.encrypt2, while hostName keeps
                        // the raw phone. roomId takes data.name, and meetingName reads "idcard" in
                        // lower case, unlike "idCard" in the number flow.
                        YhyApplication.meetingNo = Tools.encrypt2(responseJson.getJSONObject("data").getString("phone"))
                        YhyApplication.meetingName = responseJson.getJSONObject("data").getString("idcard")
                        YhyApplication.hostName = responseJson.getJSONObject("data").getString("phone")
                        YhyApplication.roomId = responseJson.getJSONObject("data").getString("name")
                        view.resetHomeState()
                    } else {
                        YhyApplication.meetingNo = ""
                        view.showToast(YhyApplication.instance.getString(R.string.get_user_info_err))
                    }
                }
            })
    }

    /**
     * Validates the presence of token fields in [json] and notifies the view on invalid data.
     * Returns true when both token_type and access_token are present.
     */
    private fun checkTokenResponse(presenter: LoginPresenter, json: JSONObject): Boolean {
        // A missing field in either key toasts and dismisses loading here, since returning false
        // skips the observer's onSuccess.
        if (!json.containsKey("token_type") || !json.containsKey("access_token")) {
            presenter.view.showToast("数据请求失败")
            dismissBaseLoading()
        }
        return json.containsKey("token_type") && json.containsKey("access_token")
    }

    /**
     * Persists auth token to global store and requests virtual-number detail info.
     */
    private fun saveTokenAndFetchNumber(accountNumber: String, json: JSONObject) : Observable<JSONObject> {
        // The header becomes "<token_type> <access_token>", for example "Bearer abc". Every later
        // MeetingApi call in this chain depends on this value.
        MeetingApi.saveValue(MeetingApi.authorizationHeader, json.getString("token_type") + " " + json.getString("access_token"))
        return MeetingApi.getMeetingDetail(accountNumber)
    }

    /**
     * Extracts reserve id and meeting password from [json] and updates [reserveId] and [meetPwd].
     * Returns true when code==200, otherwise notifies the view of the server message.
     */
    private fun extractMeetingInfo(reserveId: Ref.ObjectRef<String>, meetPwd: Ref.ObjectRef<String?>, presenter: LoginPresenter, json: JSONObject): Boolean {
        // Only the first entry of reserveList is used, for its id and its valvirexMeta password.
        if (json.getIntValue("code") == 200) {
            // Only reserveList index 0 is read, so the list must have at least one entry. An
            // exception thrown inside the filter ends the chain as an error instead of a false
            // return.
            val meetDetail = json.getJSONObject("data").getJSONArray("reserveList").getJSONObject(0)
            reserveId.element = meetDetail.getString("id")
            meetPwd.element = meetDetail.getJSONObject("valvirexMeta").getString("ValvirexPassword")
            return true
        }
        // On a non-200 code the chain stops here, so loading has to be dismissed before the server
        // msg is shown.
        dismissBaseLoading()
        presenter.view.showToast(json.getString("msg"))
        return false
    }

    /**
     * Fetches personal info for the virtual-number user to complete session population.
     */
    private fun fetchNumberDetail(accountNumber: String, json: JSONObject) : Observable<JSONObject> {
        // Uses the same plain account number as getMeetingDetail. It runs only after
        // extractMeetingInfo accepted the detail response.
        return MeetingApi.getPersonInfo(accountNumber)
    }

    /**
     * Validates token fields for account login flow and notifies the view on invalid data.
     */
    private fun checkAccountTokenResponse(presenter: LoginPresenter, json: JSONObject): Boolean {
        // Same rule as checkTokenResponse: both token_type and access_token are required, and a
        // missing one dismisses loading before the chain is dropped.
        if (!json.containsKey("token_type") || !json.containsKey("access_token")) {
            presenter.view.showToast("数据请求失败")
            dismissBaseLoading()
        }
        return json.containsKey("token_type") && json.containsKey("access_token")
    }

    /**
     * Persists auth token and fetches user profile for account-name/password login.
     */
    private fun saveTokenAndFetchAccount(userName: String, userPwd: String, json: JSONObject) : Observable<JSONObject> {
        // The token replaces the Basic header first. The profile lookup then receives the plain
        // name and password, not the encrypted values sent to getPwdToken.
        MeetingApi.saveValue(MeetingApi.authorizationHeader, json.getString("token_type") + " " + json.getString("access_token"))
        return MeetingApi.startPersonInfoLookup(userName, userPwd)
    }
}
