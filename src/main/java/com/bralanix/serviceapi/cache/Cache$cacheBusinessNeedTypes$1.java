package com.bralanix.serviceapi.cache;

import android.util.Log;

import com.bralanix.serviceapi.ServiceCallback;
import com.bralanix.serviceapi.bean.BusinessNeedTypeBean;

import java.util.ArrayList;

public final class Cache$cacheBusinessNeedTypes$1 implements ServiceCallback<ArrayList<BusinessNeedTypeBean>> {
    Cache$cacheBusinessNeedTypes$1() {
    }

    @Override
    public void onFail(int i, String message, Object obj) {
        Log.e(Cache.class.getSimpleName(), "Fail to fetch business need types, code=" + i + ", msg=" + message);
    }

    @Override
    public void onSuccess(ArrayList<BusinessNeedTypeBean> arrayList) {
        Cache cache = Cache.INSTANCE;
        // The list is cleared before the null check, so a null result empties the cache instead of
        // leaving old entries.
        cache.getBusinessNeedTypes().clear();
        if (arrayList != null) {
            cache.getBusinessNeedTypes().addAll(arrayList);
        }
    }
}
