/*
 * Shows a person who can be added as a friend and sends the add-friend request. Data comes either
 * from intent extras written by startFromFriend or startFromGroupMember, or, when the inherited
 * infoObj is set, from that JSON. onCreate picks the source, then refreshViews fills in the
 * avatar, name and tip. Confirming builds an addFriend request with the flowID and an optional
 * nickname and hands the reply to NewFriendSubmitListener. A ContactDao opened in onCreate serves
 * name lookups and is closed in onDestroy.
 */
package com.miretec.projectflow.widget.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.dto.Friend;
import com.miretec.projectflow.db.ContactDao;
import com.miretec.projectflow.model.GroupMember;
import com.miretec.projectflow.socket.ChatMessageBuilder;
import com.miretec.projectflow.utils.AvatarBitmapFactory;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.projectflow.widget.BaseWidgetFragmentActivity;
import com.miretec.support.SupportManager;
import com.miretec.support.image.ImageUrls;
import com.miretec.support.pinyin.PinyinHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class NewFriendActivity extends BaseWidgetFragmentActivity {


	@Bind(R.id.g9)
	public SimpleDraweeView iv_new_friend_avatar;

	@Bind(R.id.g_)
	public TextView tv_new_fiend_username;

	@Bind(R.id.ga)
	public TextView tv_new_friend_tip;

	@Bind(R.id.gc)
	public TextView tv_new_friend_info;

	@Bind(R.id.gb)
	public TextView tv_friend_verifying;

	@Bind(R.id.s6)
	public ImageView iv_bottom_ok;

	/**
	 * Profile values filled by one of the two loaders and read by refreshViews and onBottomOk;
	 * flowId is sent as flowID.
	 */
	String flowId;
    String avatarUrl;
    String localAvatar;
	String username;
	String nickName;
	String phone;
	private Bitmap avatarBitmap;
	boolean fromContact;
	boolean fromGroup;
	private ContactDao contactDao;
	
	/**
	 * Set only from extras. Relation 1 switches the screen to the tv_friend_verifying state; any
	 * other value, including the default 0, shows the add-friend state.
	 */
	private int relation;

	public static void startFromFriend(Context context, Friend friend, boolean fromContact) {
		Intent intent = new Intent(context, NewFriendActivity.class);
		Bundle data = new Bundle();
		// A null friend still starts the activity, only without extras. The bitmap is parcelled
		// only when not from contacts, matching loadFromExtras, which reads it only then.
		if (friend != null) {
			data.putString("imUid", friend.getImUid());
			data.putString("pic", friend.getPic());
			data.putString("localAvatar", friend.getLocalAvatar());
			data.putString("username", friend.getUsername());
			data.putString("contactName", friend.getContactName());
			data.putString("phone", friend.getPhone());
			data.putInt("relation", friend.getRelation());
			data.putBoolean("fromContact", fromContact);
			if(!fromContact){
				data.putParcelable("avatarBitmap", friend.getAvatarBitmap());
			}
			intent.putExtras(data);
		}
		context.startActivity(intent);
	}
	
	public static void startFromGroupMember(Context context, GroupMember groupMember, int relation) {
		Intent intent = new Intent(context, NewFriendActivity.class);
		Bundle data = new Bundle();
		if (groupMember != null) {
			// Group members reuse the friend keys: the group id goes in imUid, the alias in pic,
			// the nickname in the group in username and the note in localAvatar.
			data.putString("imUid", groupMember.getGroupId());
			data.putString("pic", groupMember.getAlias());
			data.putString("username", groupMember.getNicknameInGroup());
			data.putString("localAvatar", groupMember.getNote());
			data.putInt("relation", relation);
			data.putBoolean("fromGroup", true);
			intent.putExtras(data);
		}
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad);
		ButterKnife.bind(this);
		contactDao = new ContactDao();
		// infoObj comes from the base class; when it is null, the extras are the data source.
		if(infoObj == null){
			loadFromExtras();
		}else{
			loadFromFlow();
		}
		refreshViews();
	}
	
	@Override
    public void onDestroy() {
        super.onDestroy();
        if (contactDao != null) {
        	contactDao.close();
		}
    }

	private void loadFromFlow() {
		flowId = infoObj.optString("flowID","");
		username = infoObj.optString("flowName","");
		// optString without a default yields an empty string for missing keys. Relation stays 0 on
		// this path, so it always shows the add-friend state.
		phone = infoObj.optString("phone");
		avatarUrl = infoObj.optString("flowAvatar");
		nickName = contactDao.findContactNameByPhone(phone);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UiUtils.setImmersiveMode(this);
	}

	private void loadFromExtras() {
		setTitleText(getString(R.string.ec));
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			flowId = extras.getString("imUid", "");
			avatarUrl = extras.getString("pic", "");
			localAvatar = extras.getString("localAvatar", "");
			username = extras.getString("username", "");
			nickName = extras.getString("contactName", "");
			phone = extras.getString("phone", "");
			relation = extras.getInt("relation");
			fromContact = extras.getBoolean("fromContact");
			if(!fromContact){
				avatarBitmap = extras.getParcelable("avatarBitmap");
			}
			fromGroup = extras.getBoolean("fromGroup");
		}
	}

	private void refreshViews() {
		tv_new_fiend_username.setText(TextUtils.isEmpty(username) ? nickName : username);
		// Avatar precedence is the remote avatarUrl, then the localAvatar URI, then the passed
		// bitmap. After those comes an avatar generated from flowId.hashCode() and the upper-cased
		// initials of username, and the gd drawable is used only if generation returns null.
		if (TextUtils.isEmpty(avatarUrl)) {
            if (!TextUtils.isEmpty(localAvatar)) {
                SupportManager.getImageLoader().displayImage(Uri.parse(localAvatar),
                        iv_new_friend_avatar);
            }else if (avatarBitmap != null) {
				iv_new_friend_avatar.setImageBitmap(avatarBitmap);
			}else {
				Bitmap bitmap = AvatarBitmapFactory.createAvatar(flowId.hashCode(),
						PinyinHelper.toInitials(username == null ? "" : username).toUpperCase());
				if (bitmap == null) {
					iv_new_friend_avatar.setImageResource(R.drawable.gd);
				} else {
					iv_new_friend_avatar.setImageBitmap(bitmap);
				}
			}
		} else {
            SupportManager.getImageLoader().displayImage(
                    Uri.parse(ImageUrls.avatarUrl(avatarUrl)), iv_new_friend_avatar);
		}
		
		if(relation == 1){
			tv_friend_verifying.setVisibility(View.VISIBLE);
			iv_bottom_ok.setVisibility(View.GONE);
			// INVISIBLE rather than GONE keeps the space of the tip and info rows in the layout.
			tv_new_friend_tip.setVisibility(View.INVISIBLE);
			tv_new_friend_info.setVisibility(View.INVISIBLE);
		}else{
			tv_friend_verifying.setVisibility(View.GONE);
			iv_bottom_ok.setVisibility(View.VISIBLE);
			tv_new_friend_tip.setVisibility(View.VISIBLE);
			tv_new_friend_info.setVisibility(View.VISIBLE);

			// Contact-sourced friends count as having a nickname. Otherwise an empty nickName is
			// looked up by phone with a short-lived ContactDao, and a found name is stored back
			// into nickName for the request.
			boolean hasNickName = fromContact;
			if (!hasNickName && TextUtils.isEmpty(nickName)) {
				ContactDao contactDao = new ContactDao();
				String contactName = contactDao.findContactNameByPhone(phone);
				contactDao.close();
				if(!TextUtils.isEmpty(contactName)){
					nickName = contactName;
					hasNickName = true;
				}
			}
			// c3 is formatted with nickName; c7 is used when no nickname was found.
			tv_new_friend_tip.setText(hasNickName ? getString(R.string.c3, nickName)
					: getString(R.string.c7));
		}
		
	}

	@OnClick(R.id.r9)
	public void onBottomCancel() {
		finish();
	}

	@OnClick(R.id.s6)
	public void onBottomOk() {
		ChatMessageBuilder builder = ChatMessageBuilder.getSession();
		JSONObject requestObj = new JSONObject();
		try {
			requestObj.put("flowID", flowId);
			// The nick key is sent only when a nickname is known, e.g. one found through the
			// contact lookup in refreshViews.
			if(!TextUtils.isEmpty(nickName)){
				requestObj.put("nick", nickName);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		builder.setResponse("addFriend", "serverOpt.addFriend", requestObj);
		builder.send(new NewFriendSubmitListener(this));
	}

}
