/*
 * Shows a set of photos in a horizontal pager with a row of group tabs above it; the photo list
 * and the starting page come from the launching intent. Photos are grouped by name into tabs
 * labelled with each group's size, and tabs and pager stay in step both ways: tapping a tab jumps
 * the pager to the first photo with that name, and scrolling the pager selects the tab of the
 * current photo's group. A shared field holds the selected tab index that the tab adapter reads
 * when drawing.
 */
package com.ralrolix.plus.activity.v22;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.v22.been.ImageGroupBeen;
import com.ralrolix.plus.activity.v22.been.PhotoSubBeen;

import java.util.ArrayList;
import java.util.List;

public class ImagesBrowseListActivity extends AppCompatActivity {
    public static String IMAGE_LIST = "list";
    public static String IMAGE_INDEX = "index";
    /**
     * Index into the tab list, not the photo list; convert colours the tab at this adapter
     * position white and every other tab grey.
     */
    private int selectIndex = 0;

    private ProgressBar progressLoading;

    private ImageView browseClose;

    private TextView tvImageBrowseTitle;

    private RecyclerView recyclerBrowseList;

    private ViewPager2 viewPagerImageContent;

    List<PhotoSubBeen> photoList;

    int position;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_browse);
        photoList = (List<PhotoSubBeen>) getIntent().getSerializableExtra(IMAGE_LIST);
        // Starting page; 0 when the extra is absent.
        position = getIntent().getIntExtra(IMAGE_INDEX, 0);
        initView();
    }

    private void initView() {
        browseClose = findViewById(R.id.browse_close);
        tvImageBrowseTitle = findViewById(R.id.tv_image_browse_title);
        progressLoading = findViewById(R.id.progress_loading);
        recyclerBrowseList = findViewById(R.id.recycler_browse_list);
        viewPagerImageContent = findViewById(R.id.view_pager_image_content);
        browseClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Groups keep the order in which each name first appears, and photos keep their order
        // within a group. For names A, B, A the groups are A with two photos and B with one,
        // giving tabs A(2) and B(1). Each photo scans the groups found so far, so the cost grows
        // with photos times groups.
        List<ImageGroupBeen> sortList = new ArrayList<>();
        for (int i = 0; i < photoList.size(); i++) {
            PhotoSubBeen photo = photoList.get(i);
            Optional<ImageGroupBeen> first = Stream.of(sortList).filter(it -> it.getName().equals(photo.getName())).findFirst();
            if (first.isPresent()) {
                ImageGroupBeen imageGroupBeen = first.get();
                imageGroupBeen.getData().add(photo);
            } else {
                List<PhotoSubBeen> photos = new ArrayList<>();
                photos.add(photo);
                sortList.add(new ImageGroupBeen(photo.getName(), photos));
            }
        }
        List<String> tabs = Stream.of(sortList).map(it -> it.getName() + "(" + it.getData().size() + ")").collect(Collectors.toList());
        BaseQuickAdapter<String, BaseViewHolder> tabAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_simple_textview, tabs) {

            @Override
            protected void convert(BaseViewHolder helper, String item) {
                if (helper.getAdapterPosition() == selectIndex) {
                    ((TextView) helper.getView(R.id.tv_simple_text)).setTextColor(ContextCompat.getColor(ImagesBrowseListActivity.this, R.color.white));
                } else {
                    ((TextView) helper.getView(R.id.tv_simple_text)).setTextColor(ContextCompat.getColor(ImagesBrowseListActivity.this, R.color.text_color_666));
                }
                helper.setText(R.id.tv_simple_text, item);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tab's adapter position becomes the selection, and the full redraw
                        // recolours every tab.
                        selectIndex = helper.getAdapterPosition();
                        notifyDataSetChanged();
                        // tab text is "name(count)", so match the photo's group name against that prefix
                        Stream.of(photoList).filter(it -> item.startsWith(it.getName() + "(")).findFirst().ifPresent(it -> {
                            viewPagerImageContent.setCurrentItem(photoList.indexOf(it));
                        });
                    }
                });
            }
        };
        recyclerBrowseList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerBrowseList.setAdapter(tabAdapter);
        // The pager gets the full ungrouped list, so page numbers are indexes into photoList, the
        // same indexes the tab click and the scroll callback use.
        ImageBrowseAdapter imageBrowseAdapter = new ImageBrowseAdapter(this, photoList, false);
        imageBrowseAdapter.setLoadView(progressLoading);
        viewPagerImageContent.setAdapter(imageBrowseAdapter);
        // Opens on the page from the intent before the scroll callback is registered.
        viewPagerImageContent.setCurrentItem(position);
        viewPagerImageContent.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPagerImageContent.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                String s = photoList.get(position).getName();
                tvImageBrowseTitle.setText(s);
                // Takes the group whose name equals the page's name, then selects its tab
                // and scrolls the tab row to it.
                Optional<ImageGroupBeen> first = Stream.of(sortList).filter(it -> it.getName().equals(s)).findFirst();
                if (first.isPresent()) {
                    int i = sortList.indexOf(first.get());
                    selectIndex = i;
                    recyclerBrowseList.scrollToPosition(i);
                    tabAdapter.notifyDataSetChanged();
                }
            }
        });
        // Adds a gap of the dp_10 dimension between adjacent pages, converted to whole pixels.
        viewPagerImageContent.setPageTransformer(new MarginPageTransformer((int) getResources().getDimension(R.dimen.dp_10)));
    }
}
