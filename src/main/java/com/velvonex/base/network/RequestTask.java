/*
 * Runs one HTTP POST off the main thread and reports its outcome. doInBackground serializes the
 * RequestContent parameters to JSON with Gson, posts them, and loops until it can return a
 * ResponseComplete. That happens on a 200 reply with a parsable first line, an invalid URL, a JSON
 * parse error, or an I/O failure or non-200 code once DelayRetryPolicy refuses another retry.
 * onPostExecute then tells the Dispatcher the task is finished and turns the result into a
 * ResponseSuccess or ResponseFailure for the optional CallBack.
 */
package com.velvonex.base.network;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AsyncTask的三个泛型参数<Params, Progress, Result>：
 * Params：传入后台的参数
 * Progress：后台任务执行时反馈进度的类型
 * Result：返回值类型
 */
class RequestTask extends AsyncTask<Void, Integer, ResponseComplete> {
    private static final String TAG = "JHLOG-RequestTask";

    private Requester mRequester;
    private RequestContent mRequestContent;
    private RetryPolicy mRetryPolicy;
    private CallBack mCallBack;

    /**
     * Without a CallBack, the result is only logged and the Dispatcher slot released.
     */
    RequestTask(Requester requester, RequestContent requestContent) {
        this.mRequester = requester;
        this.mRequestContent = requestContent;
        // 默认重试策略
        this.mRetryPolicy = new DelayRetryPolicy();
    }

    RequestTask(Requester requester, RequestContent requestContent, CallBack callBack) {
        this.mRequester = requester;
        this.mRequestContent = requestContent;
        // 默认重试策略
        this.mRetryPolicy = new DelayRetryPolicy();
        this.mCallBack = callBack;
    }

