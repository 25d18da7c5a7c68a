/*
 * Signs a user in. The login control calls initData, which validates phone and password and passes
 * them to initRequest, which posts them with a signed MD5 token to User/register. The reply's
 * Base64 data and iv are decoded by AppUtils.decode into JSON, which is parsed as LoginEntity or
 * Login2Entity depending on its text. On code 1, the user id, wx_openid, wx_app_openid and rank
 * are saved under the login preference key before MainActivity replaces this screen. The register
 * and forget-password controls open their own activities, and two Back presses within two seconds
 * call SysApplication.getInstance().exit().
 */
package com.vellaza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.vellaza.app.AppUtils;
import com.vellaza.app.LoginInfo;
import com.vellaza.app.MyApp;
import com.vellaza.app.MyLoadingDialog;
import com.vellaza.app.SharedPreferencesUtils;
import com.vellaza.app.SysApplication;
import com.vellaza.bean.Constants;
import com.vellaza.bean.Login2Entity;
import com.vellaza.bean.LoginEntity;

import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

public class LoginActivity extends Activity implements View.OnClickListener
{

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        SysApplication.getStatusBarHeight(this);
        SysApplication.setTitleColor(this);
        setContentView(R.layout.activity_login);
        ViewUtils.inject(this);
        initViews();
        SysApplication.getInstance().addActivity(this);
    }

    /**
     * INVISIBLE hides the back arrow while it still keeps its space in the title bar layout.
     */
    private void initViews()
    {
        title.setText("\u767B\u5F55");
        btlogin.setOnClickListener(this);
        regist.setOnClickListener(this);
        forgetpwd.setOnClickListener(this);
        title_back.setVisibility(View.INVISIBLE);
    }

    /**
     * Checks phone before password and shows only the first empty field's toast. When both are set
     * it calls initRequest; a NoSuchAlgorithmException there is printed, with no request and no
     * message.
     */
    public void initData()
    {
        mobile = telphone.getText().toString().trim();
        password = mpassword.getText().toString().trim();
        if(TextUtils.isEmpty(mobile))
            Toast.makeText(this, "\u624B\u673A\u53F7\u4E0D\u80FD\u4E3A\u7A7A", Toast.LENGTH_SHORT).show();
        else
        if(TextUtils.isEmpty(password))
            Toast.makeText(this, "\u5BC6\u7801\u4E0D\u80FD\u4E3A\u7A7A", Toast.LENGTH_SHORT).show();
        else
            try
            {
                initRequest();
            }
            catch(NoSuchAlgorithmException e)
            {
                e.printStackTrace();
            }
    }

    private void initRequest()
        throws NoSuchAlgorithmException
    {
        // The timestamp is read once so the hashed time and the posted time parameter match.
        String time = Long.toString(System.currentTimeMillis());
        // The token hashes phone, password, softid, time and TOKEN concatenated in this order. The
        // same password value is posted under the key pass_word.
        String token = AppUtils.md5(mobile + password + Constants.softid + time + Constants.TOKEN);
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone", mobile);
        params.addBodyParameter("pass_word", password);
        params.addBodyParameter("agent_id", Constants.softid);
        params.addBodyParameter("token", token);
        params.addBodyParameter("time", time);
        // The dialog is kept in the static SysApplication.pd so both callbacks can dismiss it when
        // the reply arrives.
        SysApplication.pd = new MyLoadingDialog(this);
        http.send(HttpRequest.HttpMethod.POST, Constants.BASE_URL + "User/register", params, new RequestCallBack<String>() {

            // These hold the parsed reply on the callback object. Only one of the two is filled
            // per response, chosen by the privilege test below.
            private LoginEntity userinfo1;
            private Login2Entity userinfo2;

            // A transport failure only closes the dialog and prints the message; no toast is
            // shown.
            public void onFailure(HttpException error, String msg)
            {
                SysApplication.pd.dismiss();
                System.out.println("************-----------" + msg);
            }

            public void onSuccess(ResponseInfo<String> info)
            {
                SysApplication.pd.dismiss();
                try
                {
                    // The raw response, the Base64 data and the iv are logged before decoding. A
                    // missing key or a failed decode throws into the catch.
                    JSONObject obj = new JSONObject(info.result);
                    System.out.println(info.result);
                    String data = obj.getString("data");
                    byte bys[] = Base64.decode(data, Base64.DEFAULT);
                    System.out.println(data);
                    String iv = obj.getString("iv");
                    System.out.println(iv);
                    byte result[] = AppUtils.decode(Constants.des_key, bys, iv);
                    String res = new String(result);
                    System.out.println(res);
                    // The decoded JSON is tested as text. If it contains the privilege key
                    // followed directly by an array bracket, it is parsed as LoginEntity;
                    // otherwise it is parsed as Login2Entity. For example, "privilege":[1,2] picks
                    // LoginEntity, while "privilege":{} or no such key picks Login2Entity. The
                    // substring test is exact, so a space before the bracket also routes to
                    // Login2Entity.
                    if(res.contains("privilege\":["))
                    {
                        userinfo1 = MyApp.gson.fromJson(res, LoginEntity.class);
                        // Each listed negative code and 0 show a fixed toast and leave the user on
                        // this screen. A code missing from the switch shows nothing, because there
                        // is no default branch.
                        switch(userinfo1.getCode())
                        {
                        case -11: 
                            Toast.makeText(LoginActivity.this, "\u8D26\u53F7\u4E0D\u5B58\u5728", Toast.LENGTH_SHORT).show();
                            break;

                        case -13: 
                            Toast.makeText(LoginActivity.this, "\u767B\u5F55\u5BC6\u7801\u4E0D\u5BF9", Toast.LENGTH_SHORT).show();
                            break;

                        case -7: 
                            Toast.makeText(LoginActivity.this, "\u6CE8\u518C\u5931\u8D25\uFF0C \u5199redis\u5931\u8D25", Toast.LENGTH_SHORT).show();
                            break;

                        case -5: 
                            Toast.makeText(LoginActivity.this, "\u6CE8\u518C\u5931\u8D25\uFF0C\u5199\u6570\u636E\u5E93\u5931\u8D25", Toast.LENGTH_SHORT).show();
                            break;

                        case -3: 
                            Toast.makeText(LoginActivity.this, "\u7CFB\u7EDF\u9519\u8BEF\uFF0C\u751F\u6210\u63A8\u8350\u7801\u5931\u8D25", Toast.LENGTH_SHORT).show();
                            break;

                        case -1: 
                            Toast.makeText(LoginActivity.this, "\u53C2\u6570\u4E0D\u5168", Toast.LENGTH_SHORT).show();
                            break;

                        case 0:
                            Toast.makeText(LoginActivity.this, "\u767B\u5F55\u5931\u8D25", Toast.LENGTH_SHORT).show();
                            break;

                        // Success copies the user id and both openids into fields and stores phone
                        // and password in the static Constants. It then saves a LoginInfo with
                        // those ids and the rank under the login key. MainActivity is started
                        // before finish, so this screen leaves the back stack.
                        case 1:
                            Toast.makeText(LoginActivity.this, "\u767B\u5F55\u6210\u529F", Toast.LENGTH_SHORT).show();
                            userID = userinfo1.getData().getUser_id();
                            wx_openid = userinfo1.getData().getWx_openid();
                            wx_app_openid = userinfo1.getData().getWx_app_openid();
                            Constants.phone = mobile;
                            Constants.psd = password;
                            LoginInfo entity = new LoginInfo();
                            entity.setUser_id(userID);
                            entity.setWx_openid(wx_openid);
                            entity.setWx_app_openid(wx_app_openid);
                            entity.setRank(userinfo1.getData().getRank());
                            SharedPreferencesUtils.saveObject(LoginActivity.this, entity, "login");
                            Intent intent = new Intent();
                            intent.setClass(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            break;
                        }
                    } else
                    {
                        userinfo2 = MyApp.gson.fromJson(res, Login2Entity.class);
                        // This uses the same code table as the LoginEntity branch; only the entity
                        // type differs. A change to one branch's messages or saved fields must be
                        // mirrored in the other.
                        switch(userinfo2.getCode())
                        {
                        case -11: 
                            Toast.makeText(LoginActivity.this, "\u8D26\u53F7\u4E0D\u5B58\u5728", Toast.LENGTH_SHORT).show();
                            break;

                        case -13: 
                            Toast.makeText(LoginActivity.this, "\u767B\u5F55\u5BC6\u7801\u4E0D\u5BF9", Toast.LENGTH_SHORT).show();
                            break;

                        case -7: 
                            Toast.makeText(LoginActivity.this, "\u6CE8\u518C\u5931\u8D25\uFF0C \u5199redis\u5931\u8D25", Toast.LENGTH_SHORT).show();
                            break;

                        case -5: 
                            Toast.makeText(LoginActivity.this, "\u6CE8\u518C\u5931\u8D25\uFF0C\u5199\u6570\u636E\u5E93\u5931\u8D25", Toast.LENGTH_SHORT).show();
                            break;

                        case -3: 
                            Toast.makeText(LoginActivity.this, "\u7CFB\u7EDF\u9519\u8BEF\uFF0C\u751F\u6210\u63A8\u8350\u7801\u5931\u8D25", Toast.LENGTH_SHORT).show();
                            break;

                        case -1: 
                            Toast.makeText(LoginActivity.this, "\u53C2\u6570\u4E0D\u5168", Toast.LENGTH_SHORT).show();
                            break;

                        case 0:
                            Toast.makeText(LoginActivity.this, "\u767B\u5F55\u5931\u8D25", Toast.LENGTH_SHORT).show();
                            break;

                        // This mirrors the success path above with Login2Entity's data. getData()
                        // must be non-null, or the resulting exception goes to the catch.
                        case 1:
                            Toast.makeText(LoginActivity.this, "\u767B\u5F55\u6210\u529F", Toast.LENGTH_SHORT).show();
                            userID = userinfo2.getData().getUser_id();
                            wx_openid = userinfo2.getData().getWx_openid();
                            wx_app_openid = userinfo2.getData().getWx_app_openid();
                            Constants.phone = mobile;
                            Constants.psd = password;
                            LoginInfo entity = new LoginInfo();
                            entity.setUser_id(userID);
                            entity.setWx_openid(wx_openid);
                            entity.setWx_app_openid(wx_app_openid);
                            entity.setRank(userinfo2.getData().getRank());
                            SharedPreferencesUtils.saveObject(LoginActivity.this, entity, "login");
                            Intent intent = new Intent();
                            intent.setClass(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            break;
                        }
                    }
                }
                catch(Exception e)
                {
                    // Any parse or decode failure, including a null getData() on success, prints
                    // the trace and shows the generic toast.
                    e.printStackTrace();
                    Toast.makeText(LoginActivity.this, "\u767B\u5F55\u5931\u8D25", Toast.LENGTH_SHORT).show();
                }
            }
        }
);
    }

    protected void onResume()
    {
        super.onResume();
    }

    /**
     * Register and forget-password open their screens on top of this one without finishing it, so
     * Back returns here.
     */
    public void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.txt_login: 
            initData();
            break;

        case R.id.regist: 
            Intent intent = new Intent(this, RegisterActivity.class);
            startActivity(intent);
            break;

        case R.id.forgetpwd: 
            Intent intent2 = new Intent(this, ForgetPwdActivity.class);
            startActivity(intent2);
            break;

        default:
            break;
        }
    }

    /**
     * Back needs two presses within 2000 ms to exit. exitTime starts at 0, so the first press
     * always shows the hint toast and records the time. A second press 1500 ms later gives a
     * difference of 1500, which is not over 2000, and calls exit. A press 2500 ms later shows the
     * toast again and restarts the window. Returning true consumes Back so the default handling
     * does not finish the activity.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            if(System.currentTimeMillis() - exitTime > 2000L)
            {
                Toast.makeText(getApplicationContext(), "\u518D\u6309\u4E00\u6B21\u9000\u51FA\u7A0B\u5E8F", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else
            {
                SysApplication.getInstance().exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These hold the trimmed inputs from initData, which initRequest reads and which are copied
     * into Constants on success.
     */
    private String mobile;
    private String password;
    /**
     * These are set only on a code-1 response, from the parsed entity's data, before being saved
     * into LoginInfo.
     */
    private int userID;
    private String wx_openid;
    private String wx_app_openid;
    /**
     * Time of the last Back press that showed the exit hint; it stays 0 until the first press.
     */
    private long exitTime;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.title_back)
    private ImageView title_back;
    @ViewInject(R.id.telphone)
    private EditText telphone;
    @ViewInject(R.id.password)
    private EditText mpassword;
    @ViewInject(R.id.regist)
    private TextView regist;
    @ViewInject(R.id.forgetpwd)
    private TextView forgetpwd;
    @ViewInject(R.id.txt_login)
    private TextView btlogin;
}
