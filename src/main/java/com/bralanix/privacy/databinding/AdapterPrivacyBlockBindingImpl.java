/*
 * Shows one BlockItem in a row: its title and content go into two TextViews, the content view is
 * VISIBLE only when the item reports content, and its image URL goes to
 * DataBindingAdapter.bindImage with the default_photo drawable. setItem and invalidateAll only
 * mark bits in mDirtyFlags (0x1 for a new item, 0x2 for everything) and request a rebind.
 * executeBindings later takes and clears those bits under the object lock, and writes all four
 * view properties whenever either bit is set.
 */
package com.bralanix.privacy.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bralanix.privacy.BR;
import com.bralanix.privacy.R;
import com.bralanix.privacy.model.BlockItem;
import com.bralanix.widgets.utils.DataBindingAdapter;

public class AdapterPrivacyBlockBindingImpl extends AdapterPrivacyBlockBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the id iv_block_image to slot 4, so mapBindings finds that view by its id; no bound
     * value is ever written to it.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so hasPendingBindings is true until the constructor's
     * invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_block_image, 4);
    }


    public AdapterPrivacyBlockBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Collects 5 views into slots 0 to 4; the private constructor casts slot 0 to the root
        // RelativeLayout and the other slots to the image and text views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AdapterPrivacyBlockBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 means no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0, (ImageView) bindings[4], (ImageView) bindings[1], (RelativeLayout) bindings[0], (TextView) bindings[3], (TextView) bindings[2]);

        // Clears the tags that mapBindings used to find these views.
        this.ivPhoto.setTag(null);
        this.layoutPrivacyList.setTag(null);
        this.tvItemContent.setTag(null);
        this.tvItemTitle.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass writes every view, even before any item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x2 alone already passes the 0x3 test in executeBindings,
            // so a pending 0x1 need not be kept.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts only BR.item; any other id returns false and leaves the binding unchanged. A
        // value that is not a BlockItem throws ClassCastException.
        if (BR.item == variableId) {
            setItem((BlockItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(BlockItem item) {
        // The field is written before the dirty bit is set, so a rebind that sees 0x1 also sees
        // the new item.
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the bits in one locked step; a setItem that runs during this pass
            // sets fresh bits and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        Drawable adapterPrivacyBlockBindingvivPhotoAndroidDrawableDrawableDefaultPhoto = null;
        Drawable adapterPrivacyBlockBindingvivPhotoAndroidDrawableDrawableDefaultPhoto1 = null;
        String javaLangStringTitleGetTitle = null;
        String javaLangStringImgUrlGetImgUrl = null;
        BlockItem item = mItem;
        boolean itemHasContent = false;
        boolean contentVisible = false;
        int contentVisibleViewVISIBLEViewGONE = 0;
        String contentVisibleJavaLangStringItemGetContent = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item, title, URL and content stay null and hasContent stays false, so
            // both texts are cleared and the content view goes GONE.
            if (item != null) {
                // read item.title
                javaLangStringTitleGetTitle = item.getTitle();
                // read item.imgUrl
                javaLangStringImgUrlGetImgUrl = item.getImgUrl();
                // read item.hasContent
                itemHasContent = item.hasContent();
                // read item.content
                contentVisibleJavaLangStringItemGetContent = item.getContent();
            }


            contentVisible = safeUnbox(itemHasContent);
            if ((dirtyFlags & 0x3L) != 0) {
                if (contentVisible) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

            // read AppCompatResources.getDrawable(ivPhoto.getContext(), R.drawable.default_photo)
            adapterPrivacyBlockBindingvivPhotoAndroidDrawableDrawableDefaultPhoto = AppCompatResources.getDrawable(this.ivPhoto.getContext(), R.drawable.default_photo);
            // read AppCompatResources.getDrawable(ivPhoto.getContext(), R.drawable.default_photo)
            adapterPrivacyBlockBindingvivPhotoAndroidDrawableDrawableDefaultPhoto1 = AppCompatResources.getDrawable(this.ivPhoto.getContext(), R.drawable.default_photo);
            // read contentVisible ? View.VISIBLE : View.GONE
            contentVisibleViewVISIBLEViewGONE = ((contentVisible) ? (View.VISIBLE) : (View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // The image URL is passed as read, null included, with the two default_photo drawables
            // as the two drawable arguments.
            DataBindingAdapter.bindImage(this.ivPhoto, javaLangStringImgUrlGetImgUrl, 2, 0f, 0, 0, adapterPrivacyBlockBindingvivPhotoAndroidDrawableDrawableDefaultPhoto, adapterPrivacyBlockBindingvivPhotoAndroidDrawableDrawableDefaultPhoto1, null, null);
            TextViewBindingAdapter.setText(this.tvItemContent, contentVisibleJavaLangStringItemGetContent);
            this.tvItemContent.setVisibility(contentVisibleViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.tvItemTitle, javaLangStringTitleGetTitle);
        }
    }
}
