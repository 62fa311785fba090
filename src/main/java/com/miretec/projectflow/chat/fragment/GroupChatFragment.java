/*
 * Group chat screen that adds three views over the base chat list: a rank strip of three avatars
 * with cover images, a banner WebView that can be expanded or collapsed, and a separate chat
 * WebView page. The group ID arrives in the arguments under "group_id". onActivityCreated looks up
 * views in the activity layout, installs the back interceptor and button toggles, prepares both
 * WebViews through GroupChatHelper and asks the helper to load the group. The helper reports back
 * through the ChatViewListener methods loadBanner, updateRank and showMessages. onResume and the
 * BannerNews, AttachWindow and MemberChangeEvent handlers then show or hide the banner and page
 * from per-group state kept by the helper, so onActivityCreated must run before any of them.
 */
package com.miretec.projectflow.chat.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miretec.projectflow.R;
import com.miretec.projectflow.activity.FlowActivity;
import com.miretec.projectflow.chat.adapter.GroupMsgAdapter;
import com.miretec.projectflow.chat.dto.AttachWindow;
import com.miretec.projectflow.chat.handler.MemberChangeEvent;
import com.miretec.projectflow.db.dto.BannerNews;
import com.miretec.projectflow.model.GroupConfig;
import com.miretec.projectflow.utils.AvatarBitmapFactory;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.support.SupportManager;
import com.miretec.support.image.ImageUrls;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GroupChatFragment extends BaseChatFragment implements ChatViewListener {

	/**
	 * Created in the constructor, so it exists before onCreate; supplies offsets, page URLs,
	 * members and the per-group banner and page state.
	 */
	GroupChatHelper helper;
	private String groupId;
	private ImageView menuButton;
	private ChatCallback listener;
	RelativeLayout chatPanel;
	ImageView sideButton;
	WebView bannerWebView;
	WebView chatWebView;
	RelativeLayout webContainer;
	private GroupMsgAdapter messageAdapter;
	int touchOffset;
	/**
	 * Computed once in onActivityCreated from the decor view and the view with ID mp.
	 */
	int topOffset;
	private View contentView;
	@Bind(R.id.oe)
	TextView tv_rank;

	@Bind(R.id.o_)
	LinearLayout ll_rank;

	@Bind(R.id.oa)
	SimpleDraweeView iv1;
	@Bind(R.id.ob)
	SimpleDraweeView iv2;
	@Bind(R.id.oc)
	SimpleDraweeView iv3;

	@Bind(R.id.of)
	SimpleDraweeView iv1_cover;
	@Bind(R.id.og)
	SimpleDraweeView iv2_cover;
    @Bind(R.id.oh)
	SimpleDraweeView iv3_cover;

    /**
     * Index i in both arrays is rank slot i, so updateRank can fill at most three slots; both are
     * built in onActivityCreated from the bound fields.
     */
    private SimpleDraweeView[] avatarViews;
    private SimpleDraweeView[] coverViews;

	private boolean animateEnabled = true;
	/**
	 * Becomes true after the first showWebPage load, so the chat page URL is loaded at most once
	 * per fragment instance.
	 */
	private boolean urlOpened = false;

	public interface ChatCallback {

	}

	public GroupChatFragment() {
		helper = new GroupChatHelper(this);
	}

	/**
	 * Registers the group with GroupChatHelper statically before the fragment is attached, and
	 * passes the ID through arguments so it survives recreation.
	 */
	public static GroupChatFragment newInstance(String groupId) {
		GroupChatFragment fragment = new GroupChatFragment();
		Bundle args = new Bundle();
		args.putString("group_id", groupId);
		GroupChatHelper.init(groupId);
		fragment.setArguments(args);
		return fragment;
	}
	private boolean bannerOpen;
	private boolean pageLoaded;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			groupId = getArguments().getString("group_id");
		}
		// setWebContentsDebuggingEnabled exists only from KitKat, and remote WebView debugging is
		// switched on only when the app is built debuggable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
			WebView.setWebContentsDebuggingEnabled(true);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// These views are looked up in the activity layout rather than the fragment's own view, so
		// the activity must contain them by this point.
		chatPanel = (RelativeLayout) getActivity().findViewById(R.id.mx);
		bannerWebView = (WebView) getActivity().findViewById(R.id.my);
		sideButton = (ImageView) getActivity().findViewById(R.id.mz);
		contentView = getActivity().findViewById(R.id.od);
		chatWebView = (WebView) getActivity().findViewById(R.id.n7);
		webContainer = (RelativeLayout) getActivity().findViewById(R.id.n6);
		menuButton = (ImageView) getActivity().findViewById(R.id.n0);
		topOffset = helper.getTopOffset(getActivity().getWindow().getDecorView(),
				getActivity().findViewById(R.id.mp));
        // The order here links iv1, iv2 and iv3 to slots 0, 1 and 2, and each cover view to the
        // avatar with the same index.
        avatarViews = new SimpleDraweeView[]{iv1,iv2,iv3};

        coverViews = new SimpleDraweeView[]{iv1_cover,iv2_cover,iv3_cover};
		setupListeners();
		helper.setupWebView(getActivity(), bannerWebView);
		helper.setupWebView(getActivity(), chatWebView);
		// load runs last, after both WebViews are set up, because its results come back into them
		// through the listener methods.
		helper.load(groupId);

	}

	@Override
	public void onResume() {
		super.onResume();

		// The state is read again on every resume, so the page and the banner are shown again when
		// the fragment comes back.
		bannerOpen = helper.isBannerOpen(groupId);
		pageLoaded = helper.isPageLoaded(groupId);
		// Loads only when the helper reports the page as not loaded; even then, showWebPage skips
		// the load if a URL was already opened.
		if(!pageLoaded){
			showWebPage(helper.getPageUrl(groupId));
		}
		if(bannerOpen){
			expandBanner();
			helper.onBannerExpanded(groupId);
		}

    }

	@Override
	public void onDestroyView() {

		// Hides the web container, the chat panel and the rank strip, and puts back the
		// interceptor that never consumes, so the activity stops calling into this fragment's
		// released views.
		if(webContainer != null){
			setupScrollListener();
	    }
		if(chatPanel != null){
			chatPanel.setVisibility(View.GONE);
			ll_rank.setVisibility(View.GONE);
		}
		if (getActivity() instanceof FlowActivity) {
			((FlowActivity) getActivity()).setBackInterceptor(NO_BACK_INTERCEPT);
		}

		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}

	public interface BackInterceptor {
		boolean consume();
	}

	/**
	 * Always returns false, so the back press is handled normally.
	 */
	private static final BackInterceptor NO_BACK_INTERCEPT = new BackInterceptor() {
		@Override
		public boolean consume() {
			return false;
		}
	};

	public void showWebPage(String url) {
		webContainer.setVisibility(View.VISIBLE);
		if(!urlOpened){
			chatWebView.loadUrl(url);

			urlOpened = true;
		}

		// The background is set to opaque black on every call, including calls that skip the load.
		chatWebView.setBackgroundColor(0xff000000);
	}



	/**
	 * Only hides the web page container; the back interceptor, the close events and onDestroyView
	 * call it.
	 */
	public void setupScrollListener(){
		webContainer.setVisibility(View.GONE);
	}

	private void setupListeners(){
		final FlowActivity activity = (FlowActivity)getActivity();
		// Consumes the back press only while the web page is visible and closes the page instead;
		// otherwise it returns false so back proceeds.
		activity.setBackInterceptor(new BackInterceptor() {
			@Override
			public boolean consume() {
				if (webContainer.getVisibility() == View.VISIBLE) {
					setupScrollListener();
					return true;
				}
				return false;
			}
		});
		// Returning true for every event claims the whole gesture; the toggle fires only on
		// ACTION_UP, so one press toggles once.
		sideButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					setupTouchListener();
				}
				return true;
			}
		});
		menuButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setupTouchListener();
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.ca;
	}
	@Override
	public void loadBanner(String url, String params, boolean defUrl) {
		if (defUrl) {
			bannerWebView.loadUrl(url);
		}
		bannerWebView.setBackgroundColor(0x00000000);
		// For example, params "[1,2]" produce javascript:webViewOnEvent('bannerUpdate' , [1,2]).
		String method = "javascript:webViewOnEvent('bannerUpdate' , " + toScriptArgument(params) + ")";
		bannerWebView.loadUrl(method);


	}

	/**
	 * Parses only the first JSON value in params and writes it out again, so the script receives a
	 * JSON literal. Strings are re-quoted with JSONObject.quote. Null input, parse errors and a
	 * JSON null (JSONObject.NULL matches none of the types) all yield "null". Any text after the
	 * first value is ignored.
	 */
	private static String toScriptArgument(String params) {
		if (params == null) {
			return "null";
		}
		try {
			Object value = new JSONTokener(params).nextValue();
			if (value instanceof String) {
				return JSONObject.quote((String) value);
			}
			if (value instanceof JSONObject || value instanceof JSONArray
					|| value instanceof Number || value instanceof Boolean) {
				return value.toString();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "null";
	}
	@Override
	public void updateRank(String titile, Map<String, List<String>> datas,boolean defUrl) {
		ll_rank.setVisibility(View.VISIBLE);
		if(!TextUtils.isEmpty(titile)){
			tv_rank.setText(titile);
		}
		List<String> avatarCovers =  datas.get("avatarCovers");
		List<String> avatarUrls =  datas.get("avatarUrls");
        List<String> flowIDs = datas.get("flowID");
		for(int i=0;i<avatarCovers.size();i++){
            if(!TextUtils.isEmpty(avatarUrls.get(i))){
                loadAvatar(avatarUrls.get(i),avatarViews[i],defUrl);
            }else {
                // With no avatar URL, a bitmap is generated from the flowID's hash code and the
                // member name the helper resolves for this group.
                Bitmap bitmap = AvatarBitmapFactory.create(flowIDs.get(i).hashCode(), helper.getMemberName(flowIDs.get(i), groupId));
                avatarViews[i].setImageBitmap(bitmap);
            }
			loadCover(avatarCovers.get(i),coverViews[i],defUrl);
		}
	}
    /**
     * With defUrl the value is rewritten through ImageUrls.avatarUrl; otherwise it is used as a
     * full URL. loadCover follows the same pattern with ImageUrls.largeUrl.
     */
    private void loadAvatar(String url,SimpleDraweeView imageView,boolean defUrl){
        if (defUrl){
            SupportManager.getImageLoader().displayImage(Uri.parse(ImageUrls.avatarUrl(url)), imageView);
        }else SupportManager.getImageLoader().displayImage(Uri.parse(url), imageView);
    }
    private void loadCover(String url,SimpleDraweeView imageView,boolean defUrl){
		if (defUrl){
			SupportManager.getImageLoader().displayImage(Uri.parse(ImageUrls.largeUrl(url)), imageView);
		}else SupportManager.getImageLoader().displayImage(Uri.parse(url), imageView);
	}
	@Override
	public void showMessages(io.realm.RealmResults<GroupConfig> messages) {
		if (messageAdapter != null)
			messageAdapter.cancel();
		messageAdapter = new GroupMsgAdapter(this.getContext(), messages,
				groupId, helper.getMembers(), helper.getCurrentUser(), contentListener, this.controller,
				chatListener);
		llv_messages.setAdapter(messageAdapter);
		llv_messages.setSelection(messageAdapter.getCount() - 1);
	}
	/**
	 * Hides the panel and the rank strip and removes the top padding. expandBanner restores 70dp
	 * but does not show the rank strip again; only updateRank does that.
	 */
	private void collapseBanner(){
		chatPanel.setVisibility(View.GONE);
		ll_rank.setVisibility(View.GONE);
         contentView.setPadding(contentView.getPaddingLeft(),0, contentView.getPaddingRight(),contentView.getPaddingBottom());
	}

	private void expandBanner(){
		chatPanel.setVisibility(View.VISIBLE);
		bannerWebView.setVisibility(View.VISIBLE);
		int top = UiUtils.dpToPx(getContext(), 70);
		contentView.setPadding(contentView.getPaddingLeft(),top, contentView.getPaddingRight(), contentView.getPaddingBottom());
	}
	public void onEventMainThread(BannerNews banner){
		// Both flags are refreshed before the group check, so they update even for events that
		// belong to other groups.
		bannerOpen = helper.isBannerOpen(groupId);
		pageLoaded = helper.isPageLoaded(groupId);
		/**保证 数据是在真对本room的*/
		if(banner.getDescription().equals(groupId)){
			// BannerNews carries the group ID in description and the command in imageUrl; any
			// value other than "open" collapses the banner.
			if(banner.getImageUrl().equals("open")){
				expandBanner();
				helper.onBannerExpanded(groupId);

			}else{
				collapseBanner();

			}
		}

	}
	public void onEventMainThread(AttachWindow attachWindow)
	{
		// "open" shows the page; any other value hides it.
		if(attachWindow.getOpt().equals("open")){
			showWebPage(helper.getPageUrl(groupId));

		}else{
			setupScrollListener();
		}
	}
	public void onEventMainThread(MemberChangeEvent event)
	{
		setupScrollListener();
	}
	/**
	 * Switches between the two buttons: when one is shown, the other is hidden. The side button
	 * becomes INVISIBLE and keeps its layout space, while the menu button becomes GONE.
	 */
	public void setupTouchListener()
	{
		if(menuButton.getVisibility() == View.GONE){
			menuButton.setVisibility(View.VISIBLE);
			sideButton.setVisibility(View.INVISIBLE);
		}else{
			menuButton.setVisibility(View.GONE);
			sideButton.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Animates topMargin from the first value to the second over 300 ms with accelerating speed.
	 * The target must have RelativeLayout.LayoutParams or the cast throws. The same params object
	 * is changed each frame and reassigned to request a new layout, and animateEnabled stays false
	 * while the animation runs.
	 */
	private void animateLayout(final View targetView,
							   int initialTopMargin, int finalTopMargin) {

		ValueAnimator mover = ValueAnimator.ofInt(initialTopMargin, finalTopMargin);
		mover.setDuration(300);
		mover.setInterpolator(new AccelerateInterpolator());
		final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) targetView
				.getLayoutParams();

		mover.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {

				int value = (Integer) animation.getAnimatedValue();

				layoutParams.topMargin = value;

				targetView.setLayoutParams(layoutParams);
			}
		});

		mover.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				animateEnabled = false;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				animateEnabled = true;
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		mover.start();

	}


}
