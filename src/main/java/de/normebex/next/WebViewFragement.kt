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
import androidx.navigation.fragment.navArgs

/**
 * Fragment to wrap webview and disable default browser that loads url in the default webbrowser
 */
class WebViewFragement : Fragment() {
    val args: WebViewFragementArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_webview, container, false)
        val webView = rootView.findViewById<WebView>(R.id.webview)
        // JavaScript is enabled before the first loadUrl so the initial page already runs its
        // scripts.
        webView.settings.javaScriptEnabled = true
        // The client is installed before loading so even the first page's link clicks go through
        // it.
        webView.setup()
        webView.loadUrl(args.url)
        return rootView
    }

    fun WebView.setup() {
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }

            /* Keeps navigation inside this webview instead of the default browser. */
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Always returns true, so the WebView never navigates on its own. A null url or
                // view makes the click do nothing. If no app handles a non-web link, runCatching
                // swallows the failure and nothing happens.
                if (url != null && view != null) {
                    // Mail, phone and other non-web links go to the app that handles them
                    if (URLUtil.isNetworkUrl(url)) view.loadUrl(url)
                    else runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
                }
                return true
            }
        }
    }
}
