/*
 * Chooses the binding class for a key-card layout when a view is inflated or bound. getDataBinder
 * turns the layout id into a local case number through the lookup table. It then checks the root
 * view's tag against the tag expected for that layout before constructing the layout's binding. A
 * layout outside the table yields null, and collectDependencies names the mapper of the data
 * binding library's base adapters as this mapper's one dependency. The table and the switch must
 * stay in step: a case number with no matching case also returns null.
 */
package com.bralanix.keycard;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.keycard.databinding.ActivityEnterKeycardNumberBindingImpl;
import com.bralanix.keycard.databinding.ActivityFacialVerificationBindingImpl;
import com.bralanix.keycard.databinding.KeycardIncludeDoorCardBindingImpl;
import com.bralanix.keycard.databinding.ActivityKeycardActivaionBindingImpl;
import com.bralanix.keycard.databinding.ActivityKeycardSubmitBindingImpl;
import com.bralanix.keycard.databinding.ActivityOpenableDoorListBindingImpl;
import com.bralanix.keycard.databinding.ItemOpenableDoorBindingImpl;
import com.bralanix.keycard.databinding.ActivityTakeFrontFaceBindingImpl;
import com.bralanix.keycard.databinding.ActivityWelcomeFaceBindingImpl;
import com.bralanix.keycard.databinding.KeyCardActivityDoorSupportListBindingImpl;
import com.bralanix.keycard.databinding.KeyCardActivityFaceAuthenticationBindingImpl;
import com.bralanix.keycard.databinding.KeyCardDialogOpenFaceConfirmHintBindingImpl;
import com.bralanix.keycard.databinding.KeyCardDialogOpenFaceConfirmHintBindingImpl;
import com.bralanix.keycard.databinding.KeyCardItemDoorSupportBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the key-card module's layout ids to their binding classes. The hint dialog's layout is R.layout.m in the module's code (keycard_m here).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /** Layout resource id to a local case number; 0 means the layout is not one of these. */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // Case numbers are local to this class and unrelated to the resource ids they are stored
    // under.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_enter_keycard_number, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_facial_verification, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.keycard_include_door_card, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_keycard_activaion, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_keycard_submit, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_openable_door_list, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_openable_door, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_take_front_face, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome_face, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.key_card_activity_door_support_list, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.key_card_activity_face_authentication, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.keycard_m, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.m, 12);
    // The numbers need not run in sequence; they only have to agree with the switch cases.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.key_card_item_door_support, 14);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // One dependency, the data binding library's own base adapters mapper, and the list is sized
    // for it.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown id gives 0 from SparseIntArray.get, so the check below goes straight to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // view is the layout's root, and its tag identifies which layout file produced it.
      final Object tag = view.getTag();
      // A root with no tag gives no way to confirm the layout, so this fails at once rather than
      // building a binding on the wrong views.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag exactly. A known layout with any other tag throws
      // IllegalArgumentException instead of returning null, so the failure names both the layout
      // and the tag received.
      switch (localizedLayoutId) {
      case 1:
        if ("layout/activity_enter_keycard_number_0".equals(tag)) return new ActivityEnterKeycardNumberBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for activity_enter_keycard_number is invalid. Received: " + tag);
      case 2:
        if ("layout/activity_facial_verification_0".equals(tag)) return new ActivityFacialVerificationBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for activity_facial_verification is invalid. Received: " + tag);
      case 3:
        if ("layout/keycard_include_door_card_0".equals(tag)) return new KeycardIncludeDoorCardBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for keycard_include_door_card is invalid. Received: " + tag);
      case 4:
        if ("layout/activity_keycard_activaion_0".equals(tag)) return new ActivityKeycardActivaionBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for activity_keycard_activaion is invalid. Received: " + tag);
      case 5:
        if ("layout/activity_keycard_submit_0".equals(tag)) return new ActivityKeycardSubmitBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for activity_keycard_submit is invalid. Received: " + tag);
      case 6:
        if ("layout/activity_openable_door_list_0".equals(tag)) return new ActivityOpenableDoorListBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for activity_openable_door_list is invalid. Received: " + tag);
      case 7:
        if ("layout/item_openable_door_0".equals(tag)) return new ItemOpenableDoorBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for item_openable_door is invalid. Received: " + tag);
      case 8:
        if ("layout/activity_take_front_face_0".equals(tag)) return new ActivityTakeFrontFaceBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for activity_take_front_face is invalid. Received: " + tag);
      case 9:
        if ("layout/activity_welcome_face_0".equals(tag)) return new ActivityWelcomeFaceBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for activity_welcome_face is invalid. Received: " + tag);
      case 10:
        if ("layout/key_card_activity_door_support_list_0".equals(tag)) return new KeyCardActivityDoorSupportListBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for key_card_activity_door_support_list is invalid. Received: " + tag);
      case 11:
        if ("layout/key_card_activity_face_authentication_0".equals(tag)) return new KeyCardActivityFaceAuthenticationBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for key_card_activity_face_authentication is invalid. Received: " + tag);
      case 12:
        if ("layout/keycard_m_0".equals(tag)) return new KeyCardDialogOpenFaceConfirmHintBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for keycard_m is invalid. Received: " + tag);
      case 14:
        if ("layout/key_card_item_door_support_0".equals(tag)) return new KeyCardItemDoorSupportBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for key_card_item_door_support is invalid. Received: " + tag);
      }
    }
    // Reached for layout ids outside the table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Views with several roots are not handled here: the answer is always null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Lookup by tag is not answered here: every tag gives 0.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No BR id is resolved to a name here; the answer is always null.
    return null;
  }
}
