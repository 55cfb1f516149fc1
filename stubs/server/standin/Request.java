// Stand-in server (stubs/server): one HTTP request as a route handler sees it (no real server here).
package standin;

import java.util.Map;

public class Request {
    public final String method;
    /** Host header, lower case, without port. */
    public final String host;
    public final String path;
    /** Query parameters merged with form-encoded or top-level JSON body parameters. */
    public final Map<String, String> params;
    public final String body;
    /** Header names in lower case. */
    public final Map<String, String> headers;

    public Request(String method, String host, String path, Map<String, String> params, String body,
                   Map<String, String> headers) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.params = params;
        this.body = body;
        this.headers = headers;
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String def) {
        String v = params.get(name);
        return v == null ? def : v;
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    @Override
    public String toString() {
        return method + " " + host + path + " " + params;
    }
}
