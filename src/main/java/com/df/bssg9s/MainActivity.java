/*
 * Hosts the native game engine activity and wires Android-side services around it. onCreate sets
 * up sharing and reads the channel. It adds bars above and below the game on tall portrait
 * screens, overlays a loading image with an animated progress bar, reserves a centred web panel
 * and creates the PlatformSDK. While the activity is registered, pay and login requests arrive as
 * broadcasts, and the receiver forwards them to main-thread handlers that call PlatformSDK with
 * the static channel. A share request comes through the handler given to JniShareHelper and opens
 * the system send chooser.
 */
package com.df.bssg9s;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.df.share.JniShareHelper;
import com.df.share.ShareMessage;
import com.df.util.PlatformUtil;
import com.df.util.UIHelper;
import com.umeng.mobclickcpp.MobClickCppHelper;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MainActivity extends Cocos2dxActivity {
	public static MainActivity getMainActivity() {
		return m_sInstance;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// shareHandler is registered together with SHOW_BLOGS before anything else runs.
		// setChannel must run before exit() or the receiver reads mChannel, or the default 2
		// applies.
		JniShareHelper.init(shareHandler, SHOW_BLOGS);
		setChannel();
		
		// 竖屏比例超过3:2时上下添加边框
		float width = getWindowManager().getDefaultDisplay().getWidth();   
		float height = getWindowManager().getDefaultDisplay().getHeight();  
		float side = 0;
		// When the height exceeds 1.5 times the width, side is half of the height left over above
		// a 3:2 area. For example, 720x1280 gives (1280 - 1080) / 2 = 100, so the bottom bar is
		// 103 px and the top bar 102 px. For a ratio of 3:2 or less, side stays 0 and the
		// threshold skips the bars.
		if (height / width > 1.5f)
		{
			side = (height - 3 * width / 2.0f) / 2;
		}
		if (side > 0.000006f)
		{
			LayoutParams borderLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);  
			// 添加上下边框
			FrameLayout abs = new FrameLayout(this);
			FrameLayout.LayoutParams ld1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,(int)side+3,Gravity.BOTTOM);
			FrameLayout.LayoutParams lu1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,(int)side+2,Gravity.TOP);
			FrameLayout absd = new FrameLayout(this);
			FrameLayout absu = new FrameLayout(this);
			absd.setLayoutParams(ld1);
			absu.setLayoutParams(lu1);
			absd.setBackgroundResource(R.drawable.ui_frame_down);
			absu.setBackgroundResource(R.drawable.ui_frame_up);
			abs.addView(absd);
			abs.addView(absu);
			// The bar layer is added first, so the loading overlay and web panel added later are
			// drawn above it.
			this.addContentView(abs, borderLayoutParams);
		}
		Log.e("GAME", Environment.getExternalStorageDirectory().toString());
		
		// getMainActivity returns null until this assignment has run.
		m_sInstance=this;	//赋值实例
		
		LayoutParams framelayout_params = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);  
		m_FrameLayout = new FrameLayout(this);
		m_FrameLayout.setLayoutParams(framelayout_params);
		ImageView imageView = new ImageView(getContext());
		imageView.setImageResource(R.drawable.ui_loading_bg);
		ImageView imageViewbar = new ImageView(getContext());

		//获得进度条的动画资源对象  
		imageViewbar.setBackgroundResource(R.drawable.progressanimation);
		// The cast holds only if progressanimation is an animation-list drawable. Like
		// m_FrameLayout, it is kept static so the loading overlay can be reached through the
		// class.
		m_AnimProgressBar = (AnimationDrawable)imageViewbar.getBackground();
		FrameLayout.LayoutParams imageviewlayout = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageviewlayout.gravity = Gravity.CENTER;
		m_FrameLayout.addView(imageView,imageviewlayout);
		m_FrameLayout.addView(imageViewbar,imageviewlayout);
		this.addContentView(m_FrameLayout, framelayout_params);
		
		// 初始化WebView Layout
		m_sInstance.m_webLayout = new FrameLayout(m_sInstance);
		// This is a fixed 300x400 pixel panel, centred on screen. m_webView is not created here.
		FrameLayout.LayoutParams webLayoutParams = new FrameLayout.LayoutParams(300, 400);
		webLayoutParams.gravity = Gravity.CENTER;
		this.addContentView(m_webLayout, webLayoutParams);
		
        mPlatformSDK = new PlatformSDK(this);
        
        // The activity is handed to UpdateSo before update() is called.
        UpdateSo.setActivity(this);
        UpdateSo.update();
        
        MobClickCppHelper.init(this);
        UmengUpdateAgent.update(this);
	}

	private static final int SHOW_BLOGS = 5;
	/**
	 * msg.obj must be a ShareMessage whose title carries the player id and whose msg carries the
	 * download address; both are spliced into the share text. The picture is copied from the
	 * classpath resource /assets/ui/pic_share.png into the app's external files directory only
	 * when no copy exists yet, so an existing file is never replaced. After an IOException the
	 * intent is still sent with the file Uri.
	 */
	private Handler shareHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			
			ShareMessage shareMessage = (ShareMessage) msg.obj; 
			String id = shareMessage.title;
			String addr = shareMessage.msg;
			String content = "今年夏天好热，真郁闷！还好玩了爆爽三国，顿时感觉爽多了！到这里下载" + addr + "在好友邀请里输入我的ID:" + id + "还能获得100元人民币的奖品！一起来玩吧，不想一个人孤单！";
			
			System.out.println("id:" + id + " ,addr:" + addr);
			String pictrueName = "pic_share.png";
			
			File tmpFile = new File(getExternalFilesDir(null), pictrueName);
			//----从assets中拷出来
			try (InputStream is = this.getClass().getResourceAsStream("/assets/ui/" + pictrueName)) {
	
			    if (!tmpFile.exists()) {
			        try (FileOutputStream fos = new FileOutputStream(tmpFile)) {
			            byte[] buffer = new byte[1024 * 400];
			            int count = 0;
			            while ((count = is.read(buffer)) > 0) {
			                fos.write(buffer, 0, count);
			            }
			        }
			    }
			} catch (IOException e) {
				Log.w("ExternalStorage", "Error writing " + tmpFile, e);
				e.printStackTrace();
			}

		    
			Intent intent = new Intent(Intent.ACTION_SEND);// 启动分享发送的属性  
			intent.setType("image/*");// 分享发送的数据类型  
			 
			Uri uri = Uri.fromFile(tmpFile);
			
			
			intent.putExtra(Intent.EXTRA_STREAM, uri);  
			intent.putExtra(Intent.EXTRA_SUBJECT, "分享");// 分享主题  
			intent.putExtra(Intent.EXTRA_TEXT, content);// 分享内容
			MainActivity.this.startActivity(Intent.createChooser(intent, MainActivity.this.getTitle()));  
		}
	};
  
	public static MainActivity m_sInstance = null;
	
	/**
	 * Channel 0 shows the exit confirmation directly. Any other channel delegates to
	 * PlatformSDK.quit, which in the shown code shows the same dialog. onCreate must have run
	 * first, because m_sInstance and mPlatformSDK are set there.
	 */
	public static void exit() {    
        if(getChannel() == 0) {
        	 UIHelper.showConfirmExitDialog(getMainActivity());
        } else {
			mPlatformSDK.quit(mChannel);
		}
	}  
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	} 
	
	public static int m_sShow = 1;
	public WebView m_webView;
	public FrameLayout m_webLayout;
    /**
     * The action is matched by suffix, so any action ending in the literal strings
     * "Intent.ACTION_PAY" or "Intent.ACTION_LOGIN" is accepted. The receiver only forwards: a pay
     * broadcast has its rechargeContent copied into the message Bundle with the channel as what,
     * and a login broadcast sends an empty message. A broadcast without an action throws at
     * endsWith.
     */
    private BroadcastReceiver myReceiver =new BroadcastReceiver (){  

        @Override  
        public void onReceive(Context context, Intent intent) {  

             String actionName = intent.getAction();  
             if (actionName.endsWith("Intent.ACTION_PAY")) {  
            	 String rechargeContent = intent.getStringExtra("rechargeContent");
            	 Message msg = new Message();
    	         Bundle bundle = new Bundle();
    	         bundle.putString("rechargeContent", rechargeContent);
    	         msg.setData(bundle);
    	         msg.what = mChannel;
    	         payHandler.sendMessage(msg); 
             }
             else if(actionName.endsWith("Intent.ACTION_LOGIN"))
            {
               loginHandler.sendEmptyMessage(mChannel);
             }
        }  
	};  
	
	private static PlatformSDK mPlatformSDK;
	private Handler loginHandler = new Handler()
    {
		@Override
		public void handleMessage(Message msg)
		{
			mPlatformSDK.login(mChannel);
		}
	};
	
	private  Handler payHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// msg.what is not read here; the current mChannel is passed instead.
			Bundle bundle = msg.getData();
			if(bundle != null)
			{
				String rechargeContent = bundle.getString("rechargeContent");
				mPlatformSDK.pay(mChannel, rechargeContent);
			}
		}
	};
	
	public static int getChannel() {
		return  mChannel;
	}
	
	public void setChannel() {
		mChannel = PlatformUtil.getChannelFromData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		 //注册广播接收者  
        IntentFilter filter = new IntentFilter();  
        filter.addAction("Intent.ACTION_PAY");  
        filter.addAction("Intent.ACTION_LOGIN");  
        // The receiver is registered in onResume and unregistered in onStop, so broadcasts are
        // handled only between these callbacks.
        this.registerReceiver(myReceiver, filter);
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override  
    protected void onStop() {    
        super.onStop();  
        this.unregisterReceiver(myReceiver);  
    } 
	
	//SD卡根路径
	public final static String sSdcardPath = Environment.getExternalStorageDirectory().getPath();
	public static FrameLayout m_FrameLayout = null;
	public static AnimationDrawable m_AnimProgressBar = null;
	 
	private static final String TAG = "bbsMainActivity";
	/**
	 * mChannel starts at 2 until setChannel replaces it with the value from PlatformUtil.
	 */
	private static int mChannel = 2;
}
