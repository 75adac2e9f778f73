package com.ww.tars.core

/**
 * @description：web 参数
 */
class WebConsts {
    companion object {
        //host类型
        val hostTypeKey = "host_type"

        //生产
        val prodHostType = "prod"

        //本地
        val localHostType = "local"

        //url type
        val bundlePathKey = "tars_bundle_path"

        //完整的url
        val urlKey = "url"

        //包名的类型
        val bundleNameKey = "tars_bundle_name"

        //参数
        val bundleParamsKey = "tars_bundle_params"

        //是否支持外链跳转支持
        val bundleEnableLinkKey = "tars_bundle_enable_link"

        //渠道来源
        val sourceKey = "source"

        //是否实名认证
        private val realNameAuthorizedKey = "isRealNameAuthorized"
    }
}
