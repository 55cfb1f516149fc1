// Stand-in server (stubs/server): a route's handler (no real server here).
package standin;

public interface Handler {
    Response handle(Request request) throws Exception;
}
