/*
 * Binds one DoorBean to a door row and runs the open-door sequence when the row is clicked. A
 * click passes three guards: no animation already running, the door not marked unopenable, and a
 * network connection. It then calls the onOpenDoor callback and starts a 2.5 second animator that
 * drives the progress arc, followed by Lottie playback. The bean's isAnim flag is set on click and
 * cleared only when Lottie finishes. Because the flag lives on the bean, it blocks repeat taps for
 * the whole sequence, even across rebinding.
 */
package com.bralanix.door.yafu

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Color
import android.view.ViewGroup
import com.blankj.utilcode.util.NetworkUtils
import com.airbnb.lottie.LottieCompositionFactory
import com.bralanix.appkit.base.BaseViewHolder
import com.bralanix.appkit.ext.clickWithTrigger
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.appkit.widget.AnimatorViewListener
import com.bralanix.door.R
import com.bralanix.door.databinding.DoorItemYafuDoorDataBinding
import com.bralanix.serviceapi.bean.DoorBean

class YaFuDoorDataViewHolder(parent: ViewGroup): BaseViewHolder(R.layout.door_item_yafu_door_data,parent) {

    private val binding = DoorItemYafuDoorDataBinding.bind(itemView)

    /**
     * 加载开门动画
     */
    private fun loadLottieAnimation() {
        // The asset loads asynchronously on every bind, and the listener applies the composition
        // once the result arrives.
        val lottieTask =
            LottieCompositionFactory.fromAsset(context, "door_default.json")
        lottieTask.addListener {
            // A null result is skipped and the Lottie view keeps whatever it showed before.
            if (null == it) return@addListener
            // Resetting to frame 0 keeps a recycled view from showing the previous door's finished
            // frame.
            binding.doorLottieAnimation.setProgress(0.0f)
            binding.doorLottieAnimation.setComposition(it)
            binding.doorLottieAnimation.setScale(0.25f)
        }
    }

    /**
     * 开始开门动画
     */
    private fun startOpenDoorAnimation(bean: DoorBean) {
        // The same animated value, from 0 to 360, is also fed to the progress arc as its angle. At
        // the halfway point, 1250 ms, the angle is 180 under linear timing.
        val animator = ObjectAnimator.ofFloat(binding.vAnim,"translationY",0f,360f)
        animator.duration = 2500

        animator.addUpdateListener {
            // If animatedValue is not a Float, the safe cast yields null and the angle falls back
            // to 0.
            binding.progressBar.setCurrentAngle((it.animatedValue as Float?)?:0f)
        }
        animator.addListener(object :AnimatorViewListener() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                binding.progressBar.setCurrentAngle(0f)

                //播放开门动画
                binding.doorLottieAnimation.playAnimation()
                // The listener is added after playAnimation. It still receives the end of this
                // playback, which is what clears isAnim.
                binding.doorLottieAnimation.addAnimatorListener(object :Animator.AnimatorListener{
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        // Clearing the flag re-enables clicks on this door.
                        bean.isAnim = false
                        // The Lottie view is reused across clicks, so removing this listener keeps
                        // them from piling up on it.
                        binding.doorLottieAnimation.removeAnimatorListener(this)
                    }
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })

                animator.removeListener(this)
            }
        })
        animator.start()
    }

    fun bindData(data: DoorBean,onOpenDoor: () -> Unit) {
        // 开门动画
        loadLottieAnimation()
        //进度条色值
        binding.progressBar.setColor(Color.parseColor("#7CD321"))
        // The arc colors are set on every bind because the view may be recycled.
        binding.progressBar.setBgArcColor(Color.parseColor("#F0F2F5"))
        //门名称
        binding.tvDoorName.text = data.doorName
        //门点击控制事件
        binding.doorLayout.clickWithTrigger {
            //是否动画正在开门动画
            val isAnim = data.isAnim == true
            //是否可开门
            val isOpen = data.canOpen != false

            // Null values are permissive. For example, isAnim=null and canOpen=null let the click
            // proceed, while canOpen=false stops it.
            if (isAnim || !isOpen) return@clickWithTrigger

            // When offline, the toast appears only if the context is an Activity. isAnim is left
            // unset so the user can tap again.
            if (!NetworkUtils.isConnected()) {
                (context as? Activity)?.run {
                    ToastUtil.getInstance().show(
                        this,
                        context.getString(R.string.network_unavailable),
                        1
                    )
                }
                return@clickWithTrigger
            }

            // The flag is set before the callback, so a second tap during the callback or the
            // animation is ignored.
            data.isAnim = true

            //开门操作
            onOpenDoor.invoke()
            //开门进度条动画
            startOpenDoorAnimation(data)
        }
    }
}
