package com.bralanix.banner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.bralanix.appkit.model.BannerItem
import com.bralanix.banner.widget.BannerView

/**
 * The banner strip other screens embed (/banner/main). Banners come from the "banners" argument,
 * also when the host sets new arguments later; unless "self_refresh" is false it also loads the
 * banners of the user's location itself.
 */
@Route(path = "/banner/main")
class BannerFragment : Fragment() {
    private val viewModel by lazy { ViewModelProvider(this)[BannerViewModel::class.java] }
    private var bannerView: BannerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_banner, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bannerView = view.findViewById(R.id.banner_view)
        viewModel.banners.observe(viewLifecycleOwner) { bannerView?.setBannerItems(it) }
        showArgumentBanners()
        if (arguments?.getBoolean("self_refresh", true) != false) {
            viewModel.refreshBanners(true)
        }
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        if (view != null) showArgumentBanners()
    }

    private fun showArgumentBanners() {
        arguments?.getParcelableArrayList<BannerItem>("banners")?.let { viewModel.setBanners(it) }
    }
}
