// Stand-in server (stubs/server): what a route handler answers (no real server here).
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public class Response {
    public final int status;
    public final String contentType;
    public final byte[] body;

    public Response(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** JSON answer: a String is sent as it is, anything else is serialised with Gson. */
    public static Response json(Object body) {
        return json(200, body);
    }

    public static Response json(int status, Object body) {
        String text = body instanceof String ? (String) body : new Gson().toJson(body);
        return text(status, "application/json;charset=UTF-8", text);
    }

    /** The app's answer {"status":1,"msg":"","content":...}; content is a Gson tree or anything Gson serialises. */
    public static Response ok(Object content) {
        return ok("", content);
    }

    public static Response ok(String msg, Object content) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("msg", msg);
        answer.add("content", content instanceof JsonElement ? (JsonElement) content : new Gson().toJsonTree(content));
        return json(answer.toString());
    }

    /** The app's refusal {"status":0,"msg":...}. */
    public static Response fail(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.addProperty("msg", msg);
        return json(answer.toString());
    }

    public static Response xml(String body) {
        return text(200, "text/xml;charset=UTF-8", body);
    }

    public static Response text(int status, String contentType, String body) {
        return new Response(status, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    public static Response bytes(String contentType, byte[] body) {
        return new Response(200, contentType, body);
    }

    public static Response notFound() {
        return json(404, "{\"status\":0,\"msg\":\"no route\"}");
    }
}
