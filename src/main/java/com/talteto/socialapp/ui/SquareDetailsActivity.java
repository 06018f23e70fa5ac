/*
 * Shows the details of one square post. initData asks the presenter for the post whose int "id"
 * came with the launching intent, and showData fills the screen from the returned SquareBean. The
 * images go into a three-column grid, with a header above them that carries the date and the HTML
 * content.
 */
package com.talteto.socialapp.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import com.talteto.socialapp.adapter.ImageItemAdapter;
import com.talteto.socialapp.base.BaseActivity;
import com.talteto.socialapp.bean.SquareBean;
import com.talteto.socialapp.databinding.ActivitySquareDetailsBinding;
import com.talteto.socialapp.databinding.ItemHeaderSquareBinding;
import com.talteto.socialapp.ui.presenter.SquareDetailsPresenter;

import java.util.ArrayList;
import java.util.Arrays;

public class SquareDetailsActivity extends BaseActivity<SquareDetailsPresenter, ActivitySquareDetailsBinding> {

    private ImageItemAdapter imageItemAdapter;

    @Override
    protected SquareDetailsPresenter getPresenter() {
        return new SquareDetailsPresenter();
    }

    @Override
    protected void initData() {
        // The launching intent must carry extras, and Bundle.getInt returns 0 when "id" is absent.
        mPresenter.getDetails(getIntent().getExtras().getInt("id"));
    }

    public void showData(SquareBean data) {
        // mainImg is a comma-separated list, so "a.jpg,b.jpg" gives two grid cells, while an empty
        // string gives one empty entry.
        String[] mainImg = data.getMainImg().split(",");
        mBinding.recycleItem.setLayoutManager(new GridLayoutManager(this, 3));
        // The array is wrapped in an ArrayList so the adapter gets a resizable list rather than
        // the fixed-size Arrays.asList view.
        imageItemAdapter = new ImageItemAdapter(new ArrayList<>(Arrays.asList(mainImg)));
        ItemHeaderSquareBinding headerBinding = ItemHeaderSquareBinding.inflate(getLayoutInflater());
        imageItemAdapter.addHeaderView(headerBinding.getRoot());
        mBinding.recycleItem.setAdapter(imageItemAdapter);
        mBinding.tvTitle.setText(data.getTitle());
        headerBinding.tvDate.setText(data.getCreateTime());
        // Renders the content as HTML in the WebView, as is ('#' and '%' are text, not URL syntax).
        headerBinding.tvContent.loadDataWithBaseURL(null, data.getContent(), "text/html", "utf-8", null);
    }
}
