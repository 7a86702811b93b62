/*
 * Sends a loaded WebView page to the Android print service. When loading ends, it builds a job
 * name from the app name and the current time, formatted by dateFormat. It then prints the page
 * through the WebView's print adapter.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.print.PrintManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvino.passvault.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Prints the page once it has loaded, as a job named after the app and the time (kind 1: the vault table). */
public final class PrintWebViewClient extends WebViewClient {
    public final Activity activity;
    public final SimpleDateFormat dateFormat;
    public final WebView webView;
    public final byte kind;

    public PrintWebViewClient(Activity activity, SimpleDateFormat dateFormat, WebView webView, byte kind) {
        this.activity = activity;
        this.dateFormat = dateFormat;
        this.webView = webView;
        this.kind = kind;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // The same name titles both the print job and the printed document: the app name, an
        // underscore, then the formatted time.
        String jobName = activity.getString(R.string.app_name) + "_" + dateFormat.format(new Date());
        PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
        // Null attributes let the print dialog start from its default settings.
        printManager.print(jobName, webView.createPrintDocumentAdapter(jobName), null);
    }
}
