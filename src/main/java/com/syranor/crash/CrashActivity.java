/*
 * Shows a crash-report prompt and, on request, uploads the saved crash log to a server. onCreate
 * builds the whole view tree in code through getLayout and resolves the log path on external
 * storage. The send button starts SendCrashLog, which reads the file with file2Str on a background
 * thread and posts the package name and text to baseURL through CrashHttp. It then reports the
 * outcome in a toast and closes. Cancelling, or tapping the transparent backdrop, closes the
 * screen without sending.
 */
package com.syranor.crash;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.jihulianuser.config.Urls;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class CrashActivity extends Activity{

    /**
     * Static, so it keeps its last value across instances; it is set only when external storage is
     * mounted, and on a first launch without storage it stays empty.
     */
    private static String localFileUrl="";
    private static  final String baseURL=Urls.CRASH;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        // Without mounted storage the path is left unchanged, and the later upload reads whatever
        // localFileUrl then holds.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            String sdcardPath = Environment.getExternalStorageDirectory().getPath();
            localFileUrl=sdcardPath+"/superLazyer/crash/crash.log";
        }
    }

    /**
     * Builds a full-screen transparent RelativeLayout holding a green vertical panel pinned to the
     * bottom: title, prompt, then a row of cancel button, divider and send button.
     */
    private View getLayout() {

        // Heights such as 100 here are raw pixels, since LayoutParams takes pixel sizes.
        LayoutParams txpTitile = new LayoutParams(LayoutParams.FILL_PARENT, 100);
        TextView tvTitile = new TextView(this);
        tvTitile.setText("错误报告");
        tvTitile.setTextSize(18);
        tvTitile.setTextColor(Color.parseColor("#FFFFFF"));
        tvTitile.setLayoutParams(txpTitile);
        tvTitile.setGravity(Gravity.CENTER);

        LayoutParams txpTips = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        TextView tvTips = new TextView(this);
        tvTips.setPadding(20, 10, 20, 40);
        tvTips.setText("是否上传此错误报告，以帮助我们分析问题？");
        tvTips.setTextSize(16);
        tvTips.setTextColor(Color.parseColor("#FFFFFF"));
        tvTips.setLayoutParams(txpTips);
        tvTips.setGravity(Gravity.CENTER);

        // Weight 1 with the same params object on both buttons makes them split the row width
        // evenly around the 1-pixel divider.
        LayoutParams btnp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                100, 1);
        Button btnCancel = new Button(this);
        btnCancel.setGravity(Gravity.CENTER);
        btnCancel.setText("取消");
        btnCancel.setTextSize(18);
        btnCancel.setTextColor(Color.parseColor("#272822"));
        btnCancel.setBackgroundColor(Color.WHITE);
        btnCancel.setLayoutParams(btnp);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCancel();
            }
        });

        Button btnSend = new Button(this);
        btnSend.setGravity(Gravity.CENTER);
        btnSend.setText("发送");
        btnSend.setTextSize(18);
        btnSend.setTextColor(Color.parseColor("#2BBC68"));
        btnSend.setBackgroundColor(Color.WHITE);
        btnSend.setLayoutParams(btnp);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendCrash();
            }
        });

        LayoutParams linep = new LayoutParams(1,100);
        View line=new View(this);
        line.setBackgroundColor(Color.parseColor("#2BBC68"));
        line.setLayoutParams(linep);

        LayoutParams llBtnp = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        LinearLayout llBtn = new LinearLayout(this);
        llBtn.setOrientation(LinearLayout.HORIZONTAL);
        llBtn.setLayoutParams(llBtnp);
        llBtn.addView(btnCancel);
        llBtn.addView(line);
        llBtn.addView(btnSend);

        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Pinning to the parent bottom keeps the panel at the bottom of the transparent screen.
        llp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        LinearLayout ll = new LinearLayout(this);
        ll.setBackgroundColor(Color.parseColor("#2BBC68"));
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(llp);
        ll.addView(tvTitile);
        ll.addView(tvTips);
        ll.addView(llBtn);

        RelativeLayout layout = new RelativeLayout(this);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
        layout.setBackgroundColor(Color.TRANSPARENT);
        layout.addView(ll);
        // Clicks that reach the backdrop cancel, so tapping outside the panel dismisses the
        // screen.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCancel();
            }
        });
        return layout;
    }

    public void sendCrash(){
        // doInBackground does not read the string argument; each click creates a new task, so
        // repeated taps start repeated uploads.
        new SendCrashLog().execute("");
    }

    public void onCancel() {
        finish();
    }

    /**
     * doInBackground runs off the main thread and does the file read and network call;
     * onPostExecute runs on the main thread to show the toast and finish.
     */
    public class SendCrashLog extends AsyncTask<String,String,Boolean>{
        @Override
        protected Boolean doInBackground(String... strings) {
            File file=new File(localFileUrl);
            if(file==null){
                finish();
            }else{
                // If the file is missing or unreadable, file2Str calls finish and returns an empty
                // string, and that empty content is still posted.
                String content = file2Str(file);
                Map<String, String> params = new HashMap<String, String>();
                // The server receives two form fields: page carries the app package name and
                // content carries the log text.
                params.put("page", getPackageName());
                params.put("content", content);
                // CrashHttp gives "" when the upload fails.
                return !"".equals(CrashHttp.submitPostData(baseURL, params, "utf-8"));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // The thanks appear only when the server took the log; otherwise the network tip.
            Toast.makeText(getApplicationContext(), Boolean.TRUE.equals(aBoolean) ? "成功将崩溃信息发送到服务器，感谢您的反馈"
                    : "网络错误", 1000).show();
            // Finishing right after the toast works because the toast uses the application
            // context, not this activity.
            finish();
        }
    }

    /**
     * Reads the file line by line with the platform default charset and rejoins the lines with
     * '\n', so a file holding a, CRLF, b becomes "a\nb\n" and an empty file gives "". Any
     * exception leaves result empty, since it is assigned only after the whole loop.
     */
    private String file2Str(File file){
        String result="";
        try {
            InputStream is =new FileInputStream(file);
            BufferedReader in = new BufferedReader(new InputStreamReader(is));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            while ((line = in.readLine()) != null){
                buffer.append(line).append('\n');
            }
            in.close();
            result=buffer.toString();
        } catch (FileNotFoundException e) {
            System.out.println("111111111111111111111111111111");
            finish();
        } catch (IOException e) {
            System.out.println("2222222222222222222222222222222222");
            finish();
        }
        return result;
    }
}
