/*
 * Takes the login result a web page sends through the "clientContact" script object and handles it
 * on the main thread. It starts the presenter's login only when the fields match the fragment's
 * state and the page it is showing. Otherwise it shows a failure toast.
 */
package app.login

import android.net.Uri
import android.webkit.JavascriptInterface
import app.display.ToastUtil
import com.alibaba.fastjson.JSON
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class ClientContactBridge(private val webFragment: WebFragment) {

    @JavascriptInterface
    fun Call(param: String) {// 和网页端约定的方法名
        Observable.just(param)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { response->
                val reParams = JSON.parseObject(param)
                // Only a page of the login page's own site may sign in through the bridge.
                val loginHost = Uri.parse(webFragment.arguments?.getString("url") ?: "").host
                // The "state" field must equal the uuid the fragment read from its arguments.
                // Failing either check leads to the toast instead of a login.
                if (reParams.getString("state") == webFragment.uuid
                    && Uri.parse(webFragment.binding?.loginWeb?.url ?: "").host == loginHost) {

                    webFragment.presenter.login(
                        reParams.getString("state"),
                        reParams.getString("code")
                    )
                } else {
                    ToastUtil.show(webFragment.activity, "统一登录平台认证失败")
                }
            }
 }
}
