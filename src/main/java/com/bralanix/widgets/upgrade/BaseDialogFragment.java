/*
 * Subclasses supply a layout and a setup hook. onCreateView inflates the layout and passes it to
 * setupViews, and onStart applies the outside-touch rule and the window placement. The placement
 * is held in local: setLocation changes it and applies it at once if a window exists, and
 * otherwise onStart applies it later.
 */
package com.bralanix.widgets.upgrade;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Dialog fragment that inflates getLayoutRes, hands the view to setupViews, and places its window
 * at the chosen Local (centre by default).
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public enum Local {
        TOP, CENTER, BOTTOM
    }

    private Local local = Local.CENTER;

    public abstract int getLayoutRes();

    public abstract void setupViews(View view);

    /** Whether a tap outside the dialog closes it. */
    protected boolean isDismissOnOutsideTouch() {
        return true;
    }

    /** Whether the window spans the full screen width. */
    public boolean isFullScreen() {
        return false;
    }

    public void setLocation(Local local) {
        this.local = local;
        applyWindow();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Requested before the dialog's content view is set, which the window requires for
            // feature requests.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(getLayoutRes(), container, false);
        setupViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(isDismissOnOutsideTouch());
        }
        applyWindow();
    }

    private void applyWindow() {
        // Returns without change until the dialog has a window, so a setLocation call made before
        // showing only stores the choice.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // TOP and BOTTOM map to their own gravity; CENTER, and any other value including null,
        // maps to Gravity.CENTER.
        params.gravity = local == Local.TOP ? Gravity.TOP : local == Local.BOTTOM ? Gravity.BOTTOM : Gravity.CENTER;
        if (isFullScreen()) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        window.setAttributes(params);
    }

    public void showDialog(FragmentManager manager) {
        // The tag is the class's simple name, so two dialogs of the same class share one tag.
        show(manager, getClass().getSimpleName());
    }

    public void dismissDialog() {
        dismissAllowingStateLoss();
    }
}
