/*
 * Builds the app-wide data-binding mapper from the per-module mappers. The constructor is the only
 * code here. It passes a new instance of each listed module's DataBinderMapperImpl to addMapper,
 * which is inherited from MergedDataBinderMapper.
 */
package androidx.databinding;

/**
 * The app-level mapper DataBindingUtil creates: merges the mappers of the modules that compile.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * The constructor is package-private, so only code in androidx.databinding can create this
   * mapper. A module with binding layouts whose mapper is not added here is not handed to
   * addMapper, so its layouts get no mapper from this class.
   */
  DataBinderMapperImpl() {
    addMapper(new com.bralanix.widgets.DataBinderMapperImpl());
    addMapper(new com.bralanix.appkit.DataBinderMapperImpl());
    addMapper(new com.app.wwc.DataBinderMapperImpl());
    addMapper(new com.app.login.DataBinderMapperImpl());
    addMapper(new com.bralanix.me.DataBinderMapperImpl());
    addMapper(new com.bralanix.setting.DataBinderMapperImpl());
    addMapper(new com.bralanix.location.DataBinderMapperImpl());
    addMapper(new com.app.feed.DataBinderMapperImpl());
    addMapper(new com.bralanix.community.DataBinderMapperImpl());
    addMapper(new com.bralanix.discover.DataBinderMapperImpl());
    addMapper(new com.app.user.DataBinderMapperImpl());
    addMapper(new com.bralanix.company.DataBinderMapperImpl());
    addMapper(new com.bralanix.privacy.DataBinderMapperImpl());
    addMapper(new com.bralanix.bookhotdesk.DataBinderMapperImpl());
    addMapper(new com.bralanix.building.DataBinderMapperImpl());
    addMapper(new com.bralanix.door.DataBinderMapperImpl());
    addMapper(new com.bralanix.keycard.DataBinderMapperImpl());
    addMapper(new com.app.event.DataBinderMapperImpl());
    addMapper(new com.bralanix.vr.DataBinderMapperImpl());
    addMapper(new com.bralanix.homepage.DataBinderMapperImpl());
    addMapper(new com.ww.viewer.DataBinderMapperImpl());
    addMapper(new com.bralanix.guest.DataBinderMapperImpl());
    addMapper(new com.app.book.DataBinderMapperImpl());
    addMapper(new com.bralanix.account_preview.DataBinderMapperImpl());
    addMapper(new com.bralanix.bookroom.DataBinderMapperImpl());
    addMapper(new com.bralanix.calendar.DataBinderMapperImpl());
    addMapper(new com.bralanix.businessneed.DataBinderMapperImpl());
    addMapper(new com.ww.tars.core.DataBinderMapperImpl());
  }
}
