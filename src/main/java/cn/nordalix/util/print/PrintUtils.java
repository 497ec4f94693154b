package cn.nordalix.util.print;

import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.webkit.WebView;

/**
 * Sends what a WebView renders to the system print service.
 */
public final class PrintUtils {

    private PrintUtils() {
    }

    /**
     * Starts a print job named jobName for the page shown in webView. Does nothing without a print
     * service or a web view.
     */
    public static void print(Context context, String jobName, WebView webView) {
        if (context == null || webView == null) {
            return;
        }
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        if (printManager == null) {
            return;
        }
        String name = jobName == null ? "" : jobName;
        PrintDocumentAdapter adapter = webView.createPrintDocumentAdapter(name);
        printManager.print(name, adapter, new PrintAttributes.Builder().build());
    }
}
