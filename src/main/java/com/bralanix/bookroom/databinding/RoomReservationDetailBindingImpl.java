/*
 * Pushes the twelve LiveData values of a RoomReservationDetailViewModel into the room reservation
 * detail views and sends two clicks back to the view model. All pending work is tracked in the
 * mDirtyFlags mask. Bits 0x1 to 0x800 mark single LiveData changes reported through onFieldChange,
 * 0x1000 marks a new view model from setViewModel, and 0x2000 marks a full invalidation. Each path
 * sets its bit and requests a rebind. executeBindings then takes and clears the mask, re-reads and
 * re-observes only the values whose bits are set, and applies them to the views. Click listeners
 * are built once in the constructor and dispatched by id in _internalCallbackOnClick.
 */
package com.bralanix.bookroom.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bralanix.bookroom.BR;
import com.bralanix.bookroom.R;

public class RoomReservationDetailBindingImpl extends RoomReservationDetailBinding implements com.bralanix.bookroom.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts the two views that have ids but no binding expression into slots 10 and 11 of the
     * bindings array; mapBindings fills slots 0 to 9 from the other views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lly_title, 10);
        sViewsWithIds.put(R.id.v_line, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Container that is visible only when roomEmptyText is null or empty.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    /**
     * Visibility follows isShowEmpty, which is read from getProgressVisible.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    /**
     * Shows roomEmptyText and is hidden whenever that text is null or empty.
     */
    @NonNull
    private final android.widget.TextView mboundView8;
    /**
     * Clicking it calls reloadDetail; it is visible only while isShowRetry holds true.
     */
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    /**
     * mCallback6 carries id 1 and is attached to tvDoubleCheck, while mCallback7 carries id 2 and
     * is attached to mboundView9; _internalCallbackOnClick switches on these ids.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    /**
     * mapBindings walks the root view into a twelve-slot array, and that count must equal the 12
     * passed to the superclass and cover slot 11 from sViewsWithIds.
     */
    public RoomReservationDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot index cast here must match the view the layout puts in that slot; otherwise the
     * cast fails or the wrong view gets bound.
     */
    private RoomReservationDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 12
            , (android.widget.LinearLayout) bindings[10]
            , (com.bralanix.widgets.recyclerview.PageRecyclerView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.view.View) bindings[11]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags used for mapping leaves the views without binding markers once they
        // are stored in fields.
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.recyclerView.setTag(null);
        this.tvDoubleCheck.setTag(null);
        this.tvRoomCloseDesc.setTag(null);
        this.tvRoomCloseTag.setTag(null);
        this.tvTitle.setTag(null);
        // Records this binding on the root view so the root can be matched back to it.
        setRootTag(root);
        // listeners
        mCallback6 = new com.bralanix.bookroom.generated.callback.OnClickListener(this, 1);
        // Both listeners keep a reference to this binding and pass only their id, so one
        // dispatcher serves both views.
        mCallback7 = new com.bralanix.bookroom.generated.callback.OnClickListener(this, 2);
        // Called last so that the first pass, which attaches both listeners under bit 0x2000,
        // finds them already built.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; each block's mask contains 0x2000, so this one bit
                // refreshes every view, and it is also the only bit that reattaches the click
                // listeners.
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, 0x2000 from invalidateAll included, counts as pending until
            // executeBindings clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id changes nothing and returns false, which
        // tells the caller this layout has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((com.bralanix.bookroom.roomconfirmation.RoomReservationDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.bralanix.bookroom.roomconfirmation.RoomReservationDetailViewModel ViewModel) {
        // Bit 0x1000 appears in every block's mask, so a new view model, or null, makes the next
        // pass re-read all twelve values and move all twelve observers; with null, each read gives
        // null, false or 0.0f.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        // Reports the change to callbacks registered on this binding before the views themselves
        // are rebound.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings, so
        // case n here must match registration n there; slot n maps to dirty bit 1 << n, e.g. slot
        // 11 to 0x800.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStatusStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelRoomEmptyText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelIsShowRetry((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelStatusPadding((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
            case 4 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelStatusBg((androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 6 :
                return onChangeViewModelStatusArrow((androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 7 :
                return onChangeViewModelLists((androidx.lifecycle.MutableLiveData<java.util.List<com.bralanix.bookroom.model.RoomDetailListItem>>) object, fieldId);
            case 8 :
                return onChangeViewModelStatusIcon((androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 9 :
                return onChangeViewModelRoomCloseNoticeText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelIsShowEmpty((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeViewModelStatusTag((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        // An unknown slot reports no change, so no rebind is requested.
        return false;
    }
    private boolean onChangeViewModelStatusStr(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelStatusStr, int fieldId) {
        // LiveData changes arrive with BR._all, so only that id sets bit 0x1; returning true is
        // what makes the superclass request a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRoomEmptyText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelRoomEmptyText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsShowRetry(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsShowRetry, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatusPadding(androidx.lifecycle.MutableLiveData<java.lang.Float> ViewModelStatusPadding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatusBg(androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable> ViewModelStatusBg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatusArrow(androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable> ViewModelStatusArrow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 is read only by the list block, so a list change re-feeds recyclerView and leaves
     * every other view untouched.
     */
    private boolean onChangeViewModelLists(androidx.lifecycle.MutableLiveData<java.util.List<com.bralanix.bookroom.model.RoomDetailListItem>> ViewModelLists, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatusIcon(androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable> ViewModelStatusIcon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRoomCloseNoticeText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelRoomCloseNoticeText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsShowEmpty(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsShowEmpty, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * The last slot, 11, uses bit 0x800, the highest of the per-value bits below the view model's
     * 0x1000.
     */
    private boolean onChangeViewModelStatusTag(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelStatusTag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and zeroed under the lock, so a change reported while the views
            // are being updated sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so that every block in this pass uses the same view model, even
        // if setViewModel runs meanwhile.
        com.bralanix.bookroom.roomconfirmation.RoomReservationDetailViewModel viewModel = mViewModel;
        // These defaults reach a view only when the matching block ran, because each apply step
        // below uses the same mask as its read block.
        java.lang.String viewModelStatusStrGet = null;
        java.lang.String viewModelRoomEmptyTextGet = null;
        int viewModelRoomEmptyTextIsEmptyViewVISIBLEViewGONE = 0;
        int viewModelRoomEmptyTextIsEmptyViewGONEViewVISIBLE = 0;
        int viewModelIsShowRetryViewVISIBLEViewGONE = 0;
        float viewModelStatusPaddingGet = 0.0f;
        java.lang.String viewModelTitleGet = null;
        android.graphics.drawable.Drawable viewModelStatusBgGet = null;
        android.graphics.drawable.Drawable viewModelStatusArrowGet = null;
        java.util.List<com.bralanix.bookroom.model.RoomDetailListItem> viewModelListsGet = null;
        android.graphics.drawable.Drawable viewModelStatusIconGet = null;
        java.lang.String viewModelRoomCloseNoticeTextGet = null;
        int viewModelRoomCloseNoticeTextIsEmptyViewGONEViewVISIBLE = 0;
        int viewModelIsShowEmptyViewVISIBLEViewGONE = 0;
        int viewModelStatusTagViewVISIBLEViewGONE = 0;

        // 0x3fff covers all fourteen bits; when none is set, all reads are skipped.
        if ((dirtyFlags & 0x3fffL) != 0) {


            // Each block runs when its own bit, 0x1000 or 0x2000 is set; e.g. a title change sets
            // only 0x10, so of the reads only the 0x3010 block runs.
            if ((dirtyFlags & 0x3001L) != 0) {

                    androidx.lifecycle.LiveData<java.lang.String> viewModelStatusStr = null;
                    if (viewModel != null) {
                        // read ViewModel.statusStr
                        viewModelStatusStr = viewModel.getStatusText();
                    }
                    // Registering the current LiveData, or null, under slot 0 drops the observer
                    // on any earlier one, so a replaced view model's old values stop triggering
                    // rebinds.
                    updateLiveDataRegistration(0, viewModelStatusStr);


                    if (viewModelStatusStr != null) {
                        // read ViewModel.statusStr.getValue()
                        viewModelStatusStrGet = viewModelStatusStr.getValue();
                    }
            }

            if ((dirtyFlags & 0x3002L) != 0) {

                    androidx.lifecycle.LiveData<java.lang.String> viewModelRoomEmptyText = null;
                    if (viewModel != null) {
                        // read ViewModel.roomEmptyText
                        viewModelRoomEmptyText = viewModel.getErrorMessage();
                    }
                    // roomEmptyText comes from getErrorMessage and feeds three view properties
                    // below.
                    updateLiveDataRegistration(1, viewModelRoomEmptyText);


                    if (viewModelRoomEmptyText != null) {
                        // read ViewModel.roomEmptyText.getValue()
                        viewModelRoomEmptyTextGet = viewModelRoomEmptyText.getValue();
                    }

                    // Null and "" both count as empty; e.g. null gives mboundView5 VISIBLE and
                    // mboundView8 GONE, while "Timeout" gives mboundView5 GONE and mboundView8
                    // VISIBLE showing that text.
                    boolean viewModelRoomEmptyTextIsEmpty = android.text.TextUtils.isEmpty(viewModelRoomEmptyTextGet);
                // The branch bits set here go only into the local copy of the mask, never back
                // into mDirtyFlags.
                if((dirtyFlags & 0x3002L) != 0) {
                    if(viewModelRoomEmptyTextIsEmpty) {
                            dirtyFlags |= 0x200000L;
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x1000000L;
                    }
                }


                    // read TextUtils.isEmpty(ViewModel.roomEmptyText) ? View.VISIBLE : View.GONE
                    viewModelRoomEmptyTextIsEmptyViewVISIBLEViewGONE = ((viewModelRoomEmptyTextIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read TextUtils.isEmpty(ViewModel.roomEmptyText) ? View.GONE : View.VISIBLE
                    viewModelRoomEmptyTextIsEmptyViewGONEViewVISIBLE = ((viewModelRoomEmptyTextIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

            if ((dirtyFlags & 0x3004L) != 0) {

                    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsShowRetry = null;
                    if (viewModel != null) {
                        // read ViewModel.isShowRetry
                        viewModelIsShowRetry = viewModel.isError();
                    }
                    updateLiveDataRegistration(2, viewModelIsShowRetry);

                    // safeUnbox turns a missing LiveData or a null value into false, so the retry
                    // view stays GONE until the value is true.
                    boolean viewModelIsShowRetryGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsShowRetry != null ? viewModelIsShowRetry.getValue() : null);
                if((dirtyFlags & 0x3004L) != 0) {
                    if(viewModelIsShowRetryGet) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }


                    // read ViewModel.isShowRetry.getValue() ? View.VISIBLE : View.GONE
                    viewModelIsShowRetryViewVISIBLEViewGONE = ((viewModelIsShowRetryGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // statusPadding is read from getCornerRadius, and the number is applied as padding on
            // tvDoubleCheck.
            if ((dirtyFlags & 0x3008L) != 0) {

                    androidx.lifecycle.LiveData<java.lang.Float> viewModelStatusPadding = null;
                    if (viewModel != null) {
                        // read ViewModel.statusPadding
                        viewModelStatusPadding = viewModel.getCornerRadius();
                    }
                    // The Float is unboxed with safeUnbox, so a missing value becomes 0.0f and is
                    // still applied as padding.
                    updateLiveDataRegistration(3, viewModelStatusPadding);

                    // read ViewModel.statusPadding.getValue()
                    viewModelStatusPaddingGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelStatusPadding != null ? viewModelStatusPadding.getValue() : null);
            }

            if ((dirtyFlags & 0x3010L) != 0) {

                    androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
                    if (viewModel != null) {
                        // read ViewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    updateLiveDataRegistration(4, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read ViewModel.title.getValue()
                        viewModelTitleGet = viewModelTitle.getValue();
                    }
            }

            if ((dirtyFlags & 0x3020L) != 0) {

                    androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> viewModelStatusBg = null;
                    if (viewModel != null) {
                        // read ViewModel.statusBg
                        viewModelStatusBg = viewModel.getStatusBadge();
                    }
                    updateLiveDataRegistration(5, viewModelStatusBg);


                    if (viewModelStatusBg != null) {
                        // read ViewModel.statusBg.getValue()
                        viewModelStatusBgGet = viewModelStatusBg.getValue();
                    }
            }

            if ((dirtyFlags & 0x3040L) != 0) {

                    androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> viewModelStatusArrow = null;
                    if (viewModel != null) {
                        // read ViewModel.statusArrow
                        viewModelStatusArrow = viewModel.getStatusIndicator();
                    }
                    updateLiveDataRegistration(6, viewModelStatusArrow);


                    if (viewModelStatusArrow != null) {
                        // read ViewModel.statusArrow.getValue()
                        viewModelStatusArrowGet = viewModelStatusArrow.getValue();
                    }
            }

            // The list block is the only one that feeds recyclerView.
            if ((dirtyFlags & 0x3080L) != 0) {

                    androidx.lifecycle.LiveData<java.util.List<com.bralanix.bookroom.model.RoomDetailListItem>> viewModelLists = null;
                    if (viewModel != null) {
                        // read ViewModel.lists
                        viewModelLists = viewModel.getListItems();
                    }
                    updateLiveDataRegistration(7, viewModelLists);


                    if (viewModelLists != null) {
                        // read ViewModel.lists.getValue()
                        viewModelListsGet = viewModelLists.getValue();
                    }
            }

            if ((dirtyFlags & 0x3100L) != 0) {

                    androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> viewModelStatusIcon = null;
                    if (viewModel != null) {
                        // read ViewModel.statusIcon
                        viewModelStatusIcon = viewModel.getStatusIcon();
                    }
                    updateLiveDataRegistration(8, viewModelStatusIcon);


                    if (viewModelStatusIcon != null) {
                        // read ViewModel.statusIcon.getValue()
                        viewModelStatusIconGet = viewModelStatusIcon.getValue();
                    }
            }

            // roomCloseNoticeText is read from getRemarks.
            if ((dirtyFlags & 0x3200L) != 0) {

                    androidx.lifecycle.LiveData<java.lang.String> viewModelRoomCloseNoticeText = null;
                    if (viewModel != null) {
                        // read ViewModel.roomCloseNoticeText
                        viewModelRoomCloseNoticeText = viewModel.getRemarks();
                    }
                    updateLiveDataRegistration(9, viewModelRoomCloseNoticeText);


                    if (viewModelRoomCloseNoticeText != null) {
                        // read ViewModel.roomCloseNoticeText.getValue()
                        viewModelRoomCloseNoticeTextGet = viewModelRoomCloseNoticeText.getValue();
                    }

                    // Null or empty notice text hides tvRoomCloseDesc and tvRoomCloseTag together,
                    // and any non-empty text shows both.
                    boolean viewModelRoomCloseNoticeTextIsEmpty = android.text.TextUtils.isEmpty(viewModelRoomCloseNoticeTextGet);
                if((dirtyFlags & 0x3200L) != 0) {
                    if(viewModelRoomCloseNoticeTextIsEmpty) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read TextUtils.isEmpty(ViewModel.roomCloseNoticeText) ? View.GONE : View.VISIBLE
                    viewModelRoomCloseNoticeTextIsEmptyViewGONEViewVISIBLE = ((viewModelRoomCloseNoticeTextIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

            if ((dirtyFlags & 0x3400L) != 0) {

                    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsShowEmpty = null;
                    if (viewModel != null) {
                        // read ViewModel.isShowEmpty
                        viewModelIsShowEmpty = viewModel.getProgressVisible();
                    }
                    updateLiveDataRegistration(10, viewModelIsShowEmpty);

                    // Null unboxes to false, which hides mboundView7.
                    boolean viewModelIsShowEmptyGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsShowEmpty != null ? viewModelIsShowEmpty.getValue() : null);
                if((dirtyFlags & 0x3400L) != 0) {
                    if(viewModelIsShowEmptyGet) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read ViewModel.isShowEmpty.getValue() ? View.VISIBLE : View.GONE
                    viewModelIsShowEmptyViewVISIBLEViewGONE = ((viewModelIsShowEmptyGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            if ((dirtyFlags & 0x3800L) != 0) {

                    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelStatusTag = null;
                    if (viewModel != null) {
                        // read ViewModel.statusTag
                        viewModelStatusTag = viewModel.isVirtual();
                    }
                    updateLiveDataRegistration(11, viewModelStatusTag);

                    // statusTag is read from isVirtual; only true shows tvDoubleCheck, while its
                    // text, drawables, background and padding are still updated by their own
                    // steps.
                    boolean viewModelStatusTagGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelStatusTag != null ? viewModelStatusTag.getValue() : null);
                if((dirtyFlags & 0x3800L) != 0) {
                    if(viewModelStatusTagGet) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }


                    // read ViewModel.statusTag.getValue() ? View.VISIBLE : View.GONE
                    viewModelStatusTagViewVISIBLEViewGONE = ((viewModelStatusTagGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3002L) != 0) {

            // mboundView5 and mboundView8 always get opposite visibilities from the one emptiness
            // test.
            this.mboundView5.setVisibility(viewModelRoomEmptyTextIsEmptyViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelRoomEmptyTextGet);
            this.mboundView8.setVisibility(viewModelRoomEmptyTextIsEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x3400L) != 0) {

            this.mboundView7.setVisibility(viewModelIsShowEmptyViewVISIBLEViewGONE);
        }
        // Only a full invalidation attaches the click listeners; they read mViewModel when
        // clicked, so a new view model needs no reattachment.
        if ((dirtyFlags & 0x2000L) != 0) {

            com.bralanix.widgets.binding.CustomDataBindingAdapter.setOnClick(this.mboundView9, mCallback7);
            com.bralanix.widgets.binding.CustomDataBindingAdapter.setOnClick(this.tvDoubleCheck, mCallback6);
        }
        if ((dirtyFlags & 0x3004L) != 0) {

            // Gated by the retry bit only, separately from the click wiring on the same view.
            this.mboundView9.setVisibility(viewModelIsShowRetryViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x3080L) != 0) {

            // The list is handed to onDataLoaded as read, and it is null when there is no view
            // model or no value.
            this.recyclerView.onDataLoaded(viewModelListsGet);
        }
        if ((dirtyFlags & 0x3800L) != 0) {

            // tvDoubleCheck takes six values here and below (visibility, start and end drawables,
            // text, background, padding), each under its own bit, so one change touches only that
            // property.
            this.tvDoubleCheck.setVisibility(viewModelStatusTagViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x3100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.tvDoubleCheck, viewModelStatusIconGet);
        }
        if ((dirtyFlags & 0x3001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDoubleCheck, viewModelStatusStrGet);
        }
        if ((dirtyFlags & 0x3020L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tvDoubleCheck, viewModelStatusBgGet);
        }
        if ((dirtyFlags & 0x3008L) != 0) {

            // ViewBindingAdapter.setPadding applies the single value to all four sides.
            androidx.databinding.adapters.ViewBindingAdapter.setPadding(this.tvDoubleCheck, viewModelStatusPaddingGet);
        }
        if ((dirtyFlags & 0x3040L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.tvDoubleCheck, viewModelStatusArrowGet);
        }
        if ((dirtyFlags & 0x3200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRoomCloseDesc, viewModelRoomCloseNoticeTextGet);
            // Both views share one computed visibility, so they cannot disagree.
            this.tvRoomCloseDesc.setVisibility(viewModelRoomCloseNoticeTextIsEmptyViewGONEViewVISIBLE);
            this.tvRoomCloseTag.setVisibility(viewModelRoomCloseNoticeTextIsEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x3010L) != 0) {

            // Title text may be null when the view model or its value is absent.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelTitleGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // ViewModel
        com.bralanix.bookroom.roomconfirmation.RoomReservationDetailViewModel viewModel = mViewModel;
        // ViewModel != null
        boolean viewModelNotNull = false;

        // sourceId is the id given to the listener in the constructor: 1 for tvDoubleCheck, 2 for
        // mboundView9.
        switch(sourceId) {
            case 1: {
                // ViewModel != null
                viewModelNotNull = (viewModel) != (null);
                // A click with no view model bound does nothing.
                if (viewModelNotNull) {
                    // ViewModel.requestClose()
                    viewModel.requestClose();
                }
                break;
            }
            case 2: {
                // ViewModel != null
                viewModelNotNull = (viewModel) != (null);
                // Same null rule as case 1; any other id falls through the switch with no effect.
                if (viewModelNotNull) {
                    // ViewModel.reloadDetail()
                    viewModel.reloadDetail();
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
