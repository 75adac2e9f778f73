/*
 * Runs the guest registration form: the user types a guest in, or picks one from contacts or from
 * the listed guests, then submits to open the confirmation screen with the guest and selected
 * location. All form state lives in the view model, and the activity reacts to its events to ask
 * for contact permission, recolor the submit button, start confirmation and copy a tapped guest
 * into the form. The contact picker's result goes through onActivityResult to loadContact, which
 * writes the name, email and number into the view model.
 */
package com.bralanix.guest.registration

import android.Manifest
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract.CommonDataKinds
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.base.CommonActivity
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.guest.BR
import com.bralanix.guest.R
import com.bralanix.guest.confirm.ConfirmGuestInfoActivity
import com.bralanix.guest.databinding.ActivityGuestRegistrationBinding
import com.bralanix.guest.model.Guest
import com.bralanix.serviceapi.bean.LocationInfoBean
import com.bralanix.widgets.recyclerview.AbstractAdapter

class GuestRegistrationActivity :
    BaseDataBindingActivity<ActivityGuestRegistrationBinding, GuestRegistrationViewModel>() {
    /**
     * This is the pixel gap used by the list decoration, set in onCreate from a dimension
     * resource.
     */
    var itemSpacing: Int = 0
        private set

    override fun getLayoutId(): Int {
        return R.layout.activity_guest_registration
    }

    override fun initData() {
        binding.model = viewModel
    }

    /**
     * Each observer is tied to this activity's lifecycle, so the four view model streams stop
     * delivering once it is destroyed.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        toolBar?.setRightText(getString(R.string.guest_submit))
        toolBar?.setRightOnClickListener(View.OnClickListener { onRightClick(it) })
        binding.tvOpenContact.setOnClickListener {
            onOpenContactClick(it)
        }
        viewModel.dialogEvent.observe(this, Observer { onPermissionEvent(it) })
        viewModel.submitEnabled.observe(this, Observer { enabled -> updateToolbarColor(enabled) })
        viewModel.toastEvent.observe(this, Observer { onSubmitEvent(it) })
        viewModel.pickerEvent.observe(this, Observer { onGuestSelected(it) })
    }

    private fun onRightClick(v: View) {
        // Passes true only when submitEnabled holds true; a null value counts as false.
        viewModel.showToast(viewModel.submitEnabled.value == true)
    }

    private fun updateToolbarColor(enabled: Boolean?) {
        // A null value counts as disabled, so the button keeps the disabled color until
        // submitEnabled emits true.
        if (enabled == true) {
            toolBar?.setRightTitleColor(
                ContextCompat.getColor(
                    this, R.color.guest_toolbar_right_enabled
                )
            )
        } else {
            toolBar?.setRightTitleColor(
                ContextCompat.getColor(
                    this, R.color.guest_toolbar_right_disabled
                )
            )
        }
    }

    private fun onOpenContactClick(v: View) {
        viewModel.showDialog(true)
    }

    private fun onPermissionEvent(event: ViewEvent<Boolean>?) {
        // A null event, null content or false does nothing; only true starts the permission
        // request.
        if (event?.getContentIfNotHandled() == true) {
            requestContactPermission()
        }
    }

    private fun onSubmitEvent(event: ViewEvent<Boolean>?) {
        if (event?.getContentIfNotHandled() == true) {
            val bundle = Bundle()
            // loadContact stores the email in phone and the number in displayName, so these carry
            // into the Guest's email and mobile, while id and selected keep their defaults.
            val guest = Guest(
                lastName = viewModel.lastName.value,
                firstName = viewModel.firstName.value,
                email = viewModel.phone.value,
                locationId = viewModel.selectedLocation?.locationId,
                mobile = viewModel.displayName.value,
                phoneCode = viewModel.countryCode.value
            )
            // selectedLocation may be null, in which case the locationInfo entry is null too.
            bundle.putParcelable("guestInfo", guest)
            bundle.putParcelable(
                "locationInfo",
                viewModel.selectedLocation
            )
            startActivity(Intent(this, ConfirmGuestInfoActivity::class.java).putExtras(bundle))
        }
    }

    private fun onGuestSelected(event: ViewEvent<Int>?) {
        val selectedPosition = event?.getContentIfNotHandled() ?: return
        // Copies the guest at the chosen position into the form and marks only that guest
        // selected. A position outside the list clears every flag and leaves the form unchanged.
        viewModel.guestList.value?.forEachIndexed { index, guest ->
            if (selectedPosition == index) {
                viewModel.firstName.value = guest.firstName
                viewModel.lastName.value = guest.lastName
                viewModel.phone.value = guest.email
                viewModel.displayName.value = guest.mobile
                // The code comes from the guest's own phoneCode, then the active user's
                // countryCode, then "86". For example, a guest with phoneCode null and an active
                // user with "44" gives "44".
                viewModel.countryCode.value =
                    guest.phoneCode ?: ActiveUserManager.getActiveUser()?.countryCode ?: "86"
                guest.selected = true
            } else {
                guest.selected = false
            }
        }
        // Reassigning the same list makes LiveData notify its observers again, since only the
        // Guest objects inside it changed.
        viewModel.guestList.value = viewModel.guestList.value
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // 2: country code picker, 1: contact picker
        if (requestCode == 2) {
            if (intent != null) {
                val bundle = intent.extras
                viewModel.countryCode.value = bundle?.getString("countryCode")
            }
        } else {
            // Other requests count only on RESULT_OK, and a contact result without a data Uri is
            // ignored.
            if (resultCode == RESULT_OK) {
                when (requestCode) {
                    1 -> {
                        val contactData = intent?.data ?: return
                        loadContact(contactData)
                    }
                }
            }
        }
    }

    private fun requestContactPermission() {
        // READ_CONTACTS is always asked, plus media permissions on Android 13 and 14 and above or
        // external storage write below 13. All of them are sent in one request.
        val permissionSet = mutableSetOf(Manifest.permission.READ_CONTACTS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            permissionSet.add((Manifest.permission.READ_MEDIA_IMAGES))
            permissionSet.add((Manifest.permission.READ_MEDIA_VIDEO))
            permissionSet.add((Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED))
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionSet.add((Manifest.permission.READ_MEDIA_AUDIO))
            permissionSet.add((Manifest.permission.READ_MEDIA_IMAGES))
            permissionSet.add((Manifest.permission.READ_MEDIA_VIDEO))
        } else {
            permissionSet.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        requestPermissions(object : CommonActivity.PermissionCallback {
            override fun onPermissionGranted() {
                val intent = Intent(
                    Intent.ACTION_PICK,
                    CommonDataKinds.Phone.CONTENT_URI
                )
                // Request code 1 is the one onActivityResult sends to loadContact.
                startActivityForResult(intent, 1)
            }

            override fun onPermissionDenied() {
            }
        }, *permissionSet.toTypedArray())
    }

    private fun loadContact(data: Uri) {
        val cr = this.contentResolver
        // A null cursor ends here, while an empty one skips to the close below.
        val cursor = cr.query(data, null, null, null, null) ?: return
        if (cursor.moveToFirst()) {
            val displayName =
                cursor.getString(cursor.getColumnIndex(CommonDataKinds.Phone.DISPLAY_NAME))
            if (displayName.isNotEmpty()) {
                viewModel.firstName.value = displayName
            } else {
                viewModel.firstName.value = ""
            }
            //拿email
            val contactId =
                cursor.getString(cursor.getColumnIndex(CommonDataKinds.Phone.CONTACT_ID))
            // Emails are looked up by the picked row's contact id; a null id queries with an empty
            // string.
            val emailCursor = cr.query(
                CommonDataKinds.Email.CONTENT_URI,
                null,
                CommonDataKinds.Email.CONTACT_ID + "=?",
                arrayOf(contactId ?: ""), null
            )
            var emailAddress = ""
            if (emailCursor != null) {
                // Each row overwrites the previous one, so with several emails the last one
                // returned is kept.
                while (emailCursor.moveToNext()) {
                    emailAddress =
                        emailCursor.getString(emailCursor.getColumnIndex(CommonDataKinds.Email.DATA))
                }
            }
            if (emailAddress.isNotEmpty()) {
                viewModel.phone.value = emailAddress
            } else {
                viewModel.phone.value = ""
            }
            emailCursor?.close()

            val phoneNumberCursor = cr.query(
                CommonDataKinds.Phone.CONTENT_URI,
                null,
                CommonDataKinds.Phone.CONTACT_ID + "=?",
                arrayOf(contactId ?: ""), null
            )
            var phoneNumber = ""
            if (phoneNumberCursor != null) {
                // As with email, the last number returned wins.
                while (phoneNumberCursor.moveToNext()) {
                    phoneNumber =
                        phoneNumberCursor.getString(phoneNumberCursor.getColumnIndex(CommonDataKinds.Phone.DATA))
                }
            }
            if (phoneNumber.isNotEmpty()) {
                // Dashes and spaces are removed, so "555-123 4567" becomes "5551234567".
                viewModel.displayName.value =
                    phoneNumber.replace("-", "").replace(" ", "")
            } else {
                viewModel.displayName.value = ""
            }
            phoneNumberCursor?.close()
        }

        // The first cursor is closed on both paths, including when it had no row.
        if (!cursor.isClosed) {
            cursor.close()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The location extra may be absent, in which case null is passed on.
        viewModel.loadGuestsForLocation(intent?.getParcelableExtra<LocationInfoBean>("locationInfo"))
        itemSpacing = resources.getDimensionPixelSize(R.dimen.guest_item_spacing)
        // The value is read once here. The adapter gets a new list holding the same Guest objects,
        // so the flags set later in onGuestSelected land on these items. A null value passes null
        // to the adapter.
        val dataList = viewModel.guestList.value

        val adapter =
            object : AbstractAdapter<Guest>(dataList?.toMutableList(), BR.item, { R.layout.item_guest }) {
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    super.onBindViewHolder(holder, position)
                    val viewHolder = holder as AbstractAdapter.DataBindingViewHolder
                    val item = getItems()?.get(position)
                    viewHolder.binding.setVariable(variableId, item)
                    // Applies the binding at once so the row shows this item before layout.
                    viewHolder.binding.executePendingBindings()

                    // The listener keeps the position from bind time and hands it to showPicker.
                    viewHolder.binding.root.setOnClickListener {
                        viewModel.showPicker(position)
                    }
                }
            }

        binding.recyclerHorizontal.apply {
            layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
            this.adapter = adapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Every item gets the gap on its right and only the first one on its left.
                    // With itemSpacing 16, the first item has 16 on both sides and neighbors sit
                    // 16 apart.
                    outRect.right = itemSpacing
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.left = itemSpacing
                    }
                }
            })
        }

    }

    override fun onResume() {
        super.onResume()
        val map = hashMapOf(
            "screen_name" to "guest_registration",
            "feature" to "register_guests",
            "object" to "guest_registration"
        )
        // The screen view is sent on every resume, including returns from the pickers and from
        // confirmation.
        AnalyticsUtil.trackScreenEvent("screen_view", map)
    }
}
