/*
 * Logs a user in and records the returned credentials and user details in shared application
 * state. The login method checks its input, stores a Basic authorization value, then starts a
 * token request whose observer callbacks drive the view. On success the token replaces the stored
 * header, the platform user fields are copied into application-wide fields and the home state is
 * cleared. On failure the view shows either a server message or a generic network message and
 * returns home.
 */
package app.login

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.zennotec.HomeActivity
import com.zennotec.application.YhyApplication
import com.zennotec.base.Tools
import com.zennotec.basiclibrary.ext.dismissBaseLoading
import com.zennotec.basiclibrary.ext.showBaseLoading
import com.zennotec.yhy.ys.R
import com.alibaba.fastjson.JSON
import app.meeting.api.MeetingApi
import app.net.DownloadObserver
import app.ui.mvp.fragment.BasePresenter
import io.reactivex.disposables.Disposable
import retrofit2.HttpException

class LoginPresenter :
    BasePresenter<WebFragment>() {
        fun login(userName: String, pwd: String) {
            // Either field being empty stops here, before any header is written or request sent.
            if (TextUtils.isEmpty(userName) ||
                TextUtils.isEmpty(pwd)
            ) {
                view.showToast(
                    YhyApplication.instance.getString(
                        R.string.user_pwd_not_null
                    )
                )
                return
            }
            // The Basic value is written before the token call; it stays in place unless the
            // success response carries both token fields.
            MeetingApi.saveValue(
                MeetingApi.authorizationHeader,
                "Basic " + Tools.encodeBase64(MeetingApi.clientCredential)
            )
            MeetingApi.getPwdToken(
                userName,
                pwd, HomeActivity.getDeviceId(), "platformLogin"
            )
                .subscribe(object : DownloadObserver<JSONObject>() {
                    override fun onStart(d: Disposable) {
                        super.onStart(d)
                        // The loading indicator shown here is dismissed in both onSuccess and
                        // onFailure.
                        view.showBaseLoading(false)
                    }

                    override fun onSuccess(t: JSONObject) {
                        super.onSuccess(t)
                        dismissBaseLoading()
                        // Both keys are required; for example token_type "Bearer" and access_token
                        // "abc" store "Bearer abc".
                        if (t.containsKey("token_type") && t.containsKey("access_token")) {
                            MeetingApi.saveValue(
                                MeetingApi.authorizationHeader,
                                t.getString("token_type") + " " + t.getString("access_token")
                            )
                        }
                        if (t.containsKey("platform_user")) {
                            // The platform_user string is passed through decrypt2 and the result
                            // parsed as a JSON object.
                            val platformUser = JSON.parseObject(
                                Tools.decrypt2(
                                    t.getString("platform_user")
                                )
                            )
                            if (platformUser.containsKey("mobile")) {
                                // The same mobile value is kept encrypted here and in plain form
                                // in hostName below.
                                YhyApplication.meetingNo =
                                    Tools.encrypt2(platformUser.getString("mobile"))
                            }
                            if (platformUser.containsKey("idcardNumber")) {
                                YhyApplication.meetingName =
                                    platformUser.getString("idcardNumber")
                            }
                            if (platformUser.containsKey("mobile")) {
                                YhyApplication.hostName = platformUser.getString("mobile")
                            }
                        }
                        // Runs whether or not platform_user was present.
                        view.clearHomeState()
                    }

                    override fun onFailure(e: Throwable) {
                        super.onFailure(e)
                        dismissBaseLoading()
                        // Only HTTP errors carry an error body; other failures fall through to the generic message
                        val resBody = (e as? HttpException)?.response()?.errorBody()
                        if (resBody != null) {
                            // A body that fails to read or parse, or is not a JSON object, gives
                            // null and falls through to the generic message.
                            val res = runCatching { JSON.parse(resBody.string()) }.getOrNull() as? JSONObject
                            // Only a body code of 401 shows the server's msg; any other code gets
                            // the generic text.
                            if (res != null && res.containsKey("code") && res.getIntValue("code") == 401) {
                                view.showToast(res.getString("msg"))
                                view.returnToHome()
                                // Returning here keeps the generic toast from also showing.
                                return
                            }
                        }
                        view.showToast(
                            YhyApplication.instance.getString(
                                R.string.get_user_info_net_err
                            )
                        )
                        view.returnToHome()
                    }
                })
        }
    }
