/*
 * Shows the amount still due and the invoice's number. On the pay button it posts the invoice's
 * uuid to the billing service and reads the JSON answer, keeping the button disabled while the
 * request runs. The answer's status alone picks the next screen. The activity finishes after
 * either outcome, so back does not return to a payment already settled or failed.
 */
package com.bralanix.accountPayments.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bralanix.accountBase.util.TruncateUtil;
import com.bralanix.accountPayments.model.Invoice;
import com.bralanix.account_preview.R;
import com.bralanix.appkit.dataprovider.invoices.InvoicesServiceImpl;
import com.bralanix.appkit.utils.ToastUtil;
import com.bralanix.serviceapi.ServiceCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Pays an invoice (extra "data"): the amount due, and a pay button that asks the billing service for a payment of
 * it. A payment that comes back paid leads to the invoice list; any other answer to the failure page, with the
 * service's reason.
 */
public class PaymentActivity extends PaymentsBaseActivity {

    private Invoice invoice;
    private View payButton;

    @Override
    public int getLayoutId() {
        return R.layout.account_payment;
    }

    @Override
    public void initViews() {
        actionBar.setTitle(R.string.payment_title);
        actionBar.setBackVisible(true);
        actionBar.setCloseVisible(false);
        actionBar.setShareVisible(false);
        actionBar.setupListeners(this);
        // the amount still due: the remaining amount when there is one, else the whole amount
        Double due = invoice.getTotal() != null && invoice.getTotal() > 0 ? invoice.getTotal() : invoice.getAmount();
        ((TextView) findViewById(R.id.tv_payment_amount)).setText(getString(R.string.invoice_price,
                TruncateUtil.INSTANCE.formatAmount(due == null ? 0.0 : due, true)));
        ((TextView) findViewById(R.id.tv_payment_number)).setText(getString(R.string.invoice_number, invoice.getIssueDate()));
        // Kept for bindListeners and for pay, which disables and re-enables it.
        payButton = findViewById(R.id.btn_payment_pay);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        payButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_payment_pay) {
            pay();
        }
    }

    /**
     * Disabling first keeps a second tap from sending another payment while this one is open. Both
     * callbacks enable the button again.
     */
    private void pay() {
        payButton.setEnabled(false);
        Map<String, Object> body = new HashMap<>();
        // the invoice's uuid is kept in dueDate (see InvoicesFilterVM)
        body.put("invoiceUuid", invoice.getDueDate());
        new InvoicesServiceImpl().createInvoice(body, new ServiceCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                payButton.setEnabled(true);
                String status = "";
                String reason = "";
                try {
                    // The response is taken as a raw ResponseBody. A response that is not one,
                    // cannot be read or is not JSON lands in the catch.
                    JSONObject res = new JSONObject(((ResponseBody) response).string());
                    JSONObject data = res.optJSONObject("data");
                    // A nonzero code or a missing data object leaves status empty, so the failure
                    // page shows the service's msg.
                    if (res.optInt("code") != 0 || data == null) {
                        reason = res.optString("msg");
                    } else {
                        status = data.optString("status");
                        reason = data.optString("reason");
                    }
                } catch (Exception e) {
                    // A null message becomes the text "null".
                    reason = String.valueOf(e.getMessage());
                }
                if ("paid".equals(status)) {
                    ToastUtil.getInstance().show(PaymentActivity.this, getString(R.string.payment_done), Toast.LENGTH_SHORT);
                    Intent list = new Intent(PaymentActivity.this, InvoicesFilterActivity.class);
                    // If the invoice list is already in the task, the screens above it are closed
                    // and the list comes back to the front.
                    list.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(list);
                } else {
                    Intent fail = new Intent(PaymentActivity.this, FailActivity.class);
                    fail.putExtra("reason", reason);
                    startActivity(fail);
                }
                finish();
            }

            @Override
            public void onError(int code, String msg, Object data) {
                payButton.setEnabled(true);
                Intent fail = new Intent(PaymentActivity.this, FailActivity.class);
                // The reason joins the message and the code: for example, msg "Timeout" and code
                // 504 give "Timeout (504)".
                fail.putExtra("reason", msg + " (" + code + ")");
                startActivity(fail);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // invoice is set before super.onCreate runs; initViews dereferences it.
        invoice = getIntent().getExtras().getParcelable("data");
        super.onCreate(savedInstanceState);
    }
}
