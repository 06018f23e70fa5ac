/*
 * Hosts GroupInfoFragment, which gets the intent extras, and routes results back into it. A result
 * for REQUEST_FOR_CHANGE_OWNER passes the first id in the "list" extra to changeGroupOwner. A
 * result for request code 1001 takes the first photo picked in BGAPhotoPickerActivity and uploads
 * it to HttpConfig.UPLOAD. The returned "url" then goes to the fragment's update. Every finish
 * sets result code 1001 for the caller.
 */
package com.talteto.tuigroup.ui.page;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.talteto.tuicore.component.activities.BaseLightActivity;
import com.talteto.tuicore.net.HttpConfig;
import com.talteto.tuigroup.R;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupInfoActivity extends BaseLightActivity {
    public static final int REQUEST_FOR_CHANGE_OWNER = 1;
    private GroupInfoFragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_info_activity);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        fragment = new GroupInfoFragment();
        fragment.setArguments(getIntent().getExtras());
        // commitAllowingStateLoss lets the transaction run even after the state has been saved,
        // but it may be lost if the activity is then recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.group_manager_base, fragment).commitAllowingStateLoss();
    }

    @Override
    public void finish() {
        // Setting the result inside finish covers every way the page closes, including the back
        // key.
        setResult(1001);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only the first selected id is used; an absent or empty list is ignored.
            case REQUEST_FOR_CHANGE_OWNER:
                if (data != null) {
                    ArrayList<String> list = data.getStringArrayListExtra("list");
                    if (list == null || list.isEmpty()) {
                        return;
                    }
                    String id = list.get(0);
                    fragment.changeGroupOwner(id);
                }
                break;
            // 1001 is also the result code this page sets on finish, but here it is matched as a
            // request code.
            case 1001:
                if (data == null) {
                    return;
                }
                // The upload starts only when at least one photo was picked; any photo after the
                // first is ignored.
                if (BGAPhotoPickerActivity.getSelectedPhotos(data).size() == 0) {
                    return;
                }

                String url = BGAPhotoPickerActivity.getSelectedPhotos(data).get(0);
                OkGo.<String>post(HttpConfig.UPLOAD)
                        .params("file", new File(url))
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                try {
                                    JSONObject object = new JSONObject(response.body());
                                    // This url shadows the local file path and holds the address
                                    // the server returned.
                                    String url = object.getString("url");
                                    fragment.update(url);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                break;
        }
    }
}
