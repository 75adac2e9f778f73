/*
 * Screen on route "/viewer/pdf" that shows a PDF from a URL or path passed in the intent extras.
 * observeViewModel reads the extras, starts PDFViewModel.loadFile and observes fileLiveData.
 * onPdfLoaded renders each delivered file and, if sharing was requested, wires the share button.
 * Sharing sends the file through FileProvider in a system chooser. shareable is set before loading
 * starts, so it is known when the file arrives.
 */
package com.ww.viewer

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.bralanix.appkit.base.BaseUpdatableActivity
import com.bralanix.appkit.utils.ToastUtil
import com.ww.viewer.databinding.ActivityPdfViewerLayoutBinding
import java.io.File

@Route(path = "/viewer/pdf")
class ViewerPDFActivity : BaseUpdatableActivity<ActivityPdfViewerLayoutBinding, PDFViewModel>() {
    //是否可分享
    private var shareable = false

    //1、展示文件
    //2、设置可操作项
    //3、分享
    private fun onPdfLoaded(file: File?){
        // A null or missing file is ignored and nothing is rendered.
        if (file == null) return
        if (file.exists()){
            showPdf(file)
            //设置分享
            binding.pdfViewerBtShare.visibility = if (shareable) View.VISIBLE else View.GONE
            if(shareable){
                binding.pdfViewerBtShare.setOnClickListener {
                    onShareClick(file, it)
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.a

    private fun sharePdf(file: File) {
        if (file.exists().not()) {
            ToastUtil.getInstance().show("file not exists!")
            return
        }

        //分享文件
        val photoURI = FileProvider.getUriForFile(
            this,
            "$packageName.provider",
            file
        )
        val intent = Intent()
        intent.action = "android.intent.action.SEND"
        // Lets the receiving app read the content URI without holding storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.type = "application/pdf"
        intent.putExtra("android.intent.extra.STREAM", photoURI)
        startActivity(Intent.createChooser(intent, getString(R.string.a)))
    }

    override fun initData() {
        binding.viewModel = viewModel
    }

    private fun showPdf(pdfFile: File){
        // Renders with vertical swiping from page 0, double-tap zoom, no annotations and no page
        // spacing.
        binding.pdfView.fromFile(pdfFile)
            .enableSwipe(true)
            .swipeHorizontal(false)
            .enableDoubletap(true)
            .defaultPage(0)
            .enableAnnotationRendering(false)
            .onError(null)
            .onLoad(null)
            .enableAntialiasing(true)
            .spacing(0)
            .load()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        ImmersionBar.with(this)
            .statusBarColor(R.color.a)
            .navigationBarColor(android.R.color.white)
            .statusBarColor(android.R.color.white)
            .statusBarDarkFont(true, 0.2f)
            .init()

        // Without extras nothing is loaded and the screen stays empty.
        intent.extras?.let {
            val fileUrl = it.getString("fileUrl","")
            // Sharing is enabled only by the exact string "true"; a missing extra leaves it false.
            shareable = it.getString("shareAble","") == "true"
            // An empty fileUrl only shows a toast, and loadFile is not called.
            if (TextUtils.isEmpty(fileUrl)){
                ToastUtil.getInstance().show(this, "缺少文件url参数",Toast.LENGTH_LONG)
            }else{
                viewModel.loadFile(fileUrl)
            }
        }

        binding.pdfViewerBtBack.setOnClickListener(this::onBackClick)
        //文件加载后
        viewModel.fileLiveData.observe(this, this::onPdfLoaded)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onShareClick(pdfFile: File, v:View) {
        sharePdf(pdfFile)
    }
}
