/*
 * Builds three kinds of dialog with WWCustomDialogFragmentDSLBuilder: a list aligned to the bottom
 * with two buttons, a message with two buttons and a message with one confirm button. Each
 * function first sets layoutId. It then assigns setCustomView, a lambda that gets the inflated
 * root view and the DialogFragment and binds texts and click handlers. Only after both are set
 * does it call build(). In every button handler the fragment is dismissed before the caller's
 * callback runs, and a null cancelable counts as false.
 */
package com.bralanix.appkit.utils

import android.app.Dialog
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralanix.appkit.R
import com.bralanix.appkit.ext.findView
import com.bralanix.appkit.ext.clickWithTrigger
import com.bralanix.appkit.ext.setTextById
import com.bralanix.appkit.ext.setVisible
import com.bralanix.appkit.model.DialogLisItem
import com.bralanix.appkit.widget.dialoglist.BottomListDoubleButtonDialogAdapter
import com.bralanix.widgets.dialog.WWCustomDialogFragmentDSLBuilder
import com.bralanix.widgets.dialog.setDialogPadding

/** 带列表的底部对话框 */
fun FragmentActivity.showBottomListDoubleButtonDialog(
  title: String,
  list: ArrayList<DialogLisItem?>,
  leftText: String,
  rightText: String,
  leftClick: ((Dialog) -> Unit)?,
  rightClick: ((Dialog) -> Unit)?,
  cancelable: Boolean?
) {
  WWCustomDialogFragmentDSLBuilder.Builder(context = this).run {
    layoutId = R.layout.n
    setCustomView = { rootView, dialogFragment: DialogFragment ->
      dialogFragment.dialog?.also {
        // Anchors the window to the bottom of the screen; this step is skipped when the fragment
        // has no dialog or the dialog has no window.
        it.window?.setGravity(Gravity.BOTTOM)
        it.setCanceledOnTouchOutside(cancelable ?: false)//点击外部是否消失
      }
      rootView.setTextById(R.id.Y, title)
      val mRecyclerView = rootView.findViewById<RecyclerView>(R.id.X)
      mRecyclerView.adapter = BottomListDoubleButtonDialogAdapter(list.filterNotNull())
      mRecyclerView.layoutManager = LinearLayoutManager(rootView.context)
      rootView.setTextById(R.id.S, leftText)
      rootView.setTextById(R.id.T, rightText)
      rootView.findView(R.id.S).run {
        this.clickWithTrigger {
          dialogFragment.dismiss()
          // The left callback gets the fragment's Dialog only if dialog is still non-null when it
          // is read after dismiss(); otherwise the callback is not called.
          dialogFragment.dialog?.also {
            leftClick?.invoke(it)
          }
        }
      }
      rootView.findView(R.id.T).run {
        this.clickWithTrigger {
          dialogFragment.dismiss()
          dialogFragment.dialog?.also {
            rightClick?.invoke(it)
          }
        }
      }
    }
    // build() runs last so the builder already holds both layoutId and setCustomView.
    build()
  }
}

/** 默认的确认、取消双按钮对话框
 * @receiver [FragmentActivity]
 * @param title [String] Title
 * @param content [String] 正文
 * @param leftText [String] 左边按钮文本
 * @param rightText [String] 右边按钮文本
 * @param leftClick 左按钮点击
 * @param rightClick 右按钮点击
 * @param useTitleLayout [Boolean] 为 true 时优先使用该布局
 * @param cancelable [Boolean] 是否可点击Dialog外部取消
 * @param useAltLayout Boolean 是否使用备用布局
 */
fun FragmentActivity.showDoubleButtonDialog(
  title: String,
  content: String,
  leftText: String,
  rightText: String,
  leftClick: (() -> Unit)? = null,
  rightClick: (() -> Unit)? = null,
  useTitleLayout: Boolean = false,
  cancelable: Boolean? = false,
  useAltLayout: Boolean = false
) {
  WWCustomDialogFragmentDSLBuilder.Builder(context = this).run {
    // useTitleLayout is checked first, so when both flags are true layout j wins; with both false
    // the default k is used.
    layoutId = when {
        useTitleLayout -> R.layout.j
        useAltLayout -> R.layout.u
        else -> R.layout.k
      }
    setCustomView = { rootView, dialogFragment: DialogFragment ->
      val padding = rootView.resources.getDimensionPixelSize(R.dimen.d)
      dialogFragment.setDialogPadding(padding, 0, padding, 0)
      dialogFragment.dialog?.setCanceledOnTouchOutside(cancelable ?: false)//点击外部是否消失
      rootView.setTextById(R.id.E0, title)
      rootView.findView(R.id.E0).setVisible(title.isNotEmpty())
      rootView.setTextById(R.id.i, content)
      rootView.setTextById(R.id.Q, leftText)
      rootView.setTextById(R.id.h0, rightText)
      rootView.findView(R.id.Q).clickWithTrigger {
        // Either button dismisses the fragment first and only then runs its optional callback.
        dialogFragment.dismiss()
        leftClick?.invoke()
      }
      rootView.findView(R.id.h0).clickWithTrigger {
        dialogFragment.dismiss()
        rightClick?.invoke()
      }
    }
    build()
  }
}

/**
 * 带有确认按钮的对话框
 * */
fun FragmentActivity.showSingleConfirmButtonDialog(
  title: String,
  content: String,
  confirmText: String,
  confirm: (() -> Unit)? = null,
  cancelable: Boolean? = false
) {
  // This outer run keeps the activity as receiver, so the context passed to the builder is still
  // this activity.
  run {
    WWCustomDialogFragmentDSLBuilder.Builder(context = this).run {
      layoutId = R.layout.s
      setCustomView = { rootView, dialogFragment: DialogFragment ->
        rootView.resources.getDimensionPixelSize(R.dimen.d).let {
          dialogFragment.setDialogPadding(it, 0, it, 0)
        }
        dialogFragment.dialog?.setCanceledOnTouchOutside(cancelable ?: false)//点击外部是否消失
        val tvTitle: TextView = rootView.findViewById(R.id.E0)
        if (!TextUtils.isEmpty(title)) {
          tvTitle.text = title
          tvTitle.visibility = View.VISIBLE
        } else {
          tvTitle.visibility = View.GONE
        }
        val tvContent: TextView = rootView.findViewById(R.id.i)
        if (!TextUtils.isEmpty(content)) {
          tvContent.text = content
          tvContent.visibility = View.VISIBLE
        } else {
          tvContent.visibility = View.GONE
        }
        rootView.setTextById(R.id.h, confirmText)
        rootView.findView(R.id.h).clickWithTrigger {
          dialogFragment.dismiss()
          confirm?.invoke()
        }
      }
      build()
    }
  }
}
