/*
 * Holds an editable copy of a user's profile and saves it. bindUser seeds formData, skillFlows,
 * avatarDrawable and saveEnabled from a UserBean and hands the user's pictures to the presenter.
 * The edit callbacks then write into the same formData map in place. Saving runs saveProfile, then
 * an image upload only if needed, then submitProfile. submitProfile adds photo, avatars, skills
 * and companyRole to that map and sends it to updateUserInfo. isDirty compares the map, the skill
 * list and the presenter's picture paths against the bound user, so backing out can ask before
 * dropping edits.
 */
package com.app.user.viewmodel

import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.app.user.BR
import com.app.user.R
import com.app.user.model.FlowModel
import com.app.user.router.UserRouterPath
import com.app.user.widget.DraggablePresenterImpl
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.base.BaseActivity
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.appkit.base.DialogAndroidViewModel
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.network.CallBack
import com.bralanix.appkit.network.SubObserver
import com.bralanix.appkit.oss.PictureUpload
import com.bralanix.appkit.oss.UploadListener
import com.bralanix.appkit.router.navigateForResult
import com.bralanix.appkit.router.navigateFromView
import com.bralanix.appkit.rx.RxBus
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.appkit.utils.AppUtil
import com.bralanix.foundation.PatternUtil
import com.bralanix.serviceapi.Network
import com.bralanix.serviceapi.bean.PictureBean
import com.bralanix.serviceapi.bean.SkillBean
import com.bralanix.serviceapi.bean.UserBean
import com.bralanix.serviceapi.service.IUserService
import com.bralanix.widgets.dialog.ListDialog
import com.bralanix.widgets.dialog.ShowDialog
import com.bralanix.widgets.switchbutton.SwitchButton

class UserEditViewModel(application: Application) : DialogAndroidViewModel(application) {
  /**
   * Set only through bindUser; it supplies the picture list that isDirty and saveProfile read.
   */
  var presenter: DraggablePresenterImpl? = null
    private set
  private var user: UserBean? = null
  /**
   * Keys used here are nickName, selfIntroduction, mobile, email, gender, id, subTitle,
   * hideContact, company, from and contact, plus companyRole, skills, photo and avatars added at
   * submit time. The map instance is mutated in place by the edit callbacks and by submitProfile.
   */
  val formData = MutableLiveData<HashMap<String, Any?>>()
  /**
   * Starts false. bindUser turns it on for a non-empty nickname, and onNickNameChanged then
   * follows the trimmed nickname text.
   */
  val saveEnabled = MutableLiveData<Boolean>().apply { value = false }
  val skillFlows = MutableLiveData<List<FlowModel>>()
  /**
   * Posted false on any upload or request failure and true after the server accepts the update.
   */
  val saving = MutableLiveData<Boolean>()
  /**
   * The current skill selection, replaced by bindUser and setSkills and sent as the "skills" entry
   * on submit.
   */
  private var skills: List<SkillBean>? = ArrayList()
  val avatarDrawable = MutableLiveData<Drawable>()
  /**
   * Fired by handleBack when isDirty reports unsaved edits, instead of closing the screen.
   */
  val saveEvent = MutableLiveData<ViewEvent<Boolean>>()

  val saveClick = View.OnClickListener { view -> handleSave(view) }
  val backClick = View.OnClickListener { view -> handleBack(view) }

  var appContext: Context? = application.applicationContext
    private set

  /**
   * Returns true if any compared field differs. TextUtils.equals treats two nulls as equal, so a
   * field that is null in both the user and the form counts as unchanged. Picture paths are
   * compared as ordered lists, so reordering pictures alone counts as a change. Example: user
   * nickName "Ann" and form nickName "Anne" gives dirty.
   */
  private fun isDirty(): Boolean {
    val form = formData.value
    val nickName = form?.get("nickName") as String?
    val intro = form?.get("selfIntroduction") as String?
    val gender = form?.get("gender") as String?
    val title = form?.get("subTitle") as String?
    val contact = form?.get("contact") as ContactModel?
    val hideContact = form?.get("hideContact") as Boolean?
    val email = form?.get("email") as String?
    val picturePaths = ArrayList<String>()
    // Pictures with a null path are left out of the comparison.
    presenter?.getPictures()?.forEach {
      it.path?.let {
        picturePaths += it
      }
    }
    return !(TextUtils.equals(user?.nickName, nickName) &&
        TextUtils.equals(user?.selfIntroduction, intro) &&
        TextUtils.equals(user?.gender, gender) &&
        hideContact == user?.hideContact &&
        TextUtils.equals(user?.subTitle, title) &&
        TextUtils.equals(user?.email, email)&&
        TextUtils.equals(user?.contact?.facebook, contact?.facebook) &&
        TextUtils.equals(user?.contact?.wechat, contact?.wechat) &&
        TextUtils.equals(user?.contact?.twitter, contact?.twitter) &&
        TextUtils.equals(user?.contact?.linkedin, contact?.linkedin)&&
        skills == user?.skills &&
        picturePaths == user?.pictures)
  }

