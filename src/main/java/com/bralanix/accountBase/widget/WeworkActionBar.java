/*
 * Custom action bar that inflates its own layout and exposes a back button, a close button, a
 * title, a share button and an extra button. The constructor finds every child view, so the
 * setters below can be called right after inflation. setupListeners wires back and close to the
 * hosting Activity. The setBack, setClose and setShare listener methods replace whatever listener
 * a view currently holds.
 */
package com.bralanix.accountBase.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralanix.account_preview.R;

public class WeworkActionBar extends RelativeLayout {

    private View backButton;
    private View closeButton;
    private TextView titleView;
    private View shareButton;
    private View extraButton;
    private Context context;

    private View rootView;

    public WeworkActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = getContext();

        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout's children directly under this
        // RelativeLayout.
        rootView = RelativeLayout.inflate(context, R.layout.l, this);
        backButton = rootView.findViewById(R.id.e);
        titleView = rootView.findViewById(R.id.R);
        closeButton = rootView.findViewById(R.id.f);
        shareButton = rootView.findViewById(R.id.k);
        extraButton = rootView.findViewById(R.id.m0);
    }

    public void setupListeners(Context context){
        // Back is only wired when the given context is an Activity; otherwise the back button
        // keeps its previous listener.
        if (context instanceof Activity){
            backButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Activity) context).onBackPressed();
                }
            });
        }

        // Unlike back, the close listener is always installed and checks the context type only
        // when clicked, so a non-Activity context gives a button that does nothing.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context instanceof Activity){
                    ((Activity)context).finish();
                }
            }
        });

    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        // Resolves the string resource through the stored context and then uses the String
        // overload.
        String title = context.getString(resId);
        setTitle(title);
    }

    public void setBackVisible(boolean visible) {
        // GONE removes the button from layout, so neighbouring views in the RelativeLayout can
        // shift.
        backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCloseVisible(boolean visible) {
        closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setShareVisible(boolean visible) {
        shareButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setExtraVisible(boolean visible) {
        extraButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Called after setupListeners, this replaces the onBackPressed handler that setupListeners
     * installed.
     */
    public void setBackListener(OnClickListener listener){
        backButton.setOnClickListener(listener);
    }

    public void setCloseListener(OnClickListener listener){
        closeButton.setOnClickListener(listener);
    }

    public void setShareListener(OnClickListener listener) { shareButton.setOnClickListener(listener); }

}
