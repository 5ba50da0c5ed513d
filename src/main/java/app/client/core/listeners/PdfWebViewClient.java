/*
 * Runs as a WebView's client. When loading ends, onPageFinished sizes and lays out the view, draws
 * it onto a single PDF page and writes the file. The activity supplies the record id used as the
 * file name and owns the loading dialog that is hidden at the end.
 */
package app.client.core.listeners;

import app.client.core.helpers.LoadingHelper;

import android.graphics.pdf.PdfDocument;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.galtario.SorularlaIslamiyet.aktiviteler.NodeSoruActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Once the offscreen page has loaded, lays it out at A4 width and writes it as a one-page PDF,
 * named after the record, into folder; the loading indicator goes and a toast names the file.
 */
public class PdfWebViewClient extends WebViewClient {
    /**
     * A4 size in PostScript points, at 72 per inch.
     */
    public static final int A4_WIDTH = 595;
    public static final int A4_HEIGHT = 842;

    public NodeSoruActivity activity;
    public WebView webView;
    public File folder;

    public PdfWebViewClient(NodeSoruActivity activity, WebView webView, File folder) {
        this.activity = activity;
        this.webView = webView;
        this.folder = folder;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The width is exact and the height unbounded, so the measured height is the full height
        // of the content.
        webView.measure(View.MeasureSpec.makeMeasureSpec(A4_WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The page is never shorter than A4. For example, content measuring 500 still gives a 595
        // by 842 page, while content measuring 2000 gives 595 by 2000.
        int height = Math.max(webView.getMeasuredHeight(), A4_HEIGHT);
        webView.layout(0, 0, A4_WIDTH, height);

        // Named by nid, so exporting the same record again replaces its earlier file.
        File file = new File(folder, activity.node.nid + ".pdf");
        PdfDocument document = new PdfDocument();
        PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(A4_WIDTH, height, 1).create());
        webView.draw(page.getCanvas());
        document.finishPage(page);
        // After an IOException no toast appears, but the document is still closed and the dialog
        // still hidden.
        try {
            FileOutputStream stream = new FileOutputStream(file);
            document.writeTo(stream);
            stream.close();
            Toast.makeText(activity, file.getPath(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
        document.close();
        LoadingHelper.instance.hide(activity);
    }
}