    /**
     * Asks through saveEvent only when there are unsaved edits; otherwise it closes the hosting
     * activity, which is cast to BaseActivity.
     */
    private fun handleBack(view: View) {
      if(isDirty())
      saveEvent.setValue(ViewEvent(true))
      else (view.context as BaseActivity<*>).closeActivity()

    }

  /**
   * Ignored while saveEnabled is false or unset, so an empty nickname cannot be saved from this
   * click.
   */
  private fun handleSave(view: View) {
    if (saveEnabled.value == true) {
      saveProfile(view)

    }
  }

  /**
   * Expects pictures whose paths are already final. The first path becomes "photo" and the rest
   * become "avatars"; for example, paths a, b, c give photo a and avatars b, c. An empty list
   * gives a null photo and empty avatars, and a null argument leaves both keys untouched. Nothing
   * is sent when formData holds no map.
   */
  private fun submitProfile(pictures: List<PictureBean>?) {
    val params = formData.value
    params?.let {
      // companyRole is rebuilt from the current subTitle on every submit.
      params["companyRole"] = CompanyRoleModel(params["subTitle"])
      skills?.let {
        formData.value?.set("skills", skills)
      }
      pictures?.let { urls ->
        val paths = ArrayList<String?>()
        urls.forEach {
          paths += it.path
        }
        val photo = paths.firstOrNull()
        if (photo != null) {
          paths.removeAt(0)
        }
        formData.value?.set("photo", photo)
        formData.value?.set("avatars", paths)
      }

      Network.create(IUserService::class.java)
        .updateUserInfo(params)
        .subscribe(SubObserver(object : CallBack<UserBean>() {
          // Both outcomes dismiss the progress dialog opened by saveProfile.
          override fun onError(code: Int?, msg: String?) {
            saving.postValue(false)
            dismissProgressDialog()
          }

          // The returned user is broadcast on the "rxUser" channel and stored as the active user
          // before saving is posted true.
          override fun onSuccess(bean: UserBean?) {
            RxBus.getInstance().post("rxUser", bean!!)
            ActiveUserManager.saveUser(bean!!)
            saving.postValue(true)
            dismissProgressDialog()
          }
        }, false))
    }

  }

  /**
   * Replaces presenter and user unconditionally. With a null user nothing else is touched, so
   * formData, skills and the LiveData keep their earlier values.
   */
  fun bindUser(user: UserBean?, presenter: DraggablePresenterImpl?) {
    this.presenter = presenter
    this.user = user
    user?.let {
      skills = user.skills
      // This can only enable saving; a blank nickname leaves saveEnabled at its previous value.
      if (!TextUtils.isEmpty(user.nickName)) {
        saveEnabled.setValue(true)
      }
      val form = HashMap<String, Any?>()
      form["nickName"] = it.nickName
      form["selfIntroduction"] = it.selfIntroduction
      form["mobile"] = it.mobile
      form["email"] = it.email
      form["gender"] = it.gender
      form["id"] = it.id
      form["subTitle"] = it.subTitle
      form["hideContact"] = it.hideContact
      it.pictures?.apply {
        presenter?.setImageUrls(this)
      }
      // Only "M" and "F" choose an avatar drawable; any other gender leaves avatarDrawable
      // unchanged.
      if (it.gender == "M") {
        avatarDrawable.setValue(ContextCompat.getDrawable(appContext!!, R.drawable.f))
      } else if (it.gender == "F") {
        avatarDrawable.setValue(ContextCompat.getDrawable(appContext!!, R.drawable.e))
      }
      // The display-only keys company and from are filled only when their nested objects are
      // present.
      it.companyRole?.company?.let {
        form["company"] = it.shortName
      }

      it.location?.let {
        form["from"] = it.name
      }
      it.contact?.let { contact ->
        form["contact"] = ContactModel(
          contact.facebook, contact.twitter,
          contact.wechat, contact.linkedin
        )
      }
      user.skills?.let { userSkills ->
        val skillList = ArrayList<FlowModel>()
        userSkills.forEach {
          val flowModel = FlowModel(appContext!!, it.name)
          flowModel.skill = it
          skillList.add(flowModel)
        }
        skillFlows.setValue(skillList)
      }
      // Set last, after every key is filled, so observers receive the complete form at once.
      formData.setValue(form)
    }

  }

  /**
   * A null list clears the chips and sets skills to null, and then the next submit leaves the
   * "skills" entry as it was.
   */
  fun setSkills(skillBeans: List<SkillBean>?) {
    skills = skillBeans
    val skillList = ArrayList<FlowModel>()
    skillBeans?.forEach {
      val flowModel = FlowModel(appContext!!, it.name)
      flowModel.skill = it
      skillList.add(flowModel)
    }
    skillFlows.setValue(skillList)
  }

