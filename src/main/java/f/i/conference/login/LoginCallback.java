/*
 * Handles the SDK's login result. On success it passes the user id, call number and device type to
 * the CallEventListener. On failure it maps the error code to a Chinese message and delivers it
 * through onNotice on the Android main thread. Network topology detection results are ignored.
 */
package f.i.conference.login;

import com.valvirex.sdk.otf.ConnectNemoCallback;
import com.valvirex.sdk.otf.LoginResponseData;

import app.log.Logger2;
import f.i.y0.callcontrol.CallEventListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class LoginCallback implements ConnectNemoCallback {
    public final CallEventListener callBack;

    public LoginCallback(CallEventListener callEventListener) {
        this.callBack = callEventListener;
    }

    @Override
    public void onSuccess(LoginResponseData responseData, boolean isLastNode) {
        Logger2.getInstance().writeLine("登录小鱼成功");
        CallEventListener callEventListener = callBack;
        long userId = responseData.getUserId();
        String callNumber = responseData.getCallNumber();
        callEventListener.onMemberEvent(userId, callNumber, responseData.getDeviceType());
    }

    @Override
    public void onNetworkTopologyDetectionFinished(LoginResponseData responseData) {
    }

    @Override
    public void onFailed(String errorCode) {
        String str;
        // Only the six listed codes get a specific message; any other code, including other XYSDK
        // codes, gets the generic message. A null errorCode would throw a NullPointerException in
        // this String switch.
        switch (errorCode) {
            case "XYSDK:910101":
                str = "私有云host设置错误";
                break;
            case "XYSDK:910201":
                str = "含有被禁止使用的特殊字符";
                break;
            case "XYSDK:910202":
                str = "非法的app，未在管理后台认证";
                break;
            case "XYSDK:919002":
                str = "无效的参数";
                break;
            case "XYSDK:919003":
                str = "网络不可达";
                break;
            case "XYSDK:919004":
                str = "密码错误";
                break;
            default:
                str = "其他错误";
                break;
        }
        Logger2.getInstance().writeLine("登录小鱼失败");
        // onNotice receives the mapped text rather than the raw code, and only after the failure
        // has been logged.
        Observable.just(str).observeOn(AndroidSchedulers.mainThread()).subscribe(message -> callBack.onNotice(message));
    }
}
