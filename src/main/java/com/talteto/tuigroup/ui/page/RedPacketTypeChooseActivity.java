/*
 * Lets the user choose when red packets in a group are paid out: immediately, after 3 minutes or
 * after 5 minutes. The choice lives in the type field, which starts from the "type" extra. Tapping
 * a row only changes type and redraws the marks through chooseUi; nothing reaches the server until
 * the confirm button runs post. On a successful update the screen returns the chosen label to its
 * caller as the "name" extra.
 */
package com.talteto.tuigroup.ui.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talteto.tuicore.component.activities.BaseLightActivity;
import com.talteto.tuicore.net.HttpConfig;
import com.talteto.tuicore.net.HttpData;
import com.talteto.tuigroup.R;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxkit.view.RxToast;

public class RedPacketTypeChooseActivity extends BaseLightActivity {
   private RelativeLayout tvImmediately,tvThreeImmediately,tvFiveImmediately;
   private ImageView imageView1,imageView2,imageView3;
   /**
    * Delay in minutes, either 3 or 5. Both chooseUi and post treat 0 and any other value as
    * immediate.
    */
   private int  type;
    private TextView tvCancel;
    private TextView tvSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_type_choose);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        tvImmediately = findViewById(R.id.tv_immediately);
        tvThreeImmediately = findViewById(R.id.tv_three_immediately);
        tvFiveImmediately = findViewById(R.id.tv_five_immediately);
        imageView1 = findViewById(R.id.hb_image1);
        imageView2 = findViewById(R.id.hb_image2);
        imageView3 = findViewById(R.id.hb_image3);
        tvCancel =findViewById(R.id.tvCancel);
        tvSure =findViewById(R.id.tvSure);
        type = getIntent().getIntExtra("type",0);
        chooseUi();
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post();
            }
        });
        // Closing here skips post and leaves the result unset, so the caller gets a cancelled
        // result and no label.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                chooseUi();
            }
        });
        tvImmediately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 type=0;
                chooseUi();
            }
        });
        tvThreeImmediately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type=3;
                chooseUi();
            }
        });
        tvFiveImmediately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type=5;
                chooseUi();
            }
        });

    }
    /**
     * Maps type to the label returned to the caller and sends type unchanged as delayMinute, with
     * the group code from the "id" extra. For example, type 3 sends delayMinute 3 and returns
     * "3分钟到账". A nonzero code shows the server message and keeps the screen open so the user can
     * try again.
     */
    public void post(){
        String name ="";
        if (type==3){
            name ="3分钟到账";
        }else if (type==5){
            name ="5分钟到账";
        }else {
            name ="即时到账";
        }

        // The anonymous callback can only capture effectively final locals, and name is reassigned
        // above, so it is copied first.
        String finalName = name;
        OkGo.<String>post(HttpConfig.MODIFY_DELAY)
                .params("groupCode", getIntent().getStringExtra("id"))
              .params("delayMinute",type)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        HttpData body = new Gson().fromJson(response.body(), HttpData.class);
                        if (body.getCode() != 0) {
                            RxToast.error(body.getMsg());
                            return;
                        }
                        RxToast.info("修改成功");
                        Intent  intent = new Intent();
                                intent.putExtra("name", finalName);
                        setResult(Activity.RESULT_OK, intent);
                        finish();

                    }
                });

    }
    /**
     * Exactly one of the three marks is visible at a time. Any value other than 3 or 5 shows the
     * first mark, so an unexpected extra such as 7 displays as immediate.
     */
    public void chooseUi(){
        if (type==3){
           imageView1.setVisibility(View.GONE);
           imageView2.setVisibility(View.VISIBLE);
           imageView3.setVisibility(View.GONE);
         }else if (type==5){
            imageView1.setVisibility(View.GONE);
            imageView2.setVisibility(View.GONE);
            imageView3.setVisibility(View.VISIBLE);
        }else {
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.GONE);
            imageView3.setVisibility(View.GONE);
        }
    }
}
