/*
 * Keeps link navigation inside the signing WebView and closes the loading indicator when a load
 * error is reported.
 */
package com.zennotec.note.sign.fdd

import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.zennotec.basiclibrary.ext.dismissBaseLoading

class SignWebViewClient : WebViewClient() {
    /**
     * Loading the URL in the same view and returning true stops the link from opening outside the
     * app.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        view.loadUrl(url)
        return true
    }

    override fun shouldOverrideUrlLoading(
        webView: WebView?,
        webResourceRequest: WebResourceRequest?
    ): Boolean {
        // The request-based overload defers to the default handling instead of loading in place.
        return super.shouldOverrideUrlLoading(webView, webResourceRequest)
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        super.onReceivedError(view, request, error)
        // A failed request ends the load, so the loading indicator is closed here, as
        // onProgressChanged does when progress reaches 100.
        dismissBaseLoading()
    }

}
