/*
 * Hosts NewFriendFragment in the frame container under a back button that closes the screen.
 */
package com.talteto.tuicontact.ui.pages;

import android.os.Bundle;

import com.talteto.tuicontact.R;
import com.talteto.tuicore.component.activities.BaseLightActivity;

/**
 * The new-friends screen: the friend requests sent to me (NewFriendFragment).
 */
public class NewFriendActivity extends BaseLightActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_new_friend_activity);
        findViewById(R.id.icon_back).setOnClickListener(v -> finish());
        // Added only on first creation; after a recreation the fragment manager restores the
        // fragment, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, new NewFriendFragment()).commit();
        }
    }
}
