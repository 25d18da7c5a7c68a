/*
 * Hosts the main screen after login: it reads the saved login object from shared preferences and,
 * if there is one, shows the recharge-query fragment and swaps the content area among four
 * fragments as the bottom radio tabs change; with no saved login it opens LoginActivity and
 * finishes. The exit button clears the stored login, resets Constants.iWXAuthLogin and returns to
 * LoginActivity. Fragments register through setSelectedFragment so that onBackPressed offers each
 * press to them first, then to the back stack, and finally requires a second press within two
 * seconds to quit. onResume rereads the login each time and hides the agency tab for ranks of zero
 * or less.
 */
package com.vellaza;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.vellaza.app.LoginInfo;
import com.vellaza.app.SharedPreferencesUtils;
import com.vellaza.app.SysApplication;
import com.vellaza.bean.Constants;
import com.vellaza.fragment.AgencyFragment;
import com.vellaza.fragment.BackHandledFragment;
import com.vellaza.fragment.BackHandledInterface;
import com.vellaza.fragment.DistributionFragment;
import com.vellaza.fragment.MyFragment;
import com.vellaza.fragment.RechargeQueryFragment;

/**
 * 说明：主界面
 * */
public class MainActivity extends FragmentActivity implements BackHandledInterface,OnCheckedChangeListener{
	/**
	 * Assigned only on the logged-in branch of onCreate, so changeFragment can be used only after
	 * that branch has run.
	 */
	private FragmentManager fragmentManager;//Fragment控制器
	@ViewInject(R.id.main_bottom_tabs)
	private RadioGroup mGroup; //底部菜单
	@ViewInject(R.id.title)
	private TextView title; //标题
	@ViewInject(R.id.exit)
	private LinearLayout exit; //退出
 	/**
 	 * Set by fragments through setSelectedFragment; onBackPressed asks it first whether it
 	 * consumed the press.
 	 */
 	private BackHandledFragment mBackHandedFragment;//fragment委托类 
	private LoginInfo entity; //登录实体类
	/** 分销 */
	@ViewInject(R.id.main_agencyby)
	private RadioButton main_agencyby;
	/** 返回按钮 */
	@ViewInject(R.id.title_back)
	private ImageView title_back;
	/** 我的 */
	@ViewInject(R.id.main_my)
	private RadioButton main_my;
	/** 首页 */
	@ViewInject(R.id.main_home)
	private RadioButton main_home;
	/** 代理专区 */
	@ViewInject(R.id.main_classify)
	private RadioButton main_classify;
	private Integer rank; //等级
	private long exitTime = 0L;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		SysApplication.getStatusBarHeight(this);
		SysApplication.setTitleColor(this);
		setContentView(R.layout.activity_main);
		// Must run after setContentView so the @ViewInject fields find their views; every field
		// use below depends on it.
		ViewUtils.inject(this); // 注入view和事件
		entity = (LoginInfo) SharedPreferencesUtils.readObject(MainActivity.this, "login");
		title_back.setVisibility(View.INVISIBLE); 
		exit.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View view) {
				//退出，情况本地登录缓存
				entity = null;
				// Saving null under the "login" key is what makes the next read in onCreate or
				// onResume treat the user as logged out.
				SharedPreferencesUtils.saveObject(MainActivity.this, entity, "login");
				Toast.makeText(MainActivity.this, "退出成功", Toast.LENGTH_SHORT).show();
				Constants.iWXAuthLogin = false;
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});				
		if (entity != null) { //登录过
			fragmentManager = getFragmentManager();
			// The tab is checked before the listener is attached on the next line, so no
			// onCheckedChanged fires here; the first fragment is added explicitly instead.
			main_home.setChecked(true);  //选中样式
			mGroup.setOnCheckedChangeListener(this); //底部菜单
			changeFragment(new RechargeQueryFragment(), true); //默认切换第一页充值查询页面
		} else {
			Intent intent = new Intent();
			intent.setClass(MainActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
		SysApplication.getInstance().addActivity(this);
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each tab builds a fresh fragment and passes isInit true, so switching tabs replaces the
		// content without adding back-stack entries; only the distribution tab shows the exit
		// button.
		switch (checkedId) {
		case R.id.main_home: //充值查询
			changeFragment(new RechargeQueryFragment(), true);
			exit.setVisibility(View.INVISIBLE); //退出隐藏
			title.setText("充值查询");
			break;
		case R.id.main_classify: //代理专区
			changeFragment(new AgencyFragment(), true);
			exit.setVisibility(View.INVISIBLE); //退出隐藏
			title.setText("代理专区");
			break;
		case R.id.main_agencyby: //分销
			changeFragment(new DistributionFragment(), true);
			exit.setVisibility(View.VISIBLE); //退出显示
			title.setText("分销");
			break;
		case R.id.main_my: //我的
			changeFragment(new MyFragment(), true);
			exit.setVisibility(View.INVISIBLE); //退出隐藏
			title.setText("我的");
			break;
		default:
			break;
		}
	}
	@Override
	public void setSelectedFragment(BackHandledFragment selectedFragment) {
		mBackHandedFragment = selectedFragment;
	}
	/**
	 * With isInit false the replacement is pushed onto the back stack so a back press restores the
	 * previous fragment; with true it only replaces.
	 */
	public void changeFragment(BackHandledFragment fragment,boolean isInit) {
		FragmentTransaction transaction= fragmentManager.beginTransaction();
		transaction.replace(R.id.main_content, fragment);
		if (!isInit) 
			transaction.addToBackStack(null);
		transaction.commit();
	}
	/*--------------------------------------双击退出程序---------------------------------------------*/
	private static final int QUIT_INTERVAL = 2000;		
	private long lastBackPressed;
	@Override
	public void onBackPressed() {
		// A fragment returning true from its own onBackPressed consumes the press and nothing else
		// happens.
		if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed())
			if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
				long backPressed = System.currentTimeMillis();
				// Example: a first press at 10000 ms is recorded and shows the toast; a press at
				// 11500 ms is 1500 ms later, within QUIT_INTERVAL, and quits; one at 12500 ms
				// would instead restart the window.
				if (backPressed - lastBackPressed > QUIT_INTERVAL) {
					lastBackPressed = backPressed;
					Toast.makeText(this, "再按一次退出", Toast.LENGTH_LONG).show();
				} else {
					finish();
					// Ends the whole process after finishing this activity, not just the screen.
					System.exit(0);
				}
			} else 
				getSupportFragmentManager().popBackStack();	
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Rereading on every resume picks up changes made while away; for example rank 0 hides the
		// agency tab and rank 2 shows it.
		entity = (LoginInfo) SharedPreferencesUtils.readObject(MainActivity.this, "login");
		if (entity != null) {
			rank = entity.getRank();
			if (rank <= 0) {
				main_classify.setVisibility(View.GONE);
			} else {
				main_classify.setVisibility(View.VISIBLE);
			}
		} else {
			// With no stored login the agency tab is left visible.
			main_classify.setVisibility(View.VISIBLE);
		}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
