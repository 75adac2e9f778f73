package com.bralanix.appkit.service

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The debug-settings module as an ARouter provider (RouterPath.getDebugService()).
 */
interface IDebugSettingModuleService : IProvider {
    /** Applies the application's debug configuration. */
    fun applyDebugConfig(config: Any?)
}
