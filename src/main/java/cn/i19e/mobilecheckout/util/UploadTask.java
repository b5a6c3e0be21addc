/*
 * Uploads images with a hand-built multipart/form-data POST off the main thread. doInBackground
 * writes each text field, from the caller's params plus merchant_id and sessionid from App's
 * stored strings, then each file part, and reads the whole reply. It returns the reply's "url"
 * only when resultcode is "0". onPostExecute passes a non-null url to onPost, which callers
 * override in a subclass.
 */
package cn.i19e.mobilecheckout.util;

import android.os.AsyncTask;

import cn.i19e.mobilecheckout.App;
import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.framework.util.JsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片上传：params 与 files（文件名 - 内容）以 multipart/form-data 提交到 R.string.uploadUri，
 * 上传成功后以服务器返回的图片地址调用 onPost。
 */
public class UploadTask extends AsyncTask<Void, Void, String> {

    /**
     * Every part starts with "--" and this value, and the body ends with it followed by "--". It
     * must not appear inside any field value or file bytes.
     */
    private static final String BOUNDARY = "----UploadTaskBoundary7d4a6d158c9";
    /**
     * Multipart header lines end in CRLF, as the format requires.
     */
    private static final String LINE_END = "\r\n";

    private final Map<String, String> params;
    private final HashMap<String, byte[]> files;

    /**
     * Both maps are kept as given; params is copied only when the fields are built.
     */
    public UploadTask(Map<String, String> params, HashMap<String, byte[]> files) {
        this.params = params;
        this.files = files;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(App.getResString(R.string.uploadUri)).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            // The copy leaves the caller's map unchanged, and merchant_id and sessionid overwrite
            // any keys with the same names.
            Map<String, String> fields = new HashMap<>(params);
            fields.put("merchant_id", App.getString("Merchantid"));
            fields.put("sessionid", App.getString("Sessionid"));
            for (Map.Entry<String, String> e : fields.entrySet()) {
                // A field part is a boundary line, a name header, a blank line and the value,
                // written as UTF-8.
                out.write(("--" + BOUNDARY + LINE_END
                        + "Content-Disposition: form-data; name=\"" + e.getKey() + "\"" + LINE_END + LINE_END
                        + e.getValue() + LINE_END).getBytes("UTF-8"));
            }
            for (Map.Entry<String, byte[]> e : files.entrySet()) {
                // Every file goes under the form name "file", with its map key as filename and
                // image/jpeg as its type, whatever the bytes are.
                out.write(("--" + BOUNDARY + LINE_END
                        + "Content-Disposition: form-data; name=\"file\"; filename=\"" + e.getKey() + "\"" + LINE_END
                        + "Content-Type: image/jpeg" + LINE_END + LINE_END).getBytes("UTF-8"));
                out.write(e.getValue());
                // The CRLF after the bytes ends the part before the next boundary.
                out.write(LINE_END.getBytes("UTF-8"));
            }
            // The boundary with a trailing "--" marks the end of the body.
            out.write(("--" + BOUNDARY + "--" + LINE_END).getBytes("UTF-8"));
            out.flush();
            out.close();
            // getInputStream sends the request and waits for the reply. An error status throws
            // here and ends in the catch.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            // read returns -1 at the end of the reply. A blocking read into a non-empty buffer
            // does not return 0, so the loop ends only there.
            for (int n; (n = in.read(b)) > 0; ) {
                body.write(b, 0, n);
            }
            in.close();
            conn.disconnect();
            Map<String, ?> result = JsonUtil.jsonToMap(new String(body.toByteArray(), "UTF-8"));
            // Only a resultcode equal to the string "0" counts as success; any other code returns
            // null.
            if ("0".equals(result.get("resultcode"))) {
                return (String) result.get("url");
            }
        } catch (Exception ignored) {
            // no url: onPost is not called
        }
        return null;
    }

    @Override
    protected void onPostExecute(String url) {
        // onPostExecute runs on the main thread, so onPost may touch views.
        if (url != null) {
            onPost(url);
        }
    }

    /**
     * 上传成功后在主线程调用，url 为服务器保存的图片地址。
     */
    public void onPost(String url) {
    }
}
