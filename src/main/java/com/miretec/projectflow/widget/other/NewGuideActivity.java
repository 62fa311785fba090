/*
 * Lists seven fixed help topics and opens NewGuideVideoActivity for the tapped one, passing its
 * list position as the guide extra. The back button finishes the activity. Clicks reach it through
 * the two listener classes, which call onGuideItemClick and onBackClick.
 */
package com.miretec.projectflow.widget.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.miretec.projectflow.R;
import com.miretec.projectflow.activity.NewGuideVideoActivity;
import com.miretec.projectflow.chat.adapter.NewGuideAdapter;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.projectflow.widget.BaseWidgetFragmentActivity;

@Deprecated
public class NewGuideActivity extends BaseWidgetFragmentActivity{
	
	protected RelativeLayout topLayout;
	protected ListView guideList;
	protected ImageView backButton;
	protected RelativeLayout tipLayout;
	
	protected NewGuideAdapter guideAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		// The no-title feature is requested before any content is set, as the window requires.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.af);
		
		// initViews must run first, since setupGuide attaches the adapter and listeners to the
		// views it finds.
		initViews();
		setupGuide();
	}
	
	private void initViews(){
		topLayout = (RelativeLayout)this.findViewById(R.id.gf);
		guideList = (ListView)this.findViewById(R.id.gh);
		backButton = (ImageView)this.findViewById(R.id.r9);
		tipLayout = (RelativeLayout)this.findViewById(R.id.gg);
	}
	
	private void setupGuide(){
		this.setTitleText(getString(R.string.ee));
		String[] list = {"如何快速查看联系人","如何回到主界面","如何快速搜索","如何快速分享",
				"如何使用二维码功能","如何查看进行中的任务","如何添加好友"};
		guideAdapter = new NewGuideAdapter(this, list);
		guideList.setAdapter(guideAdapter);
		guideList.setOnItemClickListener(NewGuideItemClickListener.create(this));
		backButton.setOnClickListener(NewGuideBackClickListener.create(this));
		
	}

	final void onGuideItemClick(AdapterView<?> adp, View v, int position, long id){
		
		Intent intent = new Intent(this,NewGuideVideoActivity.class);
		// The position is the index into the topic array, from 0 to 6, e.g. 0 for the first title.
		intent.putExtra("guide", position);
		this.startActivity(intent);
	}
	
	void onBackClick(View v){
		this.finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UiUtils.setImmersiveMode(this);
	}
	
}
