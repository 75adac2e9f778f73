/*
 * Declares one Retrofit multipart upload call whose RxJava Observable carries a string inside
 * ResCode.
 */
package com.bralanix.serviceapi.service;

import com.bralanix.serviceapi.ResCode;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface IUploadPictureService {
    /** Uploads one file (fileType, businessType, directory as text parts); answers its URL. */
    @Multipart
    @POST("chinaos/uploadService/api/v1/file/upload")
    @NotNull
    Observable<ResCode<String>> uploadPicture(@PartMap @NotNull Map<String, RequestBody> params, @Part @NotNull MultipartBody.Part file);
}
