/*
 * Exposes user-module actions to other modules as an ARouter IProvider: reading and saving the
 * user, the token, logout, location choice and dialogs. Results come back through Kotlin Function1
 * callbacks, so Java callers must return Unit.INSTANCE.
 */
package com.bralanix.serviceapi.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.bralanix.serviceapi.bean.UserBean;
import com.bralanix.serviceapi.bean.user.FunctionItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface IUserModuleService extends IProvider {
    void getUserFunctionLinks(@NotNull Function1<? super List<FunctionItem>, Unit> callback);

    void fetchUser(@NotNull Function1<? super UserBean, Unit> callback);

    String getUserToken();

    void logout();

    /**
     * onGenderSelect receives the selection as a String.
     */
    void showSelectGenderDialog(Context context, @NotNull List<Object> list, @NotNull Function1<? super String, Unit> onGenderSelect);


    void selectLocation(@NotNull String locationId);

    void saveUser(UserBean userBean);

    /**
     * Tells the user why the login ended ("TOKEN_EXPIRED", "RE_LOGIN") and leads to the login.
     */
    void showUserReLoginDialog(String errorCode);
}
