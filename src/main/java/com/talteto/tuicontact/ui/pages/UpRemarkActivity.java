/*
 * Lets the user edit a remark name and hands it back to the rest of the app through EventBus. The
 * first edit field is prefilled from the "type" intent extra. Tapping the send view checks that
 * the field is non-empty, wraps the text in a MessageEventModel tagged with type 100, posts it on
 * the default EventBus and closes the screen. The left title-bar button closes the screen without
 * posting anything.
 */
package com.talteto.tuicontact.ui.pages;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talteto.tuicontact.R;
import com.talteto.tuicontact.model.MessageEventModel;
import com.talteto.tuicore.component.TitleBarLayout;
import com.talteto.tuicore.component.activities.BaseLightActivity;
import com.talteto.tuicore.component.interfaces.ITitleBarLayout;
import com.talteto.tuicore.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

public class UpRemarkActivity extends BaseLightActivity {

    private EditText tvRemrkNameEt,tvRemrkNameEt2;
    private TextView tvRemrkName, tvRemrkName2, tv_send_ms;
    private TitleBarLayout group_create_title_bar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Switches the status bar to dark icons and text so they stay visible over the light
        // activity theme.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_up_remark);

        tvRemrkName2 = (TextView) findViewById(R.id.tvRemrkName2);
        tv_send_ms = (TextView) findViewById(R.id.tv_send_ms);
        tvRemrkName = (TextView) findViewById(R.id.tvRemrkName);
        tvRemrkNameEt = (EditText) findViewById(R.id.tvRemrkNameEt);
        tvRemrkNameEt2 = (EditText) findViewById(R.id.tvRemrkNameEt2);


        // The existing remark arrives under the "type" key. A missing or empty extra leaves the
        // field blank.
        String remark = getIntent().getStringExtra("type");
        if (remark != null && !TextUtils.isEmpty(remark)) {
            tvRemrkNameEt.setText(remark);
            // Puts the cursor after the prefilled text so the user can append to it or delete from
            // the end.
            tvRemrkNameEt.setSelection(remark.length());
        }
        group_create_title_bar = (TitleBarLayout) findViewById(R.id.group_create_title_bar);
        group_create_title_bar.setTitle("设置备注和描述", ITitleBarLayout.Position.MIDDLE);


        group_create_title_bar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        tv_send_ms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an entirely empty field is rejected. A remark of spaces alone passes,
                // because the text is not trimmed.
                if (tvRemrkNameEt.getText().toString().isEmpty()) {
                    ToastUtil.toastShortMessage("备注名为空");
                } else {
                    MessageEventModel messageEventModel = new MessageEventModel();
                    // The number 100 is the tag that marks this event as a remark update.
                    messageEventModel.setType(100);
                    messageEventModel.setMsg(tvRemrkNameEt.getText().toString());
                    EventBus.getDefault().post(messageEventModel);
                    // The screen closes only after a successful post, so an empty remark leaves
                    // the user on the page to try again.
                    finish();
                }
            }
        });


    }
}
