/*
 * Payment failure screen. onCreate reads the optional "reason" extra before the base creation
 * runs, initViews shows it after a fixed prefix, and the two buttons either jump back to the
 * invoice list or close this screen.
 */
package com.bralanix.accountPayments.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bralanix.account_preview.R;

public class FailActivity extends PaymentsBaseActivity {

    private View viewInvoicesButton;
    private View closeButton;
    private TextView reasonView;


    @Override
    public int getLayoutId() {
        return R.layout.d;
    }


    @Override
    public void initViews() {
        actionBar.setTitle(R.string.S);
        actionBar.setBackVisible(true);
        actionBar.setCloseVisible(false);
        actionBar.setupListeners(this);
        reasonView = findViewById(R.id.P);
        reasonView.setText(getString(R.string.X) + reason);
        closeButton = findViewById(R.id.j);
        viewInvoicesButton = findViewById(R.id.g);

    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        viewInvoicesButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.g) {
            Intent toPaymentListIntent = new Intent(FailActivity.this, InvoicesFilterActivity.class);
            // CLEAR_TOP reuses an InvoicesFilterActivity already in the task and finishes the
            // activities above it, this one included, instead of stacking a new list.
            toPaymentListIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(toPaymentListIntent);
        }else if (id == R.id.j) {
            finish();
        }
    }

    private String reason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null){
            // Stored before super.onCreate so that initViews can use reason when it runs.
            reason = intent.getStringExtra("reason");
        }
        super.onCreate(savedInstanceState);

    }

}
