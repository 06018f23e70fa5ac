/*
 * Drives the screen that binds an Alipay account and sets a six-digit pay password, opened in one
 * of two modes by its type extra. Type 4 goes straight to the password step; type 1 takes the
 * account first and then switches the same screen to the password step. Each test checks what
 * reaches the logged-in user's record.
 */
package com.talteto.socialapp.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.talteto.backend.User;
import com.talteto.socialapp.Backend;
import com.talteto.socialapp.R;
import com.talteto.socialapp.Session;
import com.talteto.socialapp.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreateAliActivityTest {

    /**
     * The user id is sent as a String extra and the mode as an int; setup() takes the activity
     * through create, start and resume before it is returned.
     */
    private CreateAliActivity open(User u, int type) {
        return Robolectric.buildActivity(CreateAliActivity.class, new Intent(RuntimeEnvironment.getApplication(), CreateAliActivity.class)
                .putExtra("userId", "" + u.id).putExtra("type", type)).setup().get();
    }

    @Test
    public void setsThePayPasswordOfSixDigits() {
        User li = Session.loginAs("13800000002");
        CreateAliActivity screen = open(li, 4);
        assertEquals("设置支付密码", Ui.text(screen, R.id.title));
        // Four digits are refused with a toast asking for six, and the screen stays open for
        // another try.
        Ui.type(screen, R.id.pwd_set, "1234");
        Ui.tap(screen, R.id.sp_reset);
        assertEquals("请输入6位数字支付密码", ShadowToast.getTextOfLatestToast());
        Ui.type(screen, R.id.pwd_set, "135790");
        Ui.tap(screen, R.id.sp_reset);
        Backend.await(screen::isFinishing);
        assertEquals("135790", li.payPassword);
    }

    @Test
    public void takesTheAlipayAccountThenThePayPassword() {
        User li = Session.loginAs("13800000002");
        CreateAliActivity screen = open(li, 1);
        assertEquals("绑定支付宝", Ui.text(screen, R.id.title));
        Ui.type(screen, R.id.edit_name, "李四");
        Ui.type(screen, R.id.edit_account, "li@example.com");
        Ui.tap(screen, R.id.sp_reset);
        // The account step does not open a new screen: it ends by retitling this one for the
        // password step, so the wait watches the title.
        Backend.await(() -> Ui.text(screen, R.id.title).equals("设置支付密码"));
        assertEquals("李四 li@example.com", li.aliName + " " + li.aliPhone);
        Ui.tap(screen, R.id.skip);
        assertEquals("", li.payPassword);
    }
}
