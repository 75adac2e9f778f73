package com.bralanix.serviceapi.service;

import com.bralanix.serviceapi.ResCode;
import com.bralanix.serviceapi.bean.CreditBalanceInfo;
import com.bralanix.serviceapi.bean.MemberCredits;
import com.bralanix.serviceapi.bean.CompanyBean;
import com.bralanix.serviceapi.bean.CompanyUpdateRequestBean;
import com.bralanix.serviceapi.bean.UserBean;
import com.bralanix.serviceapi.bean.WechatBindRequestBean;
import com.bralanix.serviceapi.bean.user.UserCompanyBean;
import com.bralanix.serviceapi.bean.user.SearchSkillRspBean;
import com.bralanix.serviceapi.bean.user.FunctionItem;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IUserService {
    /** Shows a hidden user's posts again. */
    @POST("chinaos/userService/api/v1/feed/unhide")
    @NotNull
    Observable<ResCode<Boolean>> unhideUserFeed(@Body @NotNull Map<String, Object> map);

    /** Hides a user's posts (userId) from the signed-in user. */
    @POST("chinaos/userService/api/v1/feed/hide")
    @NotNull
    Observable<ResCode<Boolean>> addBlackList(@Body @NotNull Map<String, Object> map);

    @POST("chinaos/userService/api/v1/user/unblock")
    @NotNull
    Observable<ResCode<Boolean>> unblockUser(@Body @NotNull Map<String, Object> map);

    @GET("chinaos/userService/api/v1/member/credits")
    @NotNull
    Observable<ResCode<MemberCredits>> getMemberCredits(@Query("memberUuid") String memberUuid);

    @GET("chinaos/userService/api/v1/member/credits/balance")
    @NotNull
    Observable<ResCode<CreditBalanceInfo>> getCreditBalanceInfo(@Query("memberUuid") String memberUuid);

    /**
     * The signed-in user.
     */
    @GET("chinaos/userService/api/v1/app/user/info")
    @NotNull
    Observable<ResCode<UserBean>> getUserInfo();

    /**
     * The function links of the signed-in user's profile page.
     */
    @GET("chinaos/userService/api/v1/app/user/functions")
    @NotNull
    Observable<ResCode<List<FunctionItem>>> getUserFunctionLinks();

    /**
     * Bind an email to the signed-in user: email, verificationCode.
     */
    @POST("chinaos/userService/api/v1/app/user/email/bind")
    @NotNull
    Observable<ResCode<Object>> bindEmail(@Body Map<String, String> params);

    /**
     * Bind a mobile number to the signed-in user: countryCode, mobileNumber, verificationCode.
     */
    @POST("chinaos/userService/api/v1/app/user/mobile/bind")
    @NotNull
    Observable<ResCode<Object>> bindMobile(@Body Map<String, String> params);

    @GET("chinaos/userService/api/v1/app/users/by-mobile")
    @NotNull
    Observable<ResCode<List<UserBean>>> findUsersByMobile(@Query("countryCode") String countryCode, @Query("mobile") String mobile);

    @GET("chinaos/userService/api/v1/app/users/by-email")
    @NotNull
    Observable<ResCode<List<UserBean>>> findUsersByEmail(@Query("email") String email);

    /** Bind the WeChat account whose identity token is given to the signed-in user. */
    @POST("chinaos/userService/api/v1/app/user/wechat/bind")
    @NotNull
    Observable<ResCode<Object>> bindWechat(@Body WechatBindRequestBean requestBean);

    @POST("chinaos/userService/api/v1/app/user/wechat/unbind")
    @NotNull
    Observable<ResCode<Object>> unboundWechat();

    @POST("chinaos/userService/api/v1/app/user/email/unbind")
    @NotNull
    Observable<ResCode<Object>> unboundEmail();

    @POST("chinaos/userService/api/v1/app/user/mobile/unbind")
    @NotNull
    Observable<ResCode<Object>> unboundMobile();

    /** The app language of the signed-in user (zh_CN, zh_TW, en_US). */
    @POST("chinaos/userService/api/v1/app/user/language")
    @NotNull
    Observable<ResCode<Object>> selectLanguage(@Query("language") String language);

    @POST("chinaos/userService/api/v1/app/user/delete")
    @NotNull
    Observable<ResCode<Object>> deleteUserAccount();

    /** The companies the signed-in user belongs to; appDefaultCompany marks the active one. */
    @GET("chinaos/userService/api/v1/app/user/companies")
    @NotNull
    Observable<ResCode<List<UserCompanyBean>>> getUserCompanyList();

    /** Makes the company the signed-in user's active one; answers the companies again. */
    @POST("chinaos/userService/api/v1/app/user/company/switch")
    @NotNull
    Observable<ResCode<List<UserCompanyBean>>> switchUserCompany(@Query("companyUuid") String companyUuid);
    /** A member's profile, with how the signed-in user stands to them (friendship). */
    @GET("chinaos/userService/api/v1/app/user/profile")
    Observable<ResCode<UserBean>> getUserProfile(@Query("userId") String userId);

    /** Saves the signed-in user's profile form; answers the saved user. */
    @POST("chinaos/userService/api/v1/app/user/info")
    Observable<ResCode<UserBean>> updateUserInfo(@Body Map<String, Object> params);

    /** Members of a company, a page at a time. */
    @GET("chinaos/userService/api/v1/app/members")
    Observable<ResCode<List<UserBean>>> getMembers(@Query("userId") String userId, @Query("page") int page, @Query("size") int size);

    /** Followers of a member (type M2M) or a company (M2C). */
    @GET("chinaos/userService/api/v1/app/followers")
    Observable<ResCode<List<UserBean>>> getFollowers(@Query("userId") String userId, @Query("type") String type, @Query("page") int page, @Query("size") int size);

    /** The members the signed-in user follows. */
    @GET("chinaos/userService/api/v1/app/followed")
    Observable<ResCode<List<UserBean>>> getFollowedUsers(@Query("type") String type, @Query("page") int page, @Query("size") int size);

    /** Members who liked a feed post. */
    @GET("chinaos/userService/api/v1/app/feed/users")
    Observable<ResCode<List<UserBean>>> getFeedUsers(@Query("ownerId") String ownerId, @Query("topicId") String topicId, @Query("page") int page, @Query("size") int size);

    /** Follows the member in "follower" (type M2M), or unfollows when already followed. */
    @POST("chinaos/userService/api/v1/app/follow")
    Observable<ResCode<Boolean>> followUser(@Body Map<String, Object> params);

    /** Follows the company in "follower" (type M2C), or unfollows when already followed. */
    @POST("chinaos/userService/api/v1/app/follow")
    Observable<ResCode<Boolean>> follow(@Body Map<String, Object> params);

    @POST("chinaos/userService/api/v1/user/hide")
    Observable<ResCode<Boolean>> hideUser(@Body Map<String, Object> params);

    @POST("chinaos/userService/api/v1/user/unhide")
    Observable<ResCode<Boolean>> unhideUser(@Body Map<String, Object> params);

    @POST("chinaos/userService/api/v1/user/block")
    Observable<ResCode<Boolean>> blockUser(@Body Map<String, Object> params);

    /** Users the signed-in user blocked, size at a time, after the user of id cursor. */
    @GET("chinaos/userService/api/v1/user/blocks")
    Observable<ResCode<ArrayList<UserBean>>> getBlockList(@Query("size") int size, @Query("cursor") String cursor);

    /** Users the signed-in user hid, size at a time, after the user of id cursor. */
    @GET("chinaos/userService/api/v1/user/hides")
    Observable<ResCode<ArrayList<UserBean>>> getHideList(@Query("size") int size, @Query("cursor") String cursor);

    @GET("chinaos/userService/api/v1/app/skills")
    Observable<ResCode<SearchSkillRspBean>> searchSkill(@Query("keyword") String keyword);

    @GET("chinaos/userService/api/v1/app/company")
    Observable<ResCode<CompanyBean>> getCompany(@Query("companyId") String companyId);

    /** Companies in a location, a page at a time. */
    @GET("chinaos/userService/api/v1/app/companies")
    Observable<ResCode<ArrayList<CompanyBean>>> getCompanies(@Query("locationUuid") String locationUuid, @Query("page") int page, @Query("size") int size);

    @POST("chinaos/userService/api/v1/app/company/update")
    Observable<ResCode<CompanyBean>> updateCompany(@Query("companyId") String companyId, @Body CompanyUpdateRequestBean bean);
}
