/*
 * Translates text typed by the user between Chinese and English through a remote web service and
 * shows the result. The button handler hides the keyboard, drops empty input and picks a direction
 * with Utils.isChinese. doTransTask then posts from, to and text through HttpHelper and, on
 * success, maps the JSON reply into a ResultModel with Gson. doTask and testPost send the same
 * form with a blocking HttpClient on an AsyncTask thread. Both paths write into the shared trans
 * TextView only when the reply has status 0 and non-empty content.
 */
package com.ixladex.app.chdict.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ixladex.app.chdict.R;
import com.ixladex.app.chdict.model.ResultModel;
import com.ixladex.app.chdict.util.HttpHelper;
import com.ixladex.app.chdict.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class TransFrag extends Fragment {
    /**
     * The one endpoint that both request paths post to.
     */
    private String url = "http://dict.hjenglish.com/services/Translate.ashx";
    /**
     * Set in onCreateView; it receives translations and also lends its window token to
     * hideSoftInput.
     */
    private TextView trans;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_trans, container, false);
        final EditText input = (EditText) contentView.findViewById(R.id.input);
        trans = (TextView) contentView.findViewById(R.id.trans);
        contentView.findViewById(R.id.btn_trans).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                String text = input.getText().toString();
                // Empty input sends no request and leaves the previous translation on screen.
                if(!TextUtils.isEmpty(text)){
                    // Type 1 means a Chinese source: input judged Chinese goes from zh-CN to en,
                    // and anything else goes from en to zh-CN.
                    if(Utils.isChinese(text)) {
                        doTransTask(1,text);
                    }else {
                        doTransTask(2,text);
                    }
                }
            }
        });
        return contentView;
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view attached to the window can supply the token; trans is used because it is kept
        // as a field.
        imm.hideSoftInputFromWindow(trans.getWindowToken(), 0);
    }


    private void doTransTask(final int type, final String text){
        RequestParams params = new RequestParams();
        // Only 1 selects zh-CN to en; every other type value falls through to en to zh-CN.
        if(type==1){
            params.put("from", "zh-CN");
            params.put("to","en");
        }else{
            params.put("from", "en");
            params.put("to","zh-CN");
        }
        params.put("text", text);
        // The request runs asynchronously, so onClick returns at once and the reply arrives later
        // in these callbacks.
        HttpHelper.doPost(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The JSONObject is turned back into text so Gson can map it; a non-zero status or
                // empty content leaves trans unchanged.
                if(!TextUtils.isEmpty(response.toString())){
                    Gson gson = new Gson();
                    ResultModel model = gson.fromJson(response.toString(),ResultModel.class);
                    if(model.getStatus()==0){
                        String content = model.getContent();
                        if(!TextUtils.isEmpty(content)){
                            trans.setText(content);
                        }
                    }
                }
            }
        });
    }

    private void doTask(final int type, final String text){
        // testPost blocks on the network, so it runs in doInBackground. The TextView is touched
        // only in onPostExecute, which runs on the main thread.
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return testPost(type, text);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                System.out.print(result);
                // A null result from testPost skips parsing entirely.
                if(!TextUtils.isEmpty(result)){
                    Gson gson = new Gson();
                    ResultModel model = gson.fromJson(result,ResultModel.class);
                    if(model.getStatus()==0){
                        String content = model.getContent();
                        if(!TextUtils.isEmpty(content)){
                            trans.setText(content);
                        }
                    }
                }
            }
        };
        task.execute();
    }

    /**
     * Returns the response body only for HTTP 200; any other status, and any
     * ClientProtocolException or IOException, yields null after the stack trace is printed. It
     * blocks until the server answers.
     */
    public String testPost(int type, String text) {
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);
        try {
            // Add your data
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            if(type==1){
                nameValuePairs.add(new BasicNameValuePair("from", "zh-CN"));
                nameValuePairs.add(new BasicNameValuePair("to","en"));
            }else{
                nameValuePairs.add(new BasicNameValuePair("from", "en"));
                nameValuePairs.add(new BasicNameValuePair("to","zh-CN"));
            }
            nameValuePairs.add(new BasicNameValuePair("text", text));
            // The same from, to and text fields as doTransTask, sent form-encoded in UTF-8.
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

            // Execute HTTP Post Request
            HttpResponse response = httpclient.execute(httppost);
            if(response.getStatusLine().getStatusCode()==HttpStatus.SC_OK){
                return EntityUtils.toString(response.getEntity());
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
