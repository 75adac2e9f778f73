/*
 * Base ViewModel that exposes LiveData event channels (dismiss, finish, toast, back) for screens
 * to observe. onBackClick, usable as a click handler, posts an Action carrying an empty string to
 * backEvent so observers can react.
 */
package com.bralanix.accountBase.viewModels;

import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bralanix.accountBase.events.Action;
import com.bralanix.accountBase.events.UserAwareAction;
import com.bralanix.accountBase.util.Preferences;

public abstract class BaseVM extends ViewModel {


    public MutableLiveData<Action<Boolean>> dismissEvent = new MutableLiveData();
    public MutableLiveData<Action<Boolean>> finishEvent = new MutableLiveData();
    public MutableLiveData<UserAwareAction<String>> toastEvent = new MutableLiveData();
    public MutableLiveData<Action<String>> backEvent = new MutableLiveData();

    public BaseVM() {
    }

    public BaseVM(Preferences preferences) {
    }

    public final void onBackClick(View view){
        // setValue is the main-thread LiveData update, which fits a click callback.
        backEvent.setValue(new Action(""));

    }


}
