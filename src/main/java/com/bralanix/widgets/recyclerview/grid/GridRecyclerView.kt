/*
 * Lays out a list of GridPictureItem in a grid. The grid type comes from the gridType XML
 * attribute or from setGridType, and it picks the span count, the span of each item, the item
 * layout and how each image is sized. setPictures stores the list, records its size for the span
 * lookup and hands it to the adapter. Binding then reads that same stored list by position to size
 * each cell. Item clicks send every picture, with its on-screen location, to the picture listener,
 * and the delete view on post cells reports to the delete listener. The hidden-picture count is
 * written only in setPictures, so setDisplayViewSize has to be called first for it to apply.
 */
package com.bralanix.widgets.recyclerview.grid

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralanix.widgets.BR
import com.bralanix.widgets.R
import com.bralanix.widgets.databinding.AdapterGridBusinessNeedBinding
import com.bralanix.widgets.databinding.AdapterGridImageBinding
import com.bralanix.widgets.databinding.AdapterGridPostBinding
import com.bralanix.widgets.recyclerview.AbstractAdapter
import com.bralanix.widgets.utils.dpToPx

/**
 * The only constructor takes a non-null AttributeSet, so the view is built from XML inflation.
 */
class GridRecyclerView constructor(
    context: Context,
    attrs: AttributeSet
) : RecyclerView(context, attrs) {

    /**
     * These are the grid type values stored in gridType; the span lookup in setGridType compares
     * against the literals 1 and 2, which equal BUSINESS_NEED_TYPE and POST_TYPE.
     */
    companion object {
        private const val POST_TYPE = 2
        private const val IMAGE_TYPE = 3
        private const val BUSINESS_NEED_TYPE = 1
    }

    /**
     * Set to false in initialize and never set back anywhere in this class, so the grid itself
     * never handles or intercepts touches.
     */
    private var touchEnabled = true
    /**
     * -1 means no type was given, and setGridType then leaves the layout manager unset.
     */
    private var gridType = -1
    private var pictures: MutableList<GridPictureItem>? = ArrayList()
    /**
     * Picture count that the span size lookup reads live; setPictures keeps it in step with the
     * list.
     */
    private var size = 0
    private var itemAdapter: AbstractAdapter<GridPictureItem>? = null
    private var pictureListener: GridPictureListener? = null
    private var deleteListener: GridDeleteListener? = null
    /**
     * Cap on how many items the adapter reports; -1 means no cap.
     */
    private var displayViewSize = -1

    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.GridRecyclerView, 0, 0
        )
            .apply {
                gridType =
                    getInt(R.styleable.GridRecyclerView_gridType, -1)
                recycle()
            }
        // Runs after gridType has been read, so initialize builds the layout manager and adapter
        // for that type.
        initialize(context)
    }

    private fun initialize(context: Context) {
        touchEnabled = false


        // Each cell gets this spacing on its left and right and twice this spacing below, through
        // the decoration added next.
        val horizontal = context.resources.getDimensionPixelSize(R.dimen.grid_item_spacing)

        setGridType(gridType)
        addItemDecoration(object : ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.bottom = horizontal * 2
                outRect.left = horizontal
                outRect.right = horizontal
            }
        })


        val itemPicturePadding = resources.getDimensionPixelSize(R.dimen.item_picture_padding) * 2
        val compensateWidth = context.dpToPx(64f)
        // Width given to full-row cells: the screen width minus twice the picture padding and a
        // fixed 64dp. For example, a 1080px screen with 16px padding at 3x density gives 1080 - 32
        // - 192 = 856.
        val availableWidth = context.resources.displayMetrics.widthPixels - itemPicturePadding - compensateWidth


        // The layout lambda ignores viewType and chooses by gridType, so every item in one grid
        // uses the same layout, and unknown types fall back to the image layout. The adapter
        // starts from a copy of pictures, which resetItems later replaces.
        itemAdapter =
                object : AbstractAdapter<GridPictureItem>(pictures?.toMutableList(), BR.item, { viewType ->
                    when (gridType) {
                        POST_TYPE -> R.layout.adapter_grid_post
                        BUSINESS_NEED_TYPE -> R.layout.adapter_grid_business_need
                        IMAGE_TYPE -> R.layout.adapter_grid_image
                        else -> R.layout.adapter_grid_image
                    }
                }) {
                    // With displayViewSize 6 it reports 6 for 9 items and 4 for 4 items.
                    override fun getItemCount(): Int {
                        return if (displayViewSize != -1) {
                            val count = (getItems()?.size ?: 0)
                            if (count > displayViewSize) displayViewSize else count
                        } else {
                            super.getItemCount()
                        }
                    }

                    // After the base bind it runs a sizing step for the grid type. The binding
                    // class cast in each step must match the layout chosen above for the same
                    // gridType.
                    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
                        super.onBindViewHolder(viewHolder, position)
                        val holder = viewHolder as DataBindingViewHolder
                        when (gridType) {
                            POST_TYPE -> bindPostItem(holder, position)
                            IMAGE_TYPE -> bindImageItem(holder)
                            BUSINESS_NEED_TYPE -> bindBusinessNeedItem(holder, position, availableWidth)
                            else -> bindImageGridItem(holder, position, availableWidth)
                        }

                        // The click handler uses the position captured when the item was bound.
                        holder.binding.root.setOnClickListener { onPictureClick(position) }
                    }
                }


        adapter = itemAdapter
    }

    /**
     * In post cells the delete view shows only for items flagged isDelete, and it reports the item
     * captured at bind time.
     */
    fun bindPostItem(holder: AbstractAdapter.DataBindingViewHolder, position: Int) {
        val binding = holder.binding as AdapterGridPostBinding
        val item = pictures?.get(position)
        if (item != null && item.isDelete) binding.tvDelete.visibility = View.VISIBLE
        else binding.tvDelete.visibility = View.GONE

        binding.tvDelete.setOnClickListener { onDeleteClick(item) }


        binding.ivPortrait.setImageSize(0, 0)
    }

    fun bindImageItem(holder: AbstractAdapter.DataBindingViewHolder) {
        val binding = holder.binding as AdapterGridImageBinding
        binding.ivPortrait.setImageSize(0, 0)
    }

    /**
     * A lone business-need picture fills availableWidth at the three-one height; every other case
     * passes 0, 0 to setLayoutSize.
     */
    fun bindBusinessNeedItem(holder: AbstractAdapter.DataBindingViewHolder, position: Int, availableWidth: Int) {
        val binding = holder.binding as AdapterGridBusinessNeedBinding
        if (pictures?.size == 1 && position == 0) {
            val gridThreeOneHeight = resources.getDimensionPixelOffset(R.dimen.grid_three_one_height)
            binding.layoutSquare.setLayoutSize(
                availableWidth,
                gridThreeOneHeight
            )
        } else {
            binding.layoutSquare.setLayoutSize(0, 0)
        }
    }

    /**
     * Follows the span lookup: cells that span all six columns (the first of 4 or of 7 pictures)
     * get availableWidth with a fixed height.
     */
    fun bindImageGridItem(holder: AbstractAdapter.DataBindingViewHolder, position: Int, availableWidth: Int) {
        val binding = holder.binding as AdapterGridImageBinding

        if (pictures?.size == 1) {
            val item = pictures?.get(position) ?: GridPictureItem()
            // A single landscape picture keeps its own width and height; a single portrait or
            // square picture falls through to 0, 0.
            if (item.width > item.height) {
                binding.ivPortrait.setImageSize(item.width, item.height)
                return
            }
        } else {
            // With 4 pictures the first spans the whole row and the other three share the next
            // row, so only the first gets the wide three-one size.
            if (pictures?.size == 4 && position == 0) {
                val gridThreeOneHeight = resources.getDimensionPixelOffset(R.dimen.grid_three_one_height)
                binding.ivPortrait.setImageSize(
                    availableWidth,
                    gridThreeOneHeight
                )
                return
            }
            // With 7 pictures the first spans a row above two rows of three and uses the four-two
            // height.
            if (pictures?.size == 7 && position == 0) {
                val gridFourTwoHeight = resources.getDimensionPixelOffset(R.dimen.grid_four_two_height)
                binding.ivPortrait.setImageSize(
                    availableWidth,
                    gridFourTwoHeight
                )
                return
            }
        }

        binding.ivPortrait.setImageSize(0, 0)
    }

    /**
     * Works on a local reference to the field, so the null and range checks hold for the whole
     * loop.
     */
    fun onPictureClick(position: Int) {
        val pictures = pictures
        if (pictures == null) {
            return
        }

        if (position < 0 || position >= pictures.size) {
            return
        }

        // This is the number of items the layout manager shows, which follows the adapter count
        // and so is capped by displayViewSize. For example, 9 pictures with displayViewSize 6 give
        // 6, so pictures 6 to 8 borrow the location of the view at index 5.
        val itemCount =
            layoutManager?.itemCount
                ?: 0

        val pictureList: List<GridPictureItem> = pictures
        val allPictures = ArrayList<GridPictureItem>()
        val picturesSize = pictureList.size
        // Every picture, shown or hidden, goes to the listener so the full set can be browsed from
        // index position.
        for (pictureIndex in 0 until picturesSize) {
            // pictures beyond the laid out items take the last item's view
            var visibleIndex = pictureIndex
            if (pictureIndex > itemCount - 1) {
                visibleIndex = itemCount - 1
            }
            val picture = pictureList[pictureIndex]
            // findViewByPosition returns null for a position with no attached view, and the copy
            // then carries no location.
            val itemView = layoutManager?.findViewByPosition(
                visibleIndex
            )
            val pictureWithLocation =
                copyWithLocation(picture, itemView)
            allPictures.add(pictureWithLocation)
        }
        // position is the clicked index in the full list; it matches the adapter index because the
        // displayed items come first.
        pictureListener?.onPicturesSelected(allPictures, position)
    }

    /**
     * The list is stored by reference, and its item at displayViewSize - 1 may be changed in
     * place.
     */
    fun setPictures(pictures: MutableList<GridPictureItem>?) {
        this.pictures = pictures

        // A null list hides the whole grid; an empty list keeps it visible with no items.
        if (pictures == null) {
            this.visibility = View.GONE
            return
        }

        this.visibility = View.VISIBLE
        if (this.pictures != null) {
            val totalCount = this.pictures?.size ?: 0
            // the last displayed item shows how many pictures are hidden
            if (displayViewSize in 1 until totalCount) {
                // For example, 9 pictures with displayViewSize 6 set lastCount to 3 on item index
                // 5. With 6 or fewer pictures, or with displayViewSize -1 or 0, nothing is set.
                val lastCount = totalCount - displayViewSize
                this.pictures?.get(displayViewSize - 1)?.lastCount =
                    lastCount
            }
        }

        if (this.pictures != null) {
            // The size is updated before notifyDataSetChanged so the span lookup sees the new
            // count on the next layout.
            setSize(this.pictures?.size ?: 0)
            itemAdapter?.resetItems(pictures)
            itemAdapter?.notifyDataSetChanged()

        }
    }

    /**
     * Receives copies of every picture, with window location and size wherever a view was found,
     * plus the clicked index.
     */
    interface GridPictureListener {
        fun onPicturesSelected(pictures: ArrayList<GridPictureItem>, position: Int)
    }

    interface GridDeleteListener {
        fun onDelete(item: GridPictureItem)
    }

    /**
     * Returning false without calling super leaves touches to the child views, so item clicks
     * still arrive while the grid does not intercept drags.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (!touchEnabled) {
            false
        } else {
            super.onInterceptTouchEvent(event)
        }
    }

    /**
     * Touches that reach the grid itself are not consumed, so the grid does not scroll by
     * dragging.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (!touchEnabled) {
            false
        } else {
            super.onTouchEvent(event)
        }
    }

    /**
     * Builds a new item that copies four fields, leaving others such as lastCount as a fresh
     * GridPictureItem() has them. When a view is given it also sets the view's window position and
     * pixel size; otherwise those stay at the fresh values too.
     */
    private fun copyWithLocation(picture: GridPictureItem, itemView: View?): GridPictureItem {
        val temp = GridPictureItem()
        temp.filePath = picture.filePath
        temp.path = picture.path
        temp.scaleAccessUrl = picture.scaleAccessUrl
        temp.isDelete = picture.isDelete

        itemView?.also { itemView ->
            val location = IntArray(2)
            itemView.getLocationInWindow(location)
            temp.locationX = location[0]
            temp.locationY = location[1]
            temp.width = itemView.width
            temp.height = itemView.height
        }
        return temp
    }

    /**
     * -1 keeps the current type and layout manager, so the constructor leaves the grid without a
     * manager when the attribute is missing.
     */
    fun setGridType(type: Int) {
        if (type == -1) {
            return
        }

        // gridType is assigned first because getSpanCount reads it when the manager is built.
        gridType = type
        val manager = object : GridLayoutManager(
            context,
            getSpanCount()
        ) {}
        // span sizes depend on the grid type and on the number of pictures
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Business-need spans are out of 12: one picture gets 12, two get 6, three get 4,
                // and more get 3 (four per row). Post and image cells take 2 of 6, which gives
                // three per row.
                when (type) {
                    1 -> {
                        when (size) {
                            1 -> {
                                return 12
                            }
                            2 -> {
                                return 6
                            }
                            3 -> {
                                return 4
                            }
                            else -> return 3
                        }
                    }
                    2 -> return 2
                    IMAGE_TYPE -> return 2
                    else -> {
                        // Other types use 6 columns. One picture fills the row and two share it.
                        // With 4 or 7 pictures a full-width first item sits above rows of three,
                        // and with 5 or 8 two halves sit above rows of three. For example, 8
                        // pictures give 3+3 and then six items of 2, which is two rows.
                        when (size) {
                            1 -> {
                                return 6
                            }
                            2 -> {
                                return 3
                            }
                            4 -> {
                                return if (position == 0) 6 else 2
                            }
                            7 -> {
                                return if (position == 0) 6 else 2
                            }
                            5 -> {
                                return if (position == 0 || position == 1) 3 else 2
                            }
                            8 -> {
                                return if (position == 0 || position == 1) 3 else 2
                            }
                            else -> return 2
                        }
                    }
                }
            }
        }
        setLayoutManager(manager)
    }

    /**
     * 12 columns for business needs lets one, two, three or four items fill a row evenly; other
     * types use 6.
     */
    fun getSpanCount(): Int {
        return if (gridType == BUSINESS_NEED_TYPE) 12 else 6
    }

    /**
     * Takes effect in getItemCount at once, but the hidden count is applied only on the next
     * setPictures.
     */
    fun setDisplayViewSize(displayViewSize: Int) {
        this.displayViewSize = displayViewSize
    }

    fun setGridDeleteListener(listener: GridDeleteListener) {
        deleteListener = listener
    }

    fun setGridPictureListener(listener: GridPictureListener) {
        pictureListener = listener
    }

    fun setSize(size: Int) {
        this.size = size
    }

    /**
     * A null item, which the post bind passes when the list has no picture at that position,
     * reports nothing.
     */
    private fun onDeleteClick(item: GridPictureItem?) {
        item?.let {
            deleteListener?.onDelete(it)
        }
    }
}
