/*
 * POST variant of AsyHttp that writes each parameter as a multipart/form-data part. A File value
 * streams the file's bytes with a guessed content type, and any other value is written as its
 * string form. The body is streamed straight into the connection, and the answer is read through
 * AsyHttp.read.
 */
package com.fenrilio.helper.http;

import com.fenrilio.helper.util.UtilData;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * multipart/form-data POST request; a File parameter is sent as a file.
 */
public abstract class AsyPostForm<T> extends AsyHttp<T> {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public AsyPostForm(AsyCallBack<T> callBack) {
        super(callBack);
    }

    @Override
    String request(String url, Map<String, Object> params) throws Exception {
        log("POST " + url + " " + params);
        // The nanoTime suffix makes the boundary differ from one request to the next.
        String boundary = "----AsyPostForm" + System.nanoTime();
        HttpURLConnection connection = open(url);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = connection.getOutputStream()) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                StringBuilder head = new StringBuilder("--").append(boundary)
                        .append("\r\nContent-Disposition: form-data; name=\"").append(param.getKey()).append('"');
                if (param.getValue() instanceof File) {
                    File file = (File) param.getValue();
                    // guessContentTypeFromName goes by the file extension; an unknown one, such as
                    // a name with no extension, falls back to application/octet-stream.
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    head.append("; filename=\"").append(file.getName()).append("\"\r\nContent-Type: ")
                            .append(type == null ? "application/octet-stream" : type).append("\r\n\r\n");
                    out.write(head.toString().getBytes(UTF_8));
                    try (InputStream in = new FileInputStream(file)) {
                        UtilData.copy(in, out);
                    }
                } else {
                    head.append("\r\n\r\n").append(param.getValue());
                    out.write(head.toString().getBytes(UTF_8));
                }
                // A CRLF ends each part's content before the next boundary line.
                out.write("\r\n".getBytes(UTF_8));
            }
            // The closing delimiter is the boundary with a trailing --, which marks the end of the
            // multipart body.
            out.write(("--" + boundary + "--\r\n").getBytes(UTF_8));
        }
        return read(connection);
    }
}
