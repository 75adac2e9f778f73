package com.bralanix.accountPayments.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.LanguageUtils;
import com.bralanix.accountBase.widget.WeworkActionBar;
import com.bralanix.account_preview.R;

/**
 * The invoice screens' base: the layout of {@link #getLayoutId()} with its action bar (id action_bar), then
 * {@link #initViews()} and {@link #bindListeners()}; clicks come to {@link #onClick(View)}.
 */
public abstract class PaymentsBaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected WeworkActionBar actionBar;

    public abstract int getLayoutId();

    public abstract void initViews();

    public void bindListeners() {
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtils.attachBaseContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        actionBar = findViewById(R.id.action_bar);
        initViews();
        bindListeners();
    }

    @Override
    public void onClick(View v) {
    }
}