  /**
   * Passes the current skills under "tagAdd" and opens the skill editor with request code 5.
   */
  fun openSkillEditor(view: View) {
    AppUtil.requestViewFocus(view)
    val bundle = Bundle()
    skills?.let {
      bundle.putParcelableArrayList("tagAdd", skills as ArrayList<SkillBean>)
    }

    view.navigateForResult("/user/editSkill", 5, bundle)

    // Logs an analytics click after starting the navigation.
    val map = HashMap<String, String>()
    map["feature"] = "edit_my_profile"
    map["object"] = "edit_my_skill"
    map["screen_name"] = "edit_my_profile"

    AnalyticsUtil.trackEvent("click", map)
  }

  fun openEditPage(view: View) {
    AppUtil.requestViewFocus(view)
    val bundle = Bundle()
    bundle.putString(UserRouterPath.pageKey, UserRouterPath.pageValue)
    view.navigateFromView(UserRouterPath.pagePath, bundle)
  }

  /**
   * The options are the strings G and C read from the top activity. The picked item is matched
   * back against those same strings, not by position.
   */
  fun showGenderDialog(view: View) {
    val genders = ArrayList<Any>()
    genders.add(BaseApplication.topActivity?.getString(R.string.G)!!)
    genders.add(BaseApplication.topActivity?.getString(R.string.C)!!)
    ShowDialog.showListDialog(view.context, genders, R.layout.g, BR.d,
      object : ListDialog.Builder.ListDialogListener {
        override fun onCancelClick(view: View) {

        }

        // The first option sets gender "M" with one drawable, and the second sets "F" with the
        // other. The form map is changed in place.
        override fun onItemClick(view: View, `object`: Any?, position: Int) {
          if (`object` == BaseApplication.topActivity?.getString(R.string.G)) {
            avatarDrawable.setValue(ContextCompat.getDrawable(appContext!!, R.drawable.f))
            formData.value?.set("gender", "M")

          } else if (`object` == BaseApplication.topActivity?.getString(R.string.C)) {
            avatarDrawable.setValue(ContextCompat.getDrawable(appContext!!, R.drawable.e))
            formData.value?.set("gender", "F")
          }
        }
      })
  }

  /**
   * Shows the progress dialog that the success and failure callbacks dismiss. Pictures are copied
   * into a new list, so removals during upload leave the presenter's list intact.
   */
  fun saveProfile(view: View) {
    showProgressDialog()
    val pictures = ArrayList<PictureBean>()
    presenter?.getPictures()?.let {
      it.forEach {
        pictures.add(it)
      }
    }
    if (pictures.size == 0) {
      submitProfile(pictures)
    } else {
      // Only paths that are not http URLs are uploaded; when every picture is already remote, the
      // upload is skipped.
      val commImages = ArrayList<String>()
      pictures.forEach {
        if (!PatternUtil.isHttpUrl(it.path)) {
          commImages += it.path!!
        }
      }
      if (commImages.size == 0) {
        submitProfile(pictures)
        return
      }
      // The upload channel is chosen by ActiveUserManager.isTwOrHkUser().
      val channel = if (ActiveUserManager.isTwOrHkUser()) "HK_ANDROID_MEMBER_IMAGE" else "CN_ANDROID_MEMBER_IMAGE"
      val pictureUpload = PictureUpload.getInstance()
      pictureUpload?.let {
        it.uploadImages(commImages, channel, object : UploadListener {
          // result is looked up by local path. An uploaded picture takes the returned value as
          // both path and thumbnail. A local picture missing from result is dropped, while remote
          // ones are kept. Example: remote R, local a and local b, with only a uploaded, gives R
          // and a's new URL.
          override fun onSuccess(result: Map<String, String>, failUrl: List<String>) {
            val iterator = pictures.iterator()
            while (iterator.hasNext()) {
              val img = iterator.next()
              val uploaded = result[img.path]
              if (uploaded != null) {
                img.path = uploaded
                img.thumbnailPath = uploaded
              } else if (!PatternUtil.isHttpUrl(img.path)) {
                iterator.remove()
              }
            }
            submitProfile(pictures)
          }

          override fun onFailure(errorCode: Int, msg: String?) {
            saving.postValue(false)
            dismissProgressDialog()
          }
        })
      }
    }
  }


  /**
   * Follows the trimmed text, so "  " disables saving and " Ann" enables it. The nickname itself
   * is not written to the form here.
   */
  fun onNickNameChanged(s: Editable) {
    saveEnabled.setValue(!TextUtils.isEmpty(s.trim()))
  }


  /**
   * Written straight into the form, where isDirty compares it with user.hideContact.
   */
  fun onHideContactChanged(button: SwitchButton, checked: Boolean) {
    formData.value?.set("hideContact", checked)
  }


}
