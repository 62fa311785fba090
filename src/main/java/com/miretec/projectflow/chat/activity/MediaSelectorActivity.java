/*
 * Lets the user pick images for a chat from a folder grid and send them, or record a video.
 * MediaSelectorPresenter owns the folder loading, maximum count and selected paths, and calls back
 * through MediaSelectorView methods such as showPictures and setItemChecked. Chosen images show in
 * a horizontal preview strip, created on the first check, that grows and shrinks with height and
 * width animations. Send starts SendService and finishes the screen. Results from the folder
 * chooser (code 1) and the preview (code 2) are first read here, then passed to the presenter.
 */
package com.miretec.projectflow.chat.activity;

import android.support.v7.widget.helper.ItemTouchHelper;
import rx.Observable;
import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbenex.lrxpermission.PermissionManager;
import com.miretec.projectflow.R;
import com.miretec.projectflow.base.BaseActivity;
import com.miretec.projectflow.chat.adapter.ImageGridAdapter;
import com.miretec.projectflow.chat.adapter.SelectedPreviewAdapter;
import com.miretec.projectflow.proxy.PermissionRequests;
import com.miretec.projectflow.utils.ShortVideoTool;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.projectflow.view.ViewWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择发送图片的界面
 */
public class MediaSelectorActivity
		extends BaseActivity<MediaSelectorPresenter>
		implements MediaSelectorView {

	@Bind(R.id.ej) public ImageView iv_send_pic;

	@Bind(R.id.di) public GridView gv_all_pics;

	@Bind(R.id.ee) public RecyclerView rv_selected_pics;

	@Bind(R.id.ed) public RelativeLayout rl_selected_pics;

	@Bind(R.id.ei) public RelativeLayout rl_send_pic;

	@Bind(R.id.ef) LinearLayout ll_bottom_bar;

	@Bind(R.id.kb) TextView tv_choose_folder;

	@Bind(R.id.dj) TextView empty;

	private String chatTo;
	private boolean singleChat;
	/**
	 * Filled in lazily as 68dp the first time the strip is animated.
	 */
	private int selectedPicsHeight;
	/**
	 * A quarter of the screen width, used as the full width of the send area.
	 */
	private int sendPicWidth;
	/**
	 * Set from the isScreenCapture extra of the last result, false when the extra is absent.
	 * showPictures reads it once, then sets it back to true.
	 */
	private boolean fromScreenCapture = true;

	private ViewWrapper selectedPicsWrapper;
	private ViewWrapper sendPicWrapper;

	private ImageGridAdapter gridAdapter;
	private ItemTouchHelper.Callback swipeCallback =
			new MediaSelectorDragCallback(this, 12, 0);
	SelectedPreviewAdapter selectedAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setFullScreen(true);
		// The presenter is set before super.onCreate, and the code below uses it as presenter.
		setPresenter(new MediaSelectorPresenter(this));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a5);
		ButterKnife.bind(this);
		int screenWidth = UiUtils.getScreenSize(this).x;
		// For a 1080 px wide screen this gives 270 px.
		sendPicWidth = screenWidth / 4;
		gridAdapter = new ImageGridAdapter(this, presenter, screenWidth);
		gv_all_pics.setAdapter(gridAdapter);
		gv_all_pics.setOnItemClickListener(MediaSelectorItemClickListener.create(this));
		Intent intent = getIntent();
		// The maximum comes from the intent, default 9, and is set before loadFolders.
		presenter.setMaxCount(intent.getIntExtra("max_select_count", 9));
		presenter.loadFolders();
		chatTo = intent.getStringExtra("chatTo");
		singleChat = intent.getBooleanExtra("singleChat", false);
		presenter.setChatTo(chatTo);
		presenter.setSingleChat(singleChat);
		rv_selected_pics.addOnItemTouchListener(new MediaSelectorTouchListener(this));
		// Attaches the drag callback to the selected strip so its items can be moved by touch.
		new ItemTouchHelper(swipeCallback).attachToRecyclerView(rv_selected_pics);
	}

	final void onGridItemClick(AdapterView parent, View view, int position, long id) {
		gridAdapter.select(position);
	}

	@OnClick(R.id.ej)
	public void onClickSendPic() {
		// Does nothing when no picture is selected; otherwise it sends in the background and
		// closes the screen.
		if(presenter.getSelectedPaths().size() > 0) {
			SendService.start(this, presenter.getSelectedPaths(), chatTo, singleChat);
			finish();
		}
	}

	@Override
	public void playVideo(String path) {
		ShortVideoTool.createFromPath(this, path, chatTo, singleChat).sendVideo();
		finish();
	}

	@OnClick(R.id.e_)
	public void onClickCancel() {
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data != null) {
			fromScreenCapture = data.getBooleanExtra("isScreenCapture", false);
		}
		// The presenter is called even when data is null.
		presenter.handleActivityResult(requestCode, resultCode, data);
	}

	@OnClick(R.id.kb)
	public void onClickChooseFolder() {
		// Request code 1 marks the folder chooser's result.
		startActivityForResult(new Intent(this, PicFolderActivity.class), 1);
	}

	@Override
	public void showPictures(List<String> newPaths, List<String> selected) {
		if(newPaths == null || newPaths.size() == 0) {
			showEmptyView();
		} else {
			// After any result without the isScreenCapture extra, the flag is false here, so the
			// folder name set by setFolderName is left in place.
			if(fromScreenCapture) {
				tv_choose_folder.setText(getString(R.string.bd));
			}
			// The grid limit is the configured maximum minus the number already selected.
			int maxCount = getIntent().getIntExtra("max_select_count", 9);
			if(selected.size() == 0) {
				gridAdapter.setMaxNum(maxCount);
			} else {
				gridAdapter.setMaxNum(maxCount - selected.size());
			}
			gridAdapter.setData(newPaths, selected);
			// The adapter is null until the first setItemChecked, so the strip is only updated
			// once it exists.
			if(selectedAdapter != null) {
				selectedAdapter.setSelectedPaths(selected);
				if(selected.size() == 0) {
					hideSendBar();
				}
			}
			fromScreenCapture = true;
		}
	}

	@Override
	public void refreshSelected(ArrayList<String> selected) {
		// Pushes the same list into the strip and the grid; an empty list collapses the strip.
		selectedAdapter.setSelectedPaths(selected);
		gridAdapter.setDefaultSelected(selected);
		if(selected == null || selected.size() == 0) {
			hideSendBar();
		}
	}

	@Override
	public void setItemChecked(final String path, boolean select) {
		// Created on the first check, together with a preview intent template that carries the
		// chat target and is reused for every item click.
		if(selectedAdapter == null) {
			selectedAdapter = new SelectedPreviewAdapter(this);
			final Intent intent =
					new Intent(this, PicPreviewActivity.class);
			intent.putExtra("chatTo", chatTo);
			intent.putExtra("singleChat", singleChat);
			selectedAdapter.setClickListener(MediaSelectItemCallback.create(this, intent));
			LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
			rv_selected_pics.setLayoutManager(manager);
			rv_selected_pics.setAdapter(selectedAdapter);
		}
		// Adds the path if it is absent, removes it otherwise.
		selectedAdapter.toggleSelection(path);
	}

	final void openPreview(Intent intent, String path, int position) {
		// Passes the current selection and the tapped index; code 2 marks the preview's result.
		intent.putStringArrayListExtra("paths", presenter.getSelectedPaths());
		intent.putExtra("pos", position);
		startActivityForResult(intent, 2);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// When returning to the screen, selections whose files were deleted are dropped. They are
		// collected first and toggled afterwards, because toggling changes the list being
		// iterated. If none remain, the send area is hidden.
		if(selectedAdapter != null) {
			List<String> invalidItems = new ArrayList<String>();
			for(String path : selectedAdapter.getSelectedPaths()) {
				boolean isExists = new File(path).exists();
				if(!isExists) {
					invalidItems.add(path);
				}
			}
			for(String path : invalidItems) {
				selectedAdapter.toggleSelection(path);
			}
			if(selectedAdapter.getSelectedPaths().size() == 0) {
				resetCameraState();
			}
		}
	}

	@Override
	public void launchForResult(Intent intent, int requestCode) {
		if(intent != null) {
			startActivityForResult(intent, requestCode);
		}
	}

	@Override
	public void showSelectedPics() { // 显示预览区域
		if(selectedPicsWrapper == null) {
			// ObjectAnimator animates the "Height" property through the wrapper's setter, because
			// the layout has no height setter of its own.
			selectedPicsWrapper =
				new ViewWrapper(rl_selected_pics);
		}
		if(selectedPicsHeight == 0) {
			selectedPicsHeight = UiUtils.dpToPx(this, 68);
		}
		rl_selected_pics.clearAnimation();
		// Grows the strip from 0 to selectedPicsHeight over 500 ms.
		ObjectAnimator anim =
			ObjectAnimator.ofInt(selectedPicsWrapper,
			                     "Height", 0, selectedPicsHeight);
		anim.setDuration(500).setInterpolator(new AccelerateDecelerateInterpolator());
		anim.start();
		anim.addListener(new SelectedPicsShowListener(this));
	}

	@Override
	public void clearPreview() { // 预览区域播放动画
		rl_selected_pics.clearAnimation();
		// Plays the ac animation resource on the strip, replacing any animation still running.
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.ac);
		rl_selected_pics.startAnimation(animation);
	}

	@Override
	public void hideSendBar() {
		if(selectedPicsWrapper == null) {
			selectedPicsWrapper = new ViewWrapper(rl_selected_pics);
		}
		if(selectedPicsHeight == 0) {
			selectedPicsHeight = UiUtils.dpToPx(this, 68);
		}
		rl_selected_pics.clearAnimation();
		// The reverse of showSelectedPics: height shrinks from the full value to 0.
		ObjectAnimator anim =
			ObjectAnimator.ofInt(selectedPicsWrapper,
			                     "Height", selectedPicsHeight, 0);
		anim.setDuration(500).setInterpolator(new AccelerateDecelerateInterpolator());
		anim.addListener(new SelectedPicsHideListener(this));
		anim.start();
	}

	@Override
	public void showPreviewButton() {
		if(sendPicWrapper == null) {
			sendPicWrapper = new ViewWrapper(rl_send_pic);
		}
		rl_send_pic.clearAnimation();
		ObjectAnimator anim =
			ObjectAnimator.ofInt(sendPicWrapper, "Width", 0, sendPicWidth);
		anim.setDuration(500).setInterpolator(new AccelerateDecelerateInterpolator());
		anim.addListener(new SendPicShowListener(this));
		anim.start();
	}

	@Override
	public void hideAlbumBar() {
		if(sendPicWrapper == null) {
			sendPicWrapper = new ViewWrapper(rl_send_pic);
		}
		rl_send_pic.clearAnimation();
		ObjectAnimator anim =
			ObjectAnimator.ofInt(sendPicWrapper, "Width", sendPicWidth, 0);
		anim.setDuration(500).setInterpolator(new AccelerateDecelerateInterpolator());
		anim.addListener(new SendPicHideListener(this));
		anim.start();
	}

	@Override
	public void resetCameraState() { // 隐藏发送区域
		// Hides at once, with no animation.
		rl_send_pic.setVisibility(View.GONE);
	}

	@Override
	public void setFolderName(String name) {
		tv_choose_folder.setText(name);
	}

	@Override
	public void finishSelection() {
		finish();
	}

	@OnClick(R.id.eg)
	public void onClickCamera() {
		// Asks for camera permission; the result and any error go to the two callbacks.
		Observable.just(new Object())
				.compose(PermissionManager.getInstance(this)
						.requestPermissions(PermissionRequests.getRequests(Manifest.permission.CAMERA)))
				.subscribe(new MediaPermissionSubscriber(this),
				           new MediaPermissionErrorAction(this));
	}

	public void onVideoSelect(View view) {
		final PermissionManager manager = PermissionManager.getInstance(this);
		// Video recording needs both camera and audio permission.
		Observable.just(new Object())
				.compose(manager.requestPermissions(
						PermissionRequests.getRequests(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)))
				.subscribe(new VideoPermissionSubscriber(this),
				           new MediaSelectorErrorAction(this));
	}

	public void showEmptyView() {
		// The empty text takes the grid's place.
		empty.setVisibility(View.VISIBLE);
		gv_all_pics.setVisibility(View.GONE);
	}

}