    @Override
    protected ResponseComplete doInBackground(Void... params) {

        HttpURLConnection connection;
        // Each pass is one attempt; only the IOException branch falls through to try again, and
        // every other outcome returns.
        while (true) {
            connection = null;
            // Stays -1 when an attempt fails before a status line is read, and that value is what
            // the result carries.
            int responseCode = -1;
            //将Map存储的参数转换成json
            String requestBody = new Gson().toJson(mRequestContent.getParams());

            try {
                Log.d(TAG, "" + this);
                //去掉基础地址后打印接口路径
                Log.d(TAG, mRequestContent.getRequestUrl().replace("https://api.sdk-vendor.example/", ""));
                Log.d(TAG, requestBody);
                //创建URL对象
                URL url = new URL(mRequestContent.getRequestUrl());
                //创建HTTP连接对象
                connection = (HttpURLConnection) url.openConnection();
                //设置请求方式
                connection.setRequestMethod("POST");
                //允许输出
                connection.setDoOutput(true);
                //允许输入
                connection.setDoInput(true);
                //Post请求不能使用缓存
                connection.setUseCaches(false);
                //设置请求内容类型（编码到 application/json ）
                connection.setRequestProperty("Content-Type", " application/json");
                //设置连接编码
                connection.setRequestProperty("Charset", "utf-8");
                //保持连接
                connection.setRequestProperty("Connection", "keep-alive");
                //设置返回数据的编码格式
                connection.setRequestProperty("accept", "application/json;charset=utf-8");
                //设置请求发送的数据大小
                connection.setRequestProperty("Content-Length", String.valueOf(requestBody.getBytes().length));
                //设置读取响应超时时间。
                connection.setReadTimeout(mRetryPolicy.getCurrentTimeout());
                //设置连接超时时间30s
                connection.setConnectTimeout(30000);
                //打开与远程资源之间的连接
                connection.connect();
                //输出请求数据
                OutputStream out = connection.getOutputStream();
                // The same default-charset bytes counted for Content-Length are written here, so
                // the header matches the body.
                out.write(requestBody.getBytes());
                out.flush();
                out.close();
                //请求返回响应状态码
                Log.d(TAG, "RequestTask response code = " + connection.getResponseCode());
                // A non-200 code is turned into an IOException below, so it takes the same retry
                // path as a network error.
                responseCode = connection.getResponseCode();
                String httpStatusMessage = connection.getResponseMessage();
                //响应码为200，请求成功
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    //获取输入流对象
                    InputStream in = connection.getInputStream();
                    //创建输入流读取器（获取到通道中的数据）
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    //读取第一行并解析为JSON（空的响应体按JSON解析错误处理）
                    String line = reader.readLine();
                    // Only the first line of the body is parsed; an empty body becomes "", which
                    // JSONObject rejects, giving the JSON error result.
                    JSONObject json = new JSONObject(line == null ? "" : line);
                    Log.d(TAG, this + " " + json);
                    return makeResponseComplete(responseCode, httpStatusMessage, json);
                } else {
                    throw new IOException();
                }
            } catch (MalformedURLException e) {
                Log.e(TAG, e.toString());
                // A bad URL is not retried and reports code -1 because no connection was made.
                return makeResponseComplete(responseCode, "非法URL", new JSONObject());
            } catch (IOException e) {
                try {
                    // Sleeps before the next loop pass. With default settings, one retry is
                    // allowed after 5000 ms, and a second failure returns the timeout result with
                    // the last status code, for example 500 or -1.
                    attemptRetryOnException();
                } catch (RetryError retryError) {
                    return makeResponseComplete(responseCode, "请求超时", new JSONObject());
                }
                Log.e(TAG, e.toString());
            } catch (JSONException e) {
                // The response code here is 200, so onPostExecute reports this case through
                // onSuccess with an empty JSON object.
                return makeResponseComplete(responseCode, "JSON解析错误", new JSONObject());
            } finally {
                //请求结束后，关闭输入流，断开连接
                if (connection != null) {
                    try {
                        // Closing the input stream can throw when the request failed; the
                        // exception is only logged so disconnect still runs.
                        connection.getInputStream().close();
                    } catch (IOException e) {
                        Log.e(TAG, e.toString());
                    }
                    connection.disconnect();
                }
            }
        }
    }

    private ResponseComplete makeResponseComplete(int responseCode, String httpStatusMessage, JSONObject json) {
        ResponseComplete responseComplete = new ResponseComplete();
        responseComplete.setRequestContent(mRequestContent);
        responseComplete.setStatusCode(responseCode);
        responseComplete.setResponseContent(json);
        responseComplete.setMessage(httpStatusMessage);
        return responseComplete;
    }

    private void attemptRetryOnException() throws RetryError {
        mRetryPolicy.retry();
    }

    /**
     * 在doInBackground执行完成后，onPostExecute方法将被UI线程调用，后台的计算结果将通过该方法传递到UI线程，
     * 并且在界面上展示给用户.
     *
     * @param responseComplete 从doInBackground得到的返回值
     */
    protected void onPostExecute(ResponseComplete responseComplete) {
        // Runs on the main thread; the Dispatcher slot is released before the CallBack is invoked,
        // so a waiting task starts even if the callback throws.
        Log.d(TAG, "RequestTask onPostExecute, status = " + responseComplete.getStatusCode());
        //当RequestTask.onPostExecute时，将requestTask传入finish中
        mRequester.getDispatcher().finished(RequestTask.this);

        /*
         * 请求成功、失败时所回调
         */
        if (mCallBack != null) {
            // Only status 200 counts as success; every other result from doInBackground carries -1
            // or a non-200 code.
            if (responseComplete.getStatusCode() == HttpURLConnection.HTTP_OK) {
                ResponseSuccess result = new ResponseSuccess();
                result.setRequestContent(mRequestContent);
                result.setResponseContent(responseComplete.getResponseContent());
                result.setStatusCode(responseComplete.getStatusCode());
                mCallBack.onSuccess(result);
            } else {
                ResponseFailure result = new ResponseFailure();
                result.setRequestContent(mRequestContent);
                result.setMessage(responseComplete.getMessage());
                result.setStatusCode(responseComplete.getStatusCode());
                mCallBack.onFail(result);
            }
        }
    }
}
