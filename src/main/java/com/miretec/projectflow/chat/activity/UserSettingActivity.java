/*
 * Hosts one of three settings fragments, chosen by the "from" extra that the static start methods
 * set. Friend launches put contact details in the extras for FriendSettingFragment, and user
 * launches show PersonalSettingFragment. Eva launches show RenameFragment with the given name; its
 * changes come back through onNameChanged and are posted on the default EventBus. A receiver for
 * screen-on broadcasts is registered in onCreate and unregistered in onDestroy.
 */
package com.miretec.projectflow.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.miretec.projectflow.R;
import com.miretec.projectflow.base.BaseActivity;
import com.miretec.projectflow.chat.fragment.FriendSettingFragment;
import com.miretec.projectflow.chat.fragment.NameChangeListener;
import com.miretec.projectflow.chat.fragment.PersonalSettingFragment;
import com.miretec.projectflow.chat.fragment.RenameFragment;
import com.miretec.projectflow.model.UserContact;
import com.miretec.projectflow.socket.eventbus.RenameEvent;

import de.greenrobot.event.EventBus;

/**
 * 设置首页.
 */

public class UserSettingActivity extends BaseActivity implements NameChangeListener {

    /**
     * Registered for ACTION_SCREEN_ON only, and unregistered in onDestroy.
     */
    private UserSettingLogoutReceiver screenReceiver;

    //跳转
    public static void startFromFriend(Context context, String avatar, UserContact contact) {

        // This bundle becomes the intent extras, which onCreate passes whole to
        // FriendSettingFragment.newInstance.
        Bundle bundle = new Bundle();
        bundle.putString("name", avatar);
        bundle.putString("contactName", contact.getNickname());
        bundle.putString("username", contact.getUserName());
        bundle.putString("imUid", contact.getImUid());
        bundle.putInt("relation", contact.getGender());

        Intent intent = createIntent(context, "fromFriend").putExtras(bundle);
        context.startActivity(intent);
    }

    //跳转
    public static void startFromUser(Context context) {

        Intent intent = createIntent(context, "fromUser");

        if (intent != null) {
            context.startActivity(intent);
        }
    }

    public static void startFromEva(Context context, String userName) {

        Intent intent = createIntent(context, "fromEva").putExtra("name", userName);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Returns null for a null context; otherwise a non-empty from is stored as the "from" extra
     * that onCreate switches on.
     */
    private static Intent createIntent(Context context, String from) {

        Intent intent = null;

        if (context != null) {

            intent = new Intent(context, UserSettingActivity.class);
            if (!TextUtils.isEmpty(from)) {
                intent.putExtra("from", from);
            }
        }
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        setFullScreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aq);
        ButterKnife.bind(this);
        // Fragments are added only on first creation. After recreation the FragmentManager
        // restores the existing fragment, and adding again would stack a second copy in the
        // container.
        if (savedInstanceState == null) {

            FragmentManager fm = getSupportFragmentManager();

            FragmentTransaction tx = fm.beginTransaction();

            // Needs the "from" extra: each start method sets a non-empty value, and a switch on a
            // null String throws NullPointerException. Any other value adds no fragment.
            switch (getIntent().getStringExtra("from")) {

                case "fromFriend":

                    FriendSettingFragment friendSetting = FriendSettingFragment.newInstance(getIntent().getExtras());

                    tx.add(R.id.hz, friendSetting).commit();
                    break;

                case "fromUser":

                    PersonalSettingFragment personalSetting = new PersonalSettingFragment();
                    tx.add(R.id.hz, personalSetting).commit();
                    break;

                case "fromEva":

                    RenameFragment renameFragment = RenameFragment.forEva(getIntent().getStringExtra("name"));

                    // Only the rename fragment reports back to this activity, through
                    // onNameChanged.
                    renameFragment.setNameChangeListener(this);

                    tx.add(R.id.hz, renameFragment).commit();
                    break;

                default:
                    break;
            }
        }

        IntentFilter screenStatusFilter = new IntentFilter();
        screenStatusFilter.addAction(Intent.ACTION_SCREEN_ON);

        if (screenReceiver == null) {
            screenReceiver = new UserSettingLogoutReceiver(this);
        }

        registerReceiver(screenReceiver, screenStatusFilter);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // onCreate always creates and registers the receiver, so this check only guards the
        // unregister call.
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
    }

    @Override
    public void onNameChanged(String name) {
        // Posting a RenameEvent lets any EventBus subscriber receive the new name without holding
        // a reference to this activity.
        EventBus.getDefault().post(new RenameEvent(name));
    }
}
