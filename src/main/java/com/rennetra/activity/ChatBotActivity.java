/*
 * Chat bot screen. It hosts a ChatBotFragment with the intent extras, shows the drawer icon, and
 * sets the toolbar title from a string resource.
 */
package com.rennetra.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.rennetra.R;
import com.rennetra.fragment.ChatBotFragment;

public class ChatBotActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatBotFragment chatBotFragment = new ChatBotFragment();
        chatBotFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, chatBotFragment).commit();
        getSupportActionBar().setHomeButtonEnabled(false);
        setEnableNavigationDrawerMenuIcon(true);
        // The title is set after the fragment commit and after the drawer icon is configured.
        setToolbarTitle(getString(R.string.chat_bot_header_view));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Leaves all menu handling to BaseActivity.
        return super.onOptionsItemSelected(item);
    }
}
