/*
 * Resolves a layout resource id and the root view's tag to the login module's concrete binding
 * class. A static table maps 24 layout ids to case numbers 1 to 21, with three pairs of ids
 * sharing a case. getDataBinder checks the root tag and constructs the matching Impl, throwing
 * when the tag is missing or wrong. collectDependencies supplies the base adapters mapper. The
 * multi-view, tag-to-layout and BR-name lookups return null or 0 for every input.
 */
package com.app.login;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.login.databinding.ActivityLoginContainerBindingImpl;
import com.app.login.databinding.FragmentLoginWithPhoneNumberBindingImpl;
import com.app.login.databinding.FragmentLoginWithEmailBindingImpl;
import com.app.login.databinding.FragmentForgetPasswordBindingImpl;
import com.app.login.databinding.FragmentRegisterBindingImpl;
import com.app.login.databinding.FragmentLoginWithAnotherPhoneNumberBindingImpl;
import com.app.login.databinding.ActivityPinCodeBindingImpl;
import com.app.login.databinding.ActivityLoginBindEmailOrPhoneBindingImpl;
import com.app.login.databinding.ActivityLoginChangeEmailBindingImpl;
import com.app.login.databinding.ActivityLoginCheckEmailBindingImpl;
import com.app.login.databinding.ActivityLoginEmailBindingImpl;
import com.app.login.databinding.ActivityLoginPasswordBindingImpl;
import com.app.login.databinding.ActivityLoginInviteCodeBindingImpl;
import com.app.login.databinding.ActivityLoginCountryCodeBindingImpl;
import com.app.login.databinding.ActivityLottieBindingImpl;
import com.app.login.databinding.ActivityEditPermissionBindingImpl;
import com.app.login.databinding.AdapterCountryBindingImpl;
import com.app.login.databinding.AdapterItemLoginTypeBindingImpl;
import com.app.login.databinding.ActivityLoginNameBindingImpl;
import com.app.login.databinding.ActivityLoginPortraitBindingImpl;
import com.app.login.databinding.ActivityModifyPasswordBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps this module's layout ids to their binding classes. R.layout.c, d and g are the short names
 * the code uses for the change-email, check-email and email layouts, so they map to the same
 * bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /** Layout resource id to a local case number; 0 means the layout is not one of these. */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(24);

  static {
    // SparseIntArray.get returns 0 for a missing key, so the case numbers start at 1 and 0 means
    // the layout is not handled here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_container, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_with_phone_number, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_with_email, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forget_password, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_register, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_with_another_phone_number, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pin_code, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_bind_email_or_phone, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_change_email, 9);
    // R.layout.c shares case 9, so a view inflated from it must still carry the tag
    // "layout/activity_login_change_email_0", or case 9 throws.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.c, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_check_email, 10);
    // Likewise R.layout.d reaches case 10 and needs the check-email tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.d, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_email, 11);
    // Likewise R.layout.g reaches case 11 and needs the activity_login_email tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.g, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_password, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_invite_code, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_country_code, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lottie, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_permission, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_country, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_login_type, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_name, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_portrait, 20);
    // Adding a layout needs both a put here and a matching case in getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_modify_password, 21);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 fits the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper from the androidx data binding library handles layouts this table
    // does not.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id gives 0, skips the switch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A handled layout without a tag throws instead of returning null, so it never falls through
      // to another mapper.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case needs the exact tag string. For example, activity_pin_code maps to 7, so the tag
      // must be "layout/activity_pin_code_0"; anything else throws IllegalArgumentException naming
      // the layout and the tag received.
      switch (localizedLayoutId) {
      case 1:
        if ("layout/activity_login_container_0".equals(tag)) return new ActivityLoginContainerBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for activity_login_container is invalid. Received: " + tag);
      case 2:
        if ("layout/fragment_login_with_phone_number_0".equals(tag)) return new FragmentLoginWithPhoneNumberBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for fragment_login_with_phone_number is invalid. Received: " + tag);
      case 3:
        if ("layout/fragment_login_with_email_0".equals(tag)) return new FragmentLoginWithEmailBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for fragment_login_with_email is invalid. Received: " + tag);
      case 4:
        if ("layout/fragment_forget_password_0".equals(tag)) return new FragmentForgetPasswordBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for fragment_forget_password is invalid. Received: " + tag);
      case 5:
        if ("layout/fragment_register_0".equals(tag)) return new FragmentRegisterBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for fragment_register is invalid. Received: " + tag);
      case 6:
        if ("layout/fragment_login_with_another_phone_number_0".equals(tag)) return new FragmentLoginWithAnotherPhoneNumberBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for fragment_login_with_another_phone_number is invalid. Received: " + tag);
      case 7:
        // Case 7, reached only through activity_pin_code.
        if ("layout/activity_pin_code_0".equals(tag)) return new ActivityPinCodeBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for activity_pin_code is invalid. Received: " + tag);
      case 8:
        if ("layout/activity_login_bind_email_or_phone_0".equals(tag)) return new ActivityLoginBindEmailOrPhoneBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for activity_login_bind_email_or_phone is invalid. Received: " + tag);
      case 9:
        if ("layout/activity_login_change_email_0".equals(tag)) return new ActivityLoginChangeEmailBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for activity_login_change_email is invalid. Received: " + tag);
      case 10:
        if ("layout/activity_login_check_email_0".equals(tag)) return new ActivityLoginCheckEmailBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for activity_login_check_email is invalid. Received: " + tag);
      case 11:
        if ("layout/activity_login_email_0".equals(tag)) return new ActivityLoginEmailBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for activity_login_email is invalid. Received: " + tag);
      case 12:
        if ("layout/activity_login_password_0".equals(tag)) return new ActivityLoginPasswordBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for activity_login_password is invalid. Received: " + tag);
      case 13:
        if ("layout/activity_login_invite_code_0".equals(tag)) return new ActivityLoginInviteCodeBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for activity_login_invite_code is invalid. Received: " + tag);
      case 14:
        if ("layout/activity_login_country_code_0".equals(tag)) return new ActivityLoginCountryCodeBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for activity_login_country_code is invalid. Received: " + tag);
      case 15:
        if ("layout/activity_lottie_0".equals(tag)) return new ActivityLottieBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for activity_lottie is invalid. Received: " + tag);
      case 16:
        if ("layout/activity_edit_permission_0".equals(tag)) return new ActivityEditPermissionBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for activity_edit_permission is invalid. Received: " + tag);
      case 17:
        // List item layouts such as adapter_country go through the same tag check when each item
        // view is bound.
        if ("layout/adapter_country_0".equals(tag)) return new AdapterCountryBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for adapter_country is invalid. Received: " + tag);
      case 18:
        if ("layout/adapter_item_login_type_0".equals(tag)) return new AdapterItemLoginTypeBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for adapter_item_login_type is invalid. Received: " + tag);
      case 19:
        if ("layout/activity_login_name_0".equals(tag)) return new ActivityLoginNameBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for activity_login_name is invalid. Received: " + tag);
      case 20:
        if ("layout/activity_login_portrait_0".equals(tag)) return new ActivityLoginPortraitBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for activity_login_portrait is invalid. Received: " + tag);
      case 21:
        // Case 21 is the last; a case number with no case here would fall out of the switch and
        // return null.
        if ("layout/activity_modify_password_0".equals(tag)) return new ActivityModifyPasswordBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for activity_modify_password is invalid. Received: " + tag);
      }
    }
    // Returned for layout ids missing from the table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns null for every layout, including those in the table, so bindings spanning several
    // root views are never built here.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returns 0 for every tag, so no layout is found by tag through this mapper.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for every id, giving no BR name lookup.
    return null;
  }
}
