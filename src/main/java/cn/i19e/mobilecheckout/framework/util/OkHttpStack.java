/*
 * Carries Volley requests over OkHttp and turns the OkHttp response back into Volley's
 * HttpResponse. Each call builds a client with the request's own timeout. It then merges the
 * headers, attaches the body and runs the call synchronously on the caller's thread. Finally it
 * copies the status, the headers and the body stream into the result.
 */
package cn.i19e.mobilecheckout.framework.util;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Volley's HTTP stack over OkHttp. */
public class OkHttpStack extends BaseHttpStack {

  private final OkHttpClient client = new OkHttpClient();

  @Override
  public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
      throws IOException, AuthFailureError {
    int timeout = request.getTimeoutMs();
    // newBuilder derives a client that shares the base client's connection pool and dispatcher.
    // Only the three timeouts, all set to the Volley request's timeout, differ.
    OkHttpClient c = client.newBuilder()
        .connectTimeout(timeout, TimeUnit.MILLISECONDS)
        .readTimeout(timeout, TimeUnit.MILLISECONDS)
        .writeTimeout(timeout, TimeUnit.MILLISECONDS)
        .build();
    Map<String, String> headers = new HashMap<>(request.getHeaders());
    // additionalHeaders go in second, so they replace request headers with the same name.
    headers.putAll(additionalHeaders);
    okhttp3.Request.Builder b = new okhttp3.Request.Builder().url(request.getUrl());
    for (Map.Entry<String, String> h : headers.entrySet()) {
      b.addHeader(h.getKey(), h.getValue());
    }
    byte[] body = request.getBody();
    RequestBody rb = body == null ? null : RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
    // Only GET is mapped as such. Any other method code goes out as a POST.
    switch (request.getMethod()) {
      case Request.Method.GET:
        b.get();
        break;
      default:
        // OkHttp needs a body for POST, so an empty body stands in when the request has none.
        b.post(rb == null ? RequestBody.create(null, new byte[0]) : rb);
        break;
    }
    Response response = c.newCall(b.build()).execute();
    List<Header> out = new ArrayList<>();
    for (int i = 0; i < response.headers().size(); i++) {
      out.add(new Header(response.headers().name(i), response.headers().value(i)));
    }
    ResponseBody rbody = response.body();
    // A response with no body becomes an HttpResponse without content.
    if (rbody == null) {
      return new HttpResponse(response.code(), out);
    }
    // The length is cast to int as OkHttp reports it, which is -1 when unknown. The body stream is
    // handed over without being read here.
    return new HttpResponse(response.code(), out, (int) rbody.contentLength(), rbody.byteStream());
  }
}
