/*
 * Shows a set of images full screen, one per page, in a swipeable pager where each image can be
 * zoomed. onCreate reads three intent extras: a JSON array of image URIs, a start index and an
 * optional "webView" value. It then builds an anonymous PagerAdapter that creates one PhotoView
 * per page and loads its image through the shared ImageLoader. A page-change listener keeps the
 * current-page counter in step with the pager, and the back row finishes the activity. imgs,
 * position and webView are set once in onCreate and are read later by the adapter callbacks.
 */
package com.valdetix.gys.view.activity.impl;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.library.PhotoView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valdetix.gys.R;
import com.valdetix.gys.util.ImageOptions;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 使用ViewPager展示大图并可放大缩小
 */
public class ViewPagerActivity extends AppCompatActivity {

    private static final int MAX_PAGE_COUNT = 10;
    @BindView(R.id.current_img)
    TextView currentImg;
    @BindView(R.id.total_img)
    TextView totalImg;
    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.line_tv)
    TextView lineTv;
    private ViewPager viewPager;
    /**
     * Image URIs parsed from the "imgs" extra; it stays an empty array when parsing fails, and the
     * pager then has no pages.
     */
    private JSONArray imgs;
    /**
     * Zero-based start page, 0 by default; the counter shows it plus one.
     */
    private int position;
    /**
     * Only checked for null: any non-null "webView" extra hides the page counter views.
     */
    private String webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar tint is applied only on API level M (23) or newer.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.appMainBlack));
        }
        setContentView(R.layout.activity_view_pager);
        // Binding must follow setContentView so the @BindView fields can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        imgs = new JSONArray();
        try {
            // Prefixing "" turns a missing extra into the text "null", which JSONArray rejects;
            // the catch then leaves imgs empty and also skips reading position and webView, so
            // they stay 0 and null.
            imgs = new JSONArray(""+getIntent().getStringExtra("imgs"));
            position=getIntent().getIntExtra("position",0);
            webView=getIntent().getStringExtra("webView");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Evaluated left to right, so the int sum comes first: position 2 shows "3".
        currentImg.setText(position+1+"");
        totalImg.setText(imgs.length()+"");
        viewPager = (ViewPager) findViewById(R.id.pager);
        // Converts 15 dp to pixels for the gap between pages; a density of 2.0 gives 30 px.
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        viewPager.setPageMargin(padding);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgs.length();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The position parameter shadows the field and is the index of the page being
                // built.
                PhotoView photoView = new PhotoView(ViewPagerActivity.this);

                photoView.enable();
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                String uri=null;
                try {
                    // Both branches read the same URI; they differ only in hiding or showing the
                    // counter views.
                    if(webView!=null){
                        uri=imgs.getString(position);
                        currentImg.setVisibility(View.GONE);
                        totalImg.setVisibility(View.GONE);
                        lineTv.setVisibility(View.GONE);
                    }else{
                        uri=imgs.getString(position);
                        currentImg.setVisibility(View.VISIBLE);
                        totalImg.setVisibility(View.VISIBLE);
                        lineTv.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                //加载图片
                if(uri.indexOf("?x-oss")!=-1){
                    // Cuts everything from the first "?x-oss" to the end before loading, so
                    // "a.jpg?x-oss-p=1" becomes "a.jpg".
                    uri=uri.replace(uri.substring(uri.indexOf("?x-oss"),uri.length()),"");
                    ImageLoader.getInstance()
                            .displayImage( uri, photoView,
                                    ImageOptions.
                                            displayOptions);
                } else{
                    ImageLoader.getInstance()
                            .displayImage( uri, photoView,
                                    ImageOptions.
                                            displayOptions);
                }

                //添加到容器
                container.addView(photoView);

                // The returned view doubles as the page key, which isViewFromObject matches by
                // identity.
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The start page is selected before the listener is attached; the counter text set above
        // already covers that first page.
        viewPager.setCurrentItem(position);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentImg.setText(position+1+"");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //返回点击事件
        backLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }



}
