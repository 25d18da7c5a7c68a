/*
 * Resets a forgotten password in two server round trips. The send-code control calls initMessage,
 * which posts the phone number to sendSMS/sendSMS and starts a 60-second countdown on that
 * control. The finish control calls initData, which checks the three inputs and passes them to
 * initRequest for a POST to user/update_pwd. Both requests sign their body with an MD5 token built
 * from the fields, Constants.softid, a millisecond timestamp and Constants.TOKEN. Both replies
 * carry a Base64 data field plus an iv, which AppUtils.decode turns into JSON for CommomBean,
 * while the shared SysApplication.pd dialog is created per request and dismissed in its callbacks.
 */
package com.vellaza;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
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
import com.vellaza.app.MyApp;
import com.vellaza.app.MyLoadingDialog;
import com.vellaza.app.SysApplication;
import com.vellaza.app.TimeCountUtil;
import com.vellaza.bean.CommomBean;
import com.vellaza.bean.Constants;

import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

public class ForgetPwdActivity extends Activity implements View.OnClickListener
{

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        SysApplication.getStatusBarHeight(this);
        SysApplication.setTitleColor(this);
        setContentView(R.layout.activity_forget_password);
        ViewUtils.inject(this);
        SysApplication.getInstance().addActivity(this);
        initViews();
    }

    /**
     * Sets the title text and routes the finish, send-code and back controls to onClick in this
     * class.
     */
    private void initViews()
    {
        title.setText("\u627E\u56DE\u5BC6\u7801");
        btFinish.setOnClickListener(this);
        sendMsgCode.setOnClickListener(this);
        title_back.setOnClickListener(this);
    }

    /**
     * Reads and trims all three inputs, then checks them in the order phone, code, new password.
     * Only the first empty one produces a toast and no request is sent; for example, an empty
     * phone and an empty code give only the phone toast. A NoSuchAlgorithmException from
     * initRequest is printed and ends the attempt with no message to the user.
     */
    public void initData()
    {
        mobile = telphone.getText().toString().trim();
        messageCode = msgCode.getText().toString().trim();
        password = new_password.getText().toString().trim();
        if(TextUtils.isEmpty(mobile))
            Toast.makeText(this, "\u624B\u673A\u53F7\u4E0D\u80FD\u4E3A\u7A7A", Toast.LENGTH_SHORT).show();
        else
        if(TextUtils.isEmpty(messageCode))
            Toast.makeText(this, "\u9A8C\u8BC1\u7801\u4E0D\u80FD\u4E3A\u7A7A", Toast.LENGTH_SHORT).show();
        else
        if(TextUtils.isEmpty(password))
            Toast.makeText(this, "\u65B0\u5BC6\u7801\u4E0D\u80FD\u4E3A\u7A7A", Toast.LENGTH_SHORT).show();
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
        // The timestamp is taken once, so the string fed into the hash and the one sent as the
        // time parameter are identical.
        String time = Long.toString(System.currentTimeMillis());
        // The token covers phone, password, code, softid, time and TOKEN concatenated in exactly
        // this order with no separators, so reordering the operands changes the hash.
        String token = AppUtils.md5(mobile + password + messageCode + Constants.softid + time + Constants.TOKEN);
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone", mobile);
        params.addBodyParameter("code", messageCode);
        params.addBodyParameter("password", password);
        params.addBodyParameter("agent_id", Constants.softid);
        params.addBodyParameter("time", time);
        params.addBodyParameter("token", token);
        // The dialog is stored in the static SysApplication.pd so the callbacks below, which run
        // later, can reach and dismiss it.
        SysApplication.pd = new MyLoadingDialog(this);
        http.send(HttpRequest.HttpMethod.POST, Constants.BASE_URL + "user/update_pwd", params, new RequestCallBack<String>() {

            // On transport failure the dialog is closed and the message is only printed; the user
            // gets no toast and stays on this screen.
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
                    // The body must be JSON with a Base64 data field and an iv. A missing key, bad
                    // Base64, a failed decode or unparsable decoded JSON all land in the catch and
                    // show its toast.
                    JSONObject obj = new JSONObject(info.result);
                    byte bys[] = Base64.decode(obj.getString("data"), Base64.DEFAULT);
                    String iv = obj.getString("iv");
                    byte result[] = AppUtils.decode(Constants.des_key, bys, iv);
                    System.out.println(new String(result));
                    CommomBean bean = MyApp.gson.fromJson(new String(result), CommomBean.class);
                    // Code 1 means the reset succeeded, and the activity closes. Any other code
                    // shows the server's msg text and keeps the form open.
                    if(bean.getCode() == 1)
                    {
                        Toast.makeText(ForgetPwdActivity.this, "\u5BC6\u7801\u5DF2\u91CD\u7F6E", Toast.LENGTH_SHORT).show();
                        finish();
                    } else
                    {
                        Toast.makeText(ForgetPwdActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    Toast.makeText(ForgetPwdActivity.this, "\u5BC6\u7801\u91CD\u7F6E\u5931\u8D25", Toast.LENGTH_SHORT).show();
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
     * Dispatches by view id: send-code requests an SMS, finish submits the reset, and back closes
     * the screen without a request.
     */
    public void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.send_message_code: 
            initMessage();
            break;

        case R.id.txt_finish: 
            initData();
            break;

        case R.id.title_back: 
            finish();
            break;

        default:
            break;
        }
    }

    /**
     * This token omits password and code: it hashes phone, softid, time and TOKEN in that order.
     * It is computed before the empty-phone check, so an empty phone still costs a hash but sends
     * nothing.
     */
    private void initMessage()
    {
        mobile = telphone.getText().toString().trim();
        String time = Long.toString(System.currentTimeMillis());
        String token = AppUtils.md5(mobile + Constants.softid + time + Constants.TOKEN);
        if(TextUtils.isEmpty(mobile))
        {
            Toast.makeText(this, "\u624B\u673A\u53F7\u4E0D\u80FD\u4E3A\u7A7A", Toast.LENGTH_SHORT).show();
        } else
        {
            // The countdown is started before the request is sent, so it runs even if the request
            // fails. It is built with 60000 ms total and 1000 ms steps and is handed sendMsgCode.
            // Each tap with a non-empty phone replaces timeCountUtil with a new instance.
            timeCountUtil = new TimeCountUtil(this, 60000L, 1000L, sendMsgCode);
            timeCountUtil.start();
            HttpUtils http = new HttpUtils();
            RequestParams params = new RequestParams();
            params.addBodyParameter("phone", mobile);
            params.addBodyParameter("agent_id", Constants.softid);
            params.addBodyParameter("token", token);
            params.addBodyParameter("time", time);
            SysApplication.pd = new MyLoadingDialog(this);
            http.send(HttpRequest.HttpMethod.POST, Constants.BASE_URL + "sendSMS/sendSMS", params, new RequestCallBack<String>() {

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
                        JSONObject obj = new JSONObject(info.result);
                        byte bys[] = Base64.decode(obj.getString("data"), Base64.DEFAULT);
                        String iv = obj.getString("iv");
                        byte result[] = AppUtils.decode(Constants.des_key, bys, iv);
                        System.out.println(new String(result));
                        CommomBean bean = MyApp.gson.fromJson(new String(result), CommomBean.class);
                        // Code 1 confirms the SMS was sent; otherwise the server's msg is shown.
                        // The screen stays open either way so the code can be entered.
                        if(bean.getCode() == 1)
                            Toast.makeText(ForgetPwdActivity.this, "\u9A8C\u8BC1\u7801\u53D1\u9001\u6210\u529F", Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(ForgetPwdActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                        Toast.makeText(ForgetPwdActivity.this, "\u9A8C\u8BC1\u7801\u53D1\u9001\u5931\u8D25", Toast.LENGTH_SHORT).show();
                    }
                }
            }
);
        }
    }

    /**
     * These hold the trimmed inputs captured by initData and initMessage, which initRequest reads
     * afterwards. They keep their last values between taps.
     */
    private String mobile;
    private String password;
    private String messageCode;
    private TimeCountUtil timeCountUtil;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.title_back)
    private ImageView title_back;
    @ViewInject(R.id.telphone)
    private EditText telphone;
    @ViewInject(R.id.message_code)
    private EditText msgCode;
    @ViewInject(R.id.send_message_code)
    private TextView sendMsgCode;
    @ViewInject(R.id.new_password)
    private TextView new_password;
    @ViewInject(R.id.txt_finish)
    private TextView btFinish;
}
