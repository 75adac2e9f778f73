/*
 * Invoice detail screen that downloads the invoice PDF and displays it, and offers paying,
 * contacting support and sharing the file. onCreate reads the invoice from the intent. initViews
 * sets up the bar and the pay area and starts loadInvoicePdf. The service callback passes the
 * response to handleResponse, which either writes the PDF to pdfFile off the main thread and shows
 * it, or reads a JSON error code. pdfFile is shared between download, display and sharing, and the
 * share button is made visible only once a non-empty file is shown.
 */
package com.bralanix.accountPayments.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import com.github.barteksc.pdfviewer.PDFView;
import com.bralanix.accountBase.BaseApp;
import com.bralanix.accountBase.util.Preferences;
import com.bralanix.accountPayments.invoiceList.InvoiceHelper;
import com.bralanix.accountPayments.model.Invoice;
import com.bralanix.account_preview.R;
import com.bralanix.appkit.ActiveUserManager;
import com.bralanix.appkit.dataprovider.invoices.InvoicesServiceImpl;
import com.bralanix.appkit.router.Navigator;
import com.bralanix.appkit.utils.AnalyticsUtil;
import com.bralanix.appkit.utils.ToastUtil;
import com.bralanix.serviceapi.ServiceCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class DetailActivity extends PaymentsBaseActivity {

    private LinearLayout supportLayout;
    private Invoice invoice;
    // PDF 容器
    private PDFView pdfView;
    private Preferences preferences;
    private View payButton;
    private String invoiceNumber = "";

    /**
     * Target file for the download, created in loadInvoicePdf and later read by showPdf and
     * sharePdf.
     */
    public File pdfFile;

    @Override
    public int getLayoutId() {
        return R.layout.c;
    }


    @Override
    public void initViews() {
        actionBar.setTitle(R.string.t);
        actionBar.setBackVisible(true);
        actionBar.setCloseVisible(false);
        actionBar.setupListeners(this);
        // Share stays hidden until showPdf has a non-empty file to display.
        actionBar.setShareVisible(false);
        pdfView = findViewById(R.id.B);
        payButton = findViewById(R.id.h);
        supportLayout = findViewById(R.id.E);
        // The pay area is shown only when InvoiceHelper judges the invoice payable for the current
        // user's region flag.
        boolean payable = InvoiceHelper.INSTANCE.isPayable(invoice, ActiveUserManager.INSTANCE.isTwOrHkUser());

        findViewById(R.id.A).setVisibility(payable ? View.VISIBLE : View.GONE);
        loadInvoicePdf();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        payButton.setOnClickListener(this);
        supportLayout.setOnClickListener(this);
        // The share listener replaces any listener already attached to the bar's share button.
        actionBar.setShareListener(view -> onShareClick(view));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.h) {
            trackPreviewClick();
            // Passes the same invoice on to PaymentActivity under the "data" key, the key this
            // screen itself reads in onCreate.
            Intent intent = new Intent(this, PaymentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", invoice);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (v.getId() == R.id.E) {
            Navigator.INSTANCE.open(this,"/support/submit_request",null, 0, null, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both fields are set before delegating to super.onCreate, so any initViews call made
        // during base creation already finds invoice. getExtras() must be non-null and must hold
        // the "data" parcelable.
        preferences = Preferences.obtainInstance(BaseApp.appContext);
        invoice = getIntent().getExtras().getParcelable("data");
        super.onCreate(savedInstanceState);
    }



    private void loadInvoicePdf() {
        // invoiceNumber takes the issue date. For an issue date value X, the file is named
        // "ww_payments_X.pdf", so the same invoice reuses and overwrites one file.
        invoiceNumber = invoice.getIssueDate();
        String pdfFileName = "ww_payments_" + invoiceNumber + ".pdf";
        // The app-specific external Downloads directory is used, so no storage permission request
        // is involved.
        pdfFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), pdfFileName);
        // 确保文件有写的权限
        pdfFile.setWritable(true);
        pdfFile.setReadable(true);
        // The due date's string form is the key sent to the service. On error, the dialog appends
        // the code, for example " (500) ".
        new InvoicesServiceImpl().getInvoice(invoice.getDueDate().toString(), new ServiceCallback<Object>() {
            @Override
            public void onError(int code, String msg, Object data) {
                showErrorDialog(getString(R.string.j0) + " (" + code + ") ");
            }

            @Override
            public void onSuccess(Object response) {
                handleResponse((ResponseBody) response);
            }
        });
    }

    /**
     * show pdf
     */
    public void showPdf(File file){
        // A missing or zero-length file counts as a failed download: the user gets the
        // retry-or-leave confirm dialog and sharing stays hidden.
        if (file == null || file.length() <= 0){
            showConfirmDialog();
            actionBar.setShareVisible(false);
            return;
        }
        actionBar.setShareVisible(true);
        // Vertical scrolling from the first page, with annotations not rendered.
        pdfView.fromFile(file)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .enableAnnotationRendering(false)
                .onLoad(null)
                .onError(null)
                .enableAntialiasing(true)
                .spacing(0)
                .load();
    }

    @SuppressLint("CheckResult")
    public void handleResponse(ResponseBody body) {
        // Only a content type whose subtype is "pdf" (for example application/pdf) is treated as
        // the document; anything else is parsed as a JSON error body.
        if (body.contentType().subtype().equals("pdf")) {
            //RxJava 方式
            Observable.just(body).map(new Function<ResponseBody, File>() {
                @Override
                public File apply(ResponseBody responseBody) throws Exception {
                    Log.w("DetailActivity", Thread.currentThread().getName());
                    // try-with-resources closes the response body, the input stream and the file
                    // stream even if copying fails; the failure then reaches the error consumer.
                    try (ResponseBody rb = responseBody;
                         InputStream is = rb.byteStream();
                         FileOutputStream fos = new FileOutputStream(pdfFile)) {
                        // Copies in 4096-byte chunks, writing only the count read, since the last
                        // read is usually shorter.
                        byte[] buf = new byte[4096];
                        int ch;
                        while ((ch = is.read(buf)) != -1) {
                            fos.write(buf, 0, ch);
                        }
                    }
                    return pdfFile;
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<File>() {
                        @Override
                        public void accept(File file) throws Exception {
                            showPdf(file);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            // Any download or write failure ends up like an empty file: confirm
                            // dialog, with share hidden.
                            showConfirmDialog();
                            actionBar.setShareVisible(false);
                        }
                    });
        } else {
            //  错误处理
            try {
                JSONObject res = new JSONObject(body.string());
                if (res.has("code")) {
                    // Only a present, non-zero code shows an error dialog. A zero code or no code
                    // leaves the screen as it is. A code that is not an Integer fails the cast and
                    // is only printed, through the catch below.
                    if ((Integer) res.get("code") != 0) {
                        showErrorDialog(getString(R.string.j0) + " (" + res.get("code") + ") ");
                        return;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }



    private void showErrorDialog(String error) {
        // The dialog is non-cancelable, so its single button is the only way out, and that button
        // also leaves the screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.b);
        builder.setMessage(error);
        builder.setNegativeButton(Html.fromHtml("<b>" + getString(R.string.p) + "<b>")
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        DetailActivity.this.onBackPressed();
                    }
                });
        builder.setCancelable(false);
        builder.show();
    }


    private void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.b);
        // The message shows the invoiceNumber (the issue date). Positive only dismisses and keeps
        // the screen, while negative dismisses and goes back.
        builder.setMessage(getString(R.string.T) + " " + invoiceNumber);
        builder.setPositiveButton(Html.fromHtml("<b>" + getString(R.string.Y) + "<b>")
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(R.string.p, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                DetailActivity.this.onBackPressed();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    private void onShareClick(View view) {
        sharePdf();
    }

    private void sharePdf() {
        if (pdfFile != null && pdfFile.exists()){
        // The authority is the package name plus ".provider", which must match a FileProvider
        // declared for the app, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", pdfFile);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // temp permission for receiving app to read this file
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //设置分享内容的类型
        intent.setType("application/pdf");
        //添加分享内容
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(intent);
        } else {
            ToastUtil.getInstance().show("file not exists!");
        }

    }

    /**
     * Sends a "click" analytics event with four fixed properties, fired before opening payment.
     */
    private void trackPreviewClick(){
        HashMap<String, String> map = new HashMap<>();
        map.put("feature", "invoice");
        map.put("object", "pay");
        map.put("screen_name", "current_invoice_preview");
        map.put("add_properties", "{'team': 'billing'}");
        AnalyticsUtil.trackEvent("click", map);
    }
}
