/*
 * Shows pageUrl in the fragment_webview layout with JavaScript enabled, and keeps every link click
 * under the fragment's control. Web links load in the same WebView, and other schemes go to an
 * ACTION_VIEW intent. goBackIfPossible steps back through the WebView's history.
 */
package de.normebex.next

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

open class DatenschutzWebViewFragement : Fragment(), WebViewNavigation {

    /**
     * Open, so a subclass can load a different page with the same link handling.
     */
    open val pageUrl = "https://www.agency.example/de/service/datenschutz"

    private var webview: WebView? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_webview, container, false)
        val webview = rootView.findViewById<WebView>(R.id.webview).apply {
            settings.javaScriptEnabled = true
            // Installed before loadUrl, so link clicks on the first page are already intercepted.
            setup()
            loadUrl(pageUrl)
        }
        this.webview = webview
        return rootView
    }

    fun WebView.setup() {
        webViewClient = object : WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url != null && view != null) {
                    // Mail, phone and other non-web links go to the app that handles them
                    if (URLUtil.isNetworkUrl(url)) view.loadUrl(url)
                    else runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
                }
                // Always true, so the WebView never navigates by itself. When no app can handle
                // the intent, the exception is swallowed by runCatching.
                return true
            }
        }
    }


    /**
     * Returns false before onCreateView has stored the view or when no history is left. True means
     * one step back was taken.
     */
    override fun goBackIfPossible(): Boolean {
        val webview = webview ?: return false
        if (webview.canGoBack()) {
            webview.goBack()
            return true
        }
        return false
    }

}
