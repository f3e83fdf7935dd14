/*
 * Opens a local PDF whose path and title come from the "bundle" extra of the launching intent. The
 * file is shown in a PDFView with minimap and swipe enabled, and a page listener keeps a "current
 * / total页" label up to date. Previous and next buttons move by one page and show a toast at
 * either end. init() must run before initView() because the viewer and the title bar read pdfFile
 * and title.
 */
package com.example.yangletang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yangletang.R;
import com.example.yangletang.base.BaseActivity;
import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;

public class StaffDiscountOpenPDFActivity extends BaseActivity implements View.OnClickListener {
    private String title = "";

    private RelativeLayout rlBack, rlTitleBar, rlPrevious, rlNext;
    private PDFView pdfView;
    private TextView tvTitle, tvCurrent;
    private File pdfFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_activity_staff_discount_open_pdf);
        init();
        initView();

    }

    private void init() {
        // The launching intent must carry a Bundle under "bundle" with "filePath" and "title"; a
        // missing bundle or path throws here.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        String filePath = bundle.getString("filePath");
        title = bundle.getString("title");
        pdfFile = new File(filePath);
    }

    private void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(title);
        pdfView = (PDFView) findViewById(R.id.pdf_view);
        // defaultPage(1) opens on the first page; each page change rewrites the label, e.g. "3 /
        // 10页".
        pdfView.fromFile(pdfFile).defaultPage(1).showMinimap(true).enableSwipe(true).onDraw(null).onLoad(null).onPageChange(new OnPageChangeListener() {
            @Override
            public void onPageChanged(int currentPage, int pageCount) {
                tvCurrent.setText(currentPage + " / " + pageCount + "页");
            }
        }).load();

        tvCurrent = (TextView) findViewById(R.id.tv_current);
        // Sets the starting label from the page count known at this point.
        tvCurrent.setText("1 / " + pdfView.getPageCount() + "页");

        rlPrevious = (RelativeLayout) findViewById(R.id.rl_previous);
        rlPrevious.setOnClickListener(this);
        rlNext = (RelativeLayout) findViewById(R.id.rl_next);
        rlNext.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_previous:
                int current = pdfView.getCurrentPage();
                // Index 0 shows the first-page toast; any higher index jumps to the page passed as
                // current.
                if (current > 0) {
                    pdfView.jumpTo(current);
                } else {
                    Toast.makeText(this, "这已经是第一页了", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_next:
                current = pdfView.getCurrentPage();
                int total = pdfView.getPageCount();
                // With 5 pages, index 3 passes 3 + 1 < 5 and jumps to 5, while index 4 fails the
                // check and shows the last-page toast.
                if (current + 1 < total) {
                    pdfView.jumpTo(current + 2);
                } else {
                    Toast.makeText(this, "这已经是最后一页了", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
